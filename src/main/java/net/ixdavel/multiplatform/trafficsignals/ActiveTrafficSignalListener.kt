/*
 * Callback that receives each new active traffic signal state emitted by the assistant component;
 * the state may be null.
 */
package net.ixdavel.multiplatform.trafficsignals

import net.ixdavel.multiplatform.trafficsignals.activetrafficsignal.ActiveTrafficSignalState

public interface ActiveTrafficSignalListener {

    public fun onActiveTrafficSignalUpdated(activeTrafficSignalState: ActiveTrafficSignalState?)
}
