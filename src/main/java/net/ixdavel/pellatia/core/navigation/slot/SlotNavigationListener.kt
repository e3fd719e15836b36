/*
 * Callback for a single optional slot; null means the slot closed.
 */
package net.ixdavel.pellatia.core.navigation.slot

interface SlotNavigationListener<NavigationTarget> {
    fun onSlotNavigationTargetChanged(navigationTarget: NavigationTarget?)
}
