/*
 * Declares a map layer that can mark or clear a selected traffic event and reports clicks on
 * events to the listeners registered with it.
 */
package net.ixdavel.pellatia.feature.trafficevents.layer

import net.ixdavel.pellatia.feature.trafficevents.TrafficEvent

interface TrafficEventLayer {
    val trafficEventLayerListeners: List<TrafficEventLayerListener>

    fun addTrafficEventLayerListener(trafficEventLayerListener: TrafficEventLayerListener)

    /**
     * Deselection goes through clearSelectedTrafficEvent, because this parameter cannot be null.
     */
    fun setSelectedTrafficEvent(trafficEvent: TrafficEvent)

    fun clearSelectedTrafficEvent()

    fun removeTrafficEventLayerListener(trafficEventLayerListener: TrafficEventLayerListener)

    interface TrafficEventLayerListener {
        fun onTrafficEventClick(trafficEvent: TrafficEvent)
    }
}
