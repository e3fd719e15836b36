/*
 * Singleton callback receiving a NavigationInfoSheetInteraction; the interaction is ignored and
 * nothing happens.
 */
package net.ixdavel.pellatia.screen.navigation.components.info

internal object NavigationInfoSheetContentInteractionListener :
    (NavigationInfoSheetInteraction) -> Unit {
    override fun invoke(interaction: NavigationInfoSheetInteraction) {
        // no-op
    }

}
