/*
 * Sealed set of user interactions for the navigation info sheet, covering share, sound, theme,
 * end-navigation and dialog dismissal. Clicks and show/dismiss actions are payload-free objects,
 * while selections carry the chosen option.
 */
package net.ixdavel.pellatia.screen.navigation.components.info

import net.ixdavel.pellatia.core.common.theming.AppThemeHandler

sealed class NavigationInfoSheetInteraction {
    data object ShareClicked : NavigationInfoSheetInteraction()

    data object SoundClicked : NavigationInfoSheetInteraction()
    data class SoundSelected(val selection: NavigationInfoSheetState.SettingsCardState.SoundOption) :
        NavigationInfoSheetInteraction()

    data object ThemeClicked : NavigationInfoSheetInteraction()
    data class ThemeSelected(val selection: AppThemeHandler.AppTheme) :
        NavigationInfoSheetInteraction()

    data object ShowEndNavigation : NavigationInfoSheetInteraction()
    /**
     * The Boolean tells whether hiding the end-navigation prompt should also stop navigation.
     */
    data class HideEndNavigation(val stopNavigation: Boolean) : NavigationInfoSheetInteraction()

    data object DismissDialog : NavigationInfoSheetInteraction()
}
