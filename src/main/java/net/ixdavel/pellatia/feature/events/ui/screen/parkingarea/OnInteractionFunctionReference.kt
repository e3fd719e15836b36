/*
 * Wraps the view model's onInteraction as a function object, passing every screen interaction to
 * it unchanged.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.parkingarea

internal class OnInteractionFunctionReference(
    private val eventParkingAreaScreenViewModel: EventParkingAreaScreenViewModel
) : (EventParkingAreaScreenInteraction) -> Unit by { eventParkingAreaScreenViewModel.onInteraction(it) }
