/*
 * Starts the marker animation once, after the next layout pass of the view this listener is
 * attached to, using the padding fixed when the listener was created.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.parkingarea

import android.view.View

import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate

class NextLayoutChangeListener(
    private val animateToParkingAreaMarkers: (CameraUpdate.Padding) -> Unit,
    private val cameraPadding: CameraUpdate.Padding
) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing the listener before animating makes it fire only once, so later layout changes
        // do not start the camera animation again.
        view.removeOnLayoutChangeListener(this)
        animateToParkingAreaMarkers(cameraPadding)
    }
}
