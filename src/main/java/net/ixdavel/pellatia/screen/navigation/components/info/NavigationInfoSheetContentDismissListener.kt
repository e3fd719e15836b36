/*
 * Singleton zero-argument callback with no state; invoking it does nothing.
 */
package net.ixdavel.pellatia.screen.navigation.components.info

internal object NavigationInfoSheetContentDismissListener : () -> Unit {
    override fun invoke() {
        // no-op
    }

}
