package net.ixdavel.telemetry.location

import android.location.Location

/**
 * The device's positions, handed to the callback while started.
 */
interface LocationProvider {

    fun start(callback: (Location) -> Unit)

    fun stop()
}
