/*
 * Stateless singleton callback taking a Boolean; the stopNavigation value is ignored.
 */
package net.ixdavel.pellatia.screen.navigation.components.info

internal object BottomSheetEndingListener : (Boolean) -> Unit {
    override fun invoke(stopNavigation: Boolean) {
        // no-op
    }

}
