/*
 * Wraps a view model as a plain one-argument function, so every interaction passed in reaches its
 * onInteraction.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.details

internal class OnInteractionReference(
    private val receiver: JourneyDetailsScreenViewModel
) : Function1<JourneyDetailsScreenInteraction, Unit> {
    override fun invoke(interaction: JourneyDetailsScreenInteraction) {
        receiver.onInteraction(interaction)
    }
}
