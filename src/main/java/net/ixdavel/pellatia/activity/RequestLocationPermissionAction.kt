/*
 * Action that asks the map activity to request the location permission when invoked.
 */
package net.ixdavel.pellatia.activity

class RequestLocationPermissionAction(
    private val activity: MapActivity,
) : () -> Unit {
    /**
     * Requests the location permission.
     */
    override fun invoke() {
        activity.requestLocationPermission()
    }
}
