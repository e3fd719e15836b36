package net.ixdavel.pellatia.vehicle

/**
 * Hears the vehicle start and stop being driven.
 */
interface DrivingModeListener {
    fun onEnteringDrivingMode()

    fun onLeavingDrivingMode()
}
