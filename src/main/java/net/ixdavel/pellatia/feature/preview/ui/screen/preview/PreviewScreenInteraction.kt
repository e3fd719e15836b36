/*
 * Lists every user action the preview screen reports, as one sealed hierarchy so a when over it
 * can be exhaustive; objects carry nothing, classes carry their payload.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.preview

sealed class PreviewScreenInteraction {

    data object DismissBottomSheet : PreviewScreenInteraction()

    data object RouteDetailsClicked : PreviewScreenInteraction()

    data object StartNavigationClicked : PreviewScreenInteraction()

    data class ThirdPartyClicked(val uri: String) : PreviewScreenInteraction()

    data object RetryClicked : PreviewScreenInteraction()

    data class DropdownItemClicked(
        val type: PreviewScreenState.RouteConfigState.DropdownItemType,
    ) : PreviewScreenInteraction()

    /**
     * The dialog state may be null.
     */
    data class HelpClicked(val helpDialogState: PreviewScreenState.HelpDialogState?) : PreviewScreenInteraction()

    data class JourneyInfoSwiped(val index: Int) : PreviewScreenInteraction()
}
