/*
 * Stateless singleton callback with no arguments; invoking it has no effect.
 */
package net.ixdavel.pellatia.screen.navigation.components.info

internal object BottomSheetContentDismissListener : () -> Unit {
    override fun invoke() {
        // No-op
    }

}
