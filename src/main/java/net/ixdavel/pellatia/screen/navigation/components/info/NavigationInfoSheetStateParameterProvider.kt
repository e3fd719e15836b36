/*
 * Supplies sample NavigationInfoSheetState values to Compose previews through
 * PreviewParameterProvider, so a preview bound to this provider renders once per value. There are
 * three values: a loading trip card, a navigating trip card with filled route info, and a loading
 * state with ending set to true.
 */
package net.ixdavel.pellatia.screen.navigation.components.info

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import net.ixdavel.pellatia.core.common.theming.AppThemeHandler
import net.ixdavel.pellatia.units.Metric

/**
 * Has no constructor parameters, because the preview tooling creates the provider itself.
 */
internal class NavigationInfoSheetStateParameterProvider :
    PreviewParameterProvider<NavigationInfoSheetState> {
    /**
     * All three samples share the AUTO theme, OFF sound and NONE dialog, so only the trip card and
     * the ending flag vary. RouteInfo is passed by position as remaining time, remaining distance,
     * arrival time, then destinations.
     */
    override val values =
        sequenceOf(
            NavigationInfoSheetState(
                settingsCardState =
                    NavigationInfoSheetState.SettingsCardState(
                        theme = AppThemeHandler.AppTheme.AUTO,
                        sound = NavigationInfoSheetState.SettingsCardState.SoundOption.OFF,
                    ),
                tripCardState = NavigationInfoSheetState.TripCardState.Loading,
                dialogState = NavigationInfoSheetState.DialogState.NONE,
                ending = false,
            ),
            NavigationInfoSheetState(
                settingsCardState =
                    NavigationInfoSheetState.SettingsCardState(
                        theme = AppThemeHandler.AppTheme.AUTO,
                        sound = NavigationInfoSheetState.SettingsCardState.SoundOption.OFF,
                    ),
                tripCardState =
                    NavigationInfoSheetState.TripCardState.Navigating(
                        NavigationInfoSheetState.TripCardState.Navigating.RouteInfo(
                            Metric("1:12", Metric.Type.HOURS),
                            Metric("1,5", Metric.Type.KILOMETERS),
                            "12:24",
                            listOf("ZAG Arena Hanover", "Wall Street 42"),
                        )
                    ),
                dialogState = NavigationInfoSheetState.DialogState.NONE,
                ending = false,
            ),
            NavigationInfoSheetState(
                settingsCardState =
                    NavigationInfoSheetState.SettingsCardState(
                        theme = AppThemeHandler.AppTheme.AUTO,
                        sound = NavigationInfoSheetState.SettingsCardState.SoundOption.OFF,
                    ),
                tripCardState = NavigationInfoSheetState.TripCardState.Loading,
                dialogState = NavigationInfoSheetState.DialogState.NONE,
                ending = true,
            ),
        )
}
