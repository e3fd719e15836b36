package net.ixdavel.multiplatform.navigation.routing.state

/**
 * Hears each change of the navigation state; null when the navigation has stopped.
 */
fun interface OnNavigationStateUpdatedListener {
    fun onNavigationStateUpdated(navigationState: NavigationState?)
}
