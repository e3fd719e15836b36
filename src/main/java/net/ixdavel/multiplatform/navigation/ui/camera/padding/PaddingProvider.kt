package net.ixdavel.multiplatform.navigation.ui.camera.padding

import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate

/**
 * The screen space the camera keeps free around the map's focus.
 */
interface PaddingProvider {

    val padding: CameraUpdate.Padding
}
