/*
 * Lists the actions the journey details screen reports; only the third-party click carries data, a
 * URI string.
 */
package net.ixdavel.pellatia.feature.preview.ui.screen.details

sealed class JourneyDetailsScreenInteraction {
    data object StartNavigationClicked : JourneyDetailsScreenInteraction()
    data object DismissBottomSheet : JourneyDetailsScreenInteraction()
    data class ThirdPartyClicked(val uri: String) : JourneyDetailsScreenInteraction()
}
