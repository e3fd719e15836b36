/*
 * Calls updateCamera with the given orientation, screen size and status bar height, passing the
 * view model's animateCamera as the camera action.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.preview

private suspend fun updateCameraForViewModel(
    isPortrait: Boolean,
    screenWidth: Float,
    screenHeight: Float,
    statusBarHeight: Int,
    viewModel: PreviewScreenViewModel,
) {
    updateCamera(isPortrait, screenWidth, screenHeight, statusBarHeight, viewModel::animateCamera)
}
