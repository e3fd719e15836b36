/*
 * Callback receiving the non-null top target after each stack change.
 */
package net.ixdavel.pellatia.core.navigation.stack

interface StackNavigationListener<NavigationTarget> {
  fun onStackNavigationTargetChanged(navigationTarget: NavigationTarget)
}
