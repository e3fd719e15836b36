/*
 * Keeps a history of targets and reports the top one, or the constructor default when empty, to
 * listeners after replaceAll, add and back.
 */
package net.ixdavel.pellatia.core.navigation.stack

class StackNavigator<NavigationTarget : Any>(
    private val defaultNavigationTarget: NavigationTarget,
) {
  private val listeners = mutableSetOf<StackNavigationListener<NavigationTarget>>()
  private val navigationStack = mutableListOf<NavigationTarget>()

  /**
   * Example: stack [A, B] gives B; an empty stack gives the default.
   */
  val currentNavigationTarget: NavigationTarget
    get() = navigationStack.lastOrNull() ?: defaultNavigationTarget

  fun addNavigationListener(listener: StackNavigationListener<NavigationTarget>) {
    listeners.add(listener)
  }

  fun removeNavigationListener(listener: StackNavigationListener<NavigationTarget>) {
    listeners.remove(listener)
  }

  fun replaceAll(navigationTarget: NavigationTarget) {
    navigationStack.clear()
    navigationStack.add(navigationTarget)
    listeners.forEach { it.onStackNavigationTargetChanged(currentNavigationTarget) }
  }

  fun add(navigationTarget: NavigationTarget) {
    navigationStack.add(navigationTarget)
    listeners.forEach { it.onStackNavigationTargetChanged(currentNavigationTarget) }
  }

  /**
   * On an empty stack nothing is removed, but listeners still receive the default again.
   */
  fun back() {
    if (navigationStack.isNotEmpty()) {
      navigationStack.removeAt(navigationStack.lastIndex)
    }
    listeners.forEach { it.onStackNavigationTargetChanged(currentNavigationTarget) }
  }

  /**
   * Empties the history so the default becomes current; no listener is called here.
   */
  fun clear() {
    navigationStack.clear()
  }
}
