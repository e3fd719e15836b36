/*
 * Wraps a swiped journey index in a JourneyInfoSwiped interaction and hands it to the supplied
 * dispatcher.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.preview

internal suspend fun dispatchJourneyInfoSwiped(
    swipedIndex: Int,
    dispatchInteraction: (interaction: PreviewScreenInteraction) -> Unit,
) {
    dispatchInteraction(PreviewScreenInteraction.JourneyInfoSwiped(swipedIndex))
}
