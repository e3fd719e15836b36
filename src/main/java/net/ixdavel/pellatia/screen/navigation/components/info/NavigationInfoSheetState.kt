/*
 * Immutable value for the navigation info sheet that bundles the settings card, the trip card, the
 * selected dialog and an ending flag, so a change to any part means copying the whole state.
 */
package net.ixdavel.pellatia.screen.navigation.components.info

import net.ixdavel.pellatia.core.common.theming.AppThemeHandler
import net.ixdavel.pellatia.units.Metric

data class NavigationInfoSheetState(
    val settingsCardState: SettingsCardState,
    val tripCardState: TripCardState,
    val dialogState: DialogState,
    val ending: Boolean,
) {

    /**
     * A single enum value, so at most one of the THEME and SOUND dialogs can be selected at a
     * time.
     */
    enum class DialogState {
        NONE,
        THEME,
        SOUND,
    }

    data class SettingsCardState(
        val theme: AppThemeHandler.AppTheme,
        val sound: SoundOption,
    ) {

        enum class SoundOption {
            ON, OFF;
        }
    }

    /**
     * Loading carries no data; only Navigating holds a RouteInfo.
     */
    sealed class TripCardState {
        data object Loading : TripCardState()
        data class Navigating(val routeInfo: RouteInfo) : TripCardState() {

            data class RouteInfo(
                val remainingTime: Metric,
                val remainingDistance: Metric,
                val arrivalTime: String,
                val destinations: List<String>,
            )
        }
    }
}
