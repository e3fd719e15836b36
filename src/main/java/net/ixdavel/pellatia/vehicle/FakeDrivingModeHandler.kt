/*
 * Stub driving-mode source that always reports not driving and ignores listener registration, so
 * no listener is ever called.
 */
package net.ixdavel.pellatia.vehicle

class FakeDrivingModeHandler : DrivingModeHandler {
    override val driving: Boolean = false

    override fun addDrivingModeListener(drivingModeListener: DrivingModeListener) {
        // Does nothing
    }

    override fun removeDrivingModeListener(drivingModeListener: DrivingModeListener) {
        // Does nothing
    }
}
