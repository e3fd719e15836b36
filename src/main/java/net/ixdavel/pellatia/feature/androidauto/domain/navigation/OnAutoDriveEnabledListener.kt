/*
 * Callback fired by NavigationManagerDelegate when the car host enables auto drive.
 */
package net.ixdavel.pellatia.feature.androidauto.domain.navigation

fun interface OnAutoDriveEnabledListener {

    fun onAutoDriveEnabled()
}
