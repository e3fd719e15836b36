package net.ixdavel.multiplatform.navigation.ui.detach

import net.ixdavel.multiplatform.navigation.NavigationSdk

/**
 * Detached while the navigation shows the user as off the route.
 */
class OffRouteDetachStateProvider(private val navigationSdk: NavigationSdk) : RouteDetachStateProvider {

    override val detached: Boolean
        get() = navigationSdk.navigationState?.displayInformation?.shouldShowUserOffRoute == true
}
