/*
 * Wraps the view model's animateToParkingAreaMarkers as a plain function object, passing each
 * camera padding straight through to it.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.parkingarea

import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate

internal class AnimateToParkingAreaMarkersFunctionReference(
    private val eventParkingAreaScreenViewModel: EventParkingAreaScreenViewModel
) : (CameraUpdate.Padding) -> Unit by { eventParkingAreaScreenViewModel.animateToParkingAreaMarkers(it) }
