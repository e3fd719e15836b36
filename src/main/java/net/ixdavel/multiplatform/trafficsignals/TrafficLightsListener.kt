/*
 * Callback that receives the whole current list of upcoming traffic lights each time it changes.
 */
package net.ixdavel.multiplatform.trafficsignals

import net.ixdavel.multiplatform.trafficsignals.trafficlight.TrafficLight

public interface TrafficLightsListener {
    public fun onTrafficLightsUpdated(trafficLights: List<TrafficLight>)
}
