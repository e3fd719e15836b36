/*
 * Wraps EventRoleScreenViewModel.animateToParkingAreaMarkers as a plain (CameraUpdate.Padding) ->
 * Unit function object that forwards each call.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.role

import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate

internal class AnimateToParkingAreaMarkersReference(private val receiver: EventRoleScreenViewModel) :
    Function1<CameraUpdate.Padding, Unit> {
    override fun invoke(cameraPadding: CameraUpdate.Padding) {
        return receiver.animateToParkingAreaMarkers(cameraPadding)
    }
}
