/*
 * Singleton no-argument callback; calling it performs no action and holds no state.
 */
package net.ixdavel.pellatia.screen.navigation.components.info

internal object NavigationInfoBottomSheetEmptyAction : () -> Unit {
    override fun invoke() {
        // no-op
    }

}
