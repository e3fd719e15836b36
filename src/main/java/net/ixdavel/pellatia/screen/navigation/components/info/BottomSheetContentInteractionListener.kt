/*
 * Stateless singleton callback that accepts a NavigationInfoSheetInteraction and ignores it, so
 * invoking it does nothing.
 */
package net.ixdavel.pellatia.screen.navigation.components.info

internal object BottomSheetContentInteractionListener : (NavigationInfoSheetInteraction) -> Unit {
    override fun invoke(interaction: NavigationInfoSheetInteraction) {
        // No-op
    }

}
