/*
 * Stateless singleton zero-argument callback whose invocation does nothing at all.
 */
package net.ixdavel.pellatia.screen.navigation.components.info

internal object NavigationInfoBottomSheetDismissListener : () -> Unit {
    override fun invoke() {
        // no-op
    }

}
