package net.ixdavel.pellatia.vehicle

/**
 * Tells whether the vehicle is being driven, and tells its listeners when that changes.
 */
interface DrivingModeHandler {
    val driving: Boolean

    fun addDrivingModeListener(drivingModeListener: DrivingModeListener)

    fun removeDrivingModeListener(drivingModeListener: DrivingModeListener)
}
