/*
 * Wraps EventRoleScreenViewModel.onInteraction as a plain function object that forwards each
 * interaction.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.role

internal class OnInteractionReference(private val receiver: EventRoleScreenViewModel) :
    Function1<EventRoleScreenInteraction, Unit> {
    override fun invoke(event: EventRoleScreenInteraction) {
        return receiver.onInteraction(event)
    }
}
