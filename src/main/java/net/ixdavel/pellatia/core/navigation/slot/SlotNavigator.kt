/*
 * Holds at most one current target and tells every registered listener after each show or close,
 * passing null on close.
 */
package net.ixdavel.pellatia.core.navigation.slot

class SlotNavigator<T : Any> {
    /**
     * A set, so registering the same listener twice still yields one callback per change.
     */
    private val listeners = mutableSetOf<SlotNavigationListener<T>>()

    var navigationTarget: T? = null
        private set

    fun addNavigationListener(listener: SlotNavigationListener<T>) {
        listeners.add(listener)
    }

    fun removeNavigationListener(listener: SlotNavigationListener<T>) {
        listeners.remove(listener)
    }

    fun show(navigationTarget: T) {
        this.navigationTarget = navigationTarget
        listeners.forEach { it.onSlotNavigationTargetChanged(this.navigationTarget) }
    }

    fun close() {
        navigationTarget = null
        listeners.forEach { it.onSlotNavigationTargetChanged(navigationTarget) }
    }
}
