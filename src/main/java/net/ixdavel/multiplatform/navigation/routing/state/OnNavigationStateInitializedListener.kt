package net.ixdavel.multiplatform.navigation.routing.state

/**
 * Hears when a navigation's state is initialized: with its first route progress.
 */
fun interface OnNavigationStateInitializedListener {
    fun onNavigationStateInitialized(navigationState: NavigationState)
}
