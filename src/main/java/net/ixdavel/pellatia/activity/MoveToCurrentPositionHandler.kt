/*
 * Handles map UI events, acting only on MoveToCurrentPosition by animating the activity's camera
 * to the current position.
 */
package net.ixdavel.pellatia.activity

import net.ixdavel.pellatia.screen.map.MapScreenViewModel

class MoveToCurrentPositionHandler(private val activity: MapActivity) : suspend (MapScreenViewModel.UiEvent) -> Unit  {
    override suspend fun invoke(uiEvent: MapScreenViewModel.UiEvent) {
        // Every other event type is ignored.
        when (uiEvent) {
            MapScreenViewModel.UiEvent.MoveToCurrentPosition ->
                activity.cameraComponent.animateCurrentPosition()
            else -> Unit
        }
    }
}
