/*
 * Acts on the state's event. AnimateCamera passes the orientation, screen size and status bar
 * height to updateCamera with the view model's animateCamera as the camera action. A null event
 * leaves the camera as it is.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.preview

internal suspend fun updateCameraForEvent(
    state: PreviewScreenState,
    isPortrait: Boolean,
    screenWidth: Float,
    screenHeight: Float,
    statusBarHeight: Int,
    viewModel: PreviewScreenViewModel,
) {
    when (state.event) {
        PreviewScreenState.PreviewScreenEvent.AnimateCamera ->
            updateCamera(isPortrait, screenWidth, screenHeight, statusBarHeight, viewModel::animateCamera)

        null -> {
            // No update needed
        }
    }
}
