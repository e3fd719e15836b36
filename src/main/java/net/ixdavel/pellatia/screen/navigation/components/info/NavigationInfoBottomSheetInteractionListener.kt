/*
 * Stateless singleton that accepts a NavigationInfoSheetInteraction and discards it without
 * effect.
 */
package net.ixdavel.pellatia.screen.navigation.components.info

internal object NavigationInfoBottomSheetInteractionListener :
    (NavigationInfoSheetInteraction) -> Unit {
    override fun invoke(interaction: NavigationInfoSheetInteraction) {
        // no-op
    }

}
