package net.ixdavel.multiplatform.navigation.routing.state

/**
 * Hears when a navigation starts with its first state.
 */
fun interface OnNavigationStateInitializedListener {
    fun onNavigationStateInitialized(navigationState: NavigationState)
}
