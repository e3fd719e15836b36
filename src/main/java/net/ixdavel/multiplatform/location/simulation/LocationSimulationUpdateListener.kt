/*
 * Callback for simulated location updates, where the location may be null.
 */
package net.ixdavel.multiplatform.location.simulation

import net.ixdavel.multiplatform.core.location.Location

public interface LocationSimulationUpdateListener {

    public fun onLocationSimulationUpdated(location: Location?)

}
