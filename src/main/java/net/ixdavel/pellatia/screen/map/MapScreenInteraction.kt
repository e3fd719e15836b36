/*
 * Map screen user actions: tapping the user location control or the user count.
 */
package net.ixdavel.pellatia.screen.map

sealed class MapScreenInteraction {
    data object UserLocationClicked: MapScreenInteraction()

    data object UserCountClicked: MapScreenInteraction()
}
