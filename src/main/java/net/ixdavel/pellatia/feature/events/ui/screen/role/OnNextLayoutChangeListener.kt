/*
 * Runs the stored animation callback with the stored padding once, after the next layout change of
 * the view it is attached to.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.role

import android.view.View
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate

internal class OnNextLayoutChangeListener(
    private val animateToParkingAreaMarkers: (CameraUpdate.Padding) -> Unit,
    private val cameraPadding: CameraUpdate.Padding
) : View.OnLayoutChangeListener {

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
        // The listener is removed before the callback runs, so later layout changes don't start
        // the animation again.
        view.removeOnLayoutChangeListener(this)
        animateToParkingAreaMarkers(cameraPadding)
    }
}
