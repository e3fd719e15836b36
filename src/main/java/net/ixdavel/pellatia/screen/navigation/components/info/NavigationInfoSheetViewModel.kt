/*
 * Backs the navigation info sheet with a single state flow and a stream of one-shot events. The
 * state holds the settings card (theme and sound, read from preferences), the trip card (Loading
 * or Navigating with route details), which dialog is open, and whether the end-navigation prompt
 * is showing. UI interactions come in through onInteraction: most update the state, and sharing
 * emits an event. The view model registers with the navigation SDK when created and unregisters
 * when cleared. Each navigation update rebuilds the trip card from the SDK's route progress
 * tracker and destination repository.
 */
package net.ixdavel.pellatia.screen.navigation.components.info

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker
import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.theming.AppThemeHandler
import net.ixdavel.pellatia.core.common.unit.DistanceConverter
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.ui.converters.ArrivalTimeConverter
import net.ixdavel.pellatia.units.Metric
import net.ixdavel.pellatia.units.toMetric

/**
 * The injected distance converter is the one bound under the RoundedDistanceConverter name, so the
 * distances shown come from that binding.
 */
class NavigationInfoSheetViewModel @Inject constructor(
    private val navigationSdk: NavigationSdk,
    @Named("RoundedDistanceConverter") private val distanceConverter: DistanceConverter
) : ViewModel(), OnNavigationStateUpdatedListener {

    //region state
    private val _state =
        MutableStateFlow(
            NavigationInfoSheetState(
                settingsCardState = NavigationInfoSheetState.SettingsCardState(
                    theme = getAppTheme(),
                    sound = getAppSound()
                ),
                tripCardState = NavigationInfoSheetState.TripCardState.Loading,
                dialogState = NavigationInfoSheetState.DialogState.NONE,
                ending = false
            )
        )

    /**
     * Reads the stored theme integer on every call, so the value always reflects the latest write
     * to preferences.
     */
    private fun getAppTheme(): AppThemeHandler.AppTheme =
        AppThemeHandler.AppTheme.fromInt(
            PreferenceManager.getInt(R.string.key_settings_app_theme_selection)
        )

    /**
     * A stored true becomes ON and anything else becomes OFF.
     */
    private fun getAppSound(): NavigationInfoSheetState.SettingsCardState.SoundOption =
        if (PreferenceManager.getBoolean(net.ixdavel.pellatia.core.common.R.string.key_settings_audio_enabled))
            NavigationInfoSheetState.SettingsCardState.SoundOption.ON
        else NavigationInfoSheetState.SettingsCardState.SoundOption.OFF

    /**
     * Read-only view of the state, so only this class can change the state.
     */
    internal val state: StateFlow<NavigationInfoSheetState> = _state.asStateFlow()
    //endregion

    //region event
    private val _event = MutableSharedFlow<NavigationInfoSheetEvent>()
    /**
     * With no replay or buffer, an event emitted while nothing collects is lost, and emit suspends
     * until every active collector has taken the event.
     */
    internal val event: SharedFlow<NavigationInfoSheetEvent> = _event.asSharedFlow()
    //endregion

    //region internal logic
    init {
        // Registration comes after _state is initialized, because property initializers run in
        // declaration order; this keeps an update delivered right away from finding a null state.
        navigationSdk.addOnNavigationStateUpdatedListener(this)
    }

    override fun onCleared() {
        // Unregisters so the SDK stops calling onNavigationStateUpdated on a view model that has
        // been cleared.
        navigationSdk.removeOnNavigationStateUpdatedListener(this)
    }
    //endregion

    //region interaction
    internal fun onInteraction(interaction: NavigationInfoSheetInteraction) {
        // Each branch hands off to a private handler; the ones that take a payload pass on only
        // the selection or flag.
        when (interaction) {
            NavigationInfoSheetInteraction.ThemeClicked -> {
                onThemeClicked()
            }

            is NavigationInfoSheetInteraction.ThemeSelected -> {
                onThemeSelected(interaction.selection)
            }

            NavigationInfoSheetInteraction.SoundClicked -> {
                onSoundClicked()
            }

            is NavigationInfoSheetInteraction.SoundSelected -> {
                onSoundSelected(interaction.selection)
            }

            NavigationInfoSheetInteraction.ShareClicked -> {
                onShareClicked()
            }

            NavigationInfoSheetInteraction.DismissDialog -> {
                onDismissDialog()
            }

            NavigationInfoSheetInteraction.ShowEndNavigation -> {
                onShowEndNavigation()
            }

            is NavigationInfoSheetInteraction.HideEndNavigation -> {
                onHideEndNavigation(interaction.stopNavigation)
            }
        }
    }

    /**
     * Only opens the theme dialog; the settings card changes once a theme is selected.
     */
    private fun onThemeClicked() {
        _state.update { currentState ->
            currentState.copy(
                dialogState = NavigationInfoSheetState.DialogState.THEME
            )
        }
    }

    private fun onThemeSelected(theme: AppThemeHandler.AppTheme) {
        // The value is stored first and the card then re-reads it through getAppTheme, so the card
        // shows the value that went through toInt and fromInt. The same update closes the dialog.
        PreferenceManager.storeInt(R.string.key_settings_app_theme_selection, theme.toInt())
        _state.update { currentState ->
            currentState.copy(
                settingsCardState = currentState.settingsCardState.copy(
                    theme = getAppTheme()
                ),
                dialogState = NavigationInfoSheetState.DialogState.NONE
            )
        }
    }

    private fun onSoundClicked() {
        _state.update { currentState ->
            currentState.copy(
                dialogState = NavigationInfoSheetState.DialogState.SOUND
            )
        }
    }

    private fun onSoundSelected(sound: NavigationInfoSheetState.SettingsCardState.SoundOption) {
        // ON is stored as true and OFF as false; getAppSound then reads it back into the card.
        PreferenceManager.storeBoolean(
            net.ixdavel.pellatia.core.common.R.string.key_settings_audio_enabled,
            sound == NavigationInfoSheetState.SettingsCardState.SoundOption.ON
        )
        _state.update { currentState ->
            currentState.copy(
                settingsCardState = currentState.settingsCardState.copy(
                    sound = getAppSound()
                ),
                dialogState = NavigationInfoSheetState.DialogState.NONE
            )
        }
    }

    private fun onShareClicked() {
        // Runs in a coroutine because emitting to the shared flow can suspend.
        viewModelScope.launch {
            // If we can get the route, we can emit the ETA to share
            // Otherwise, we show a toast that we are still waiting for the route
            val data = navigationSdk.navigationState?.routeProgress
            if (data != null) {
                emitShareEtaEvent(data)
            } else {
                emitShowToastEvent()
            }
        }
    }

    private suspend fun emitShareEtaEvent(routeProgress: RouteProgressTracker.RouteProgress) {
        // Passes the remaining time and arrival time as raw values; this event does not apply the
        // trip card's formatting.
        this._event.emit(
            NavigationInfoSheetEvent.ShareEta(
                remainingTravelTime = routeProgress.remainingTravelTime,
                eta = routeProgress.estimatedArrivalTime
            )
        )
    }

    /**
     * Tells the user the route is still loading.
     */
    private suspend fun emitShowToastEvent() {
        this._event.emit(
            NavigationInfoSheetEvent.ShowToast(
                R.string.route_loading
            )
        )
    }

    private fun onDismissDialog() {
        _state.update { currentState ->
            currentState.copy(
                dialogState = NavigationInfoSheetState.DialogState.NONE
            )
        }
    }

    /**
     * Shows the end-navigation prompt without stopping anything yet.
     */
    private fun onShowEndNavigation() {
        _state.update { currentState ->
            currentState.copy(ending = true)
        }
    }

    private fun onHideEndNavigation(stopNavigation: Boolean) {
        // Navigation stops only when the prompt is confirmed; with false the prompt just closes.
        if (stopNavigation) navigationSdk.stopNavigation()
        _state.update { currentState ->
            currentState.copy(ending = false)
        }
    }
    //endregion

    //region navigation state
    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        // Progress is taken from the SDK's tracker rather than from the passed state, so a null
        // argument does not by itself force Loading.
        val routeProgress = navigationSdk.routeProgressTracker.routeProgress
        val destinationRepository = navigationSdk.destinationRepository

        // A null route progress sets the card back to Loading, even after it has shown Navigating.
        _state.update { currentState ->
            currentState.copy(
                tripCardState =
                if (routeProgress == null)
                    NavigationInfoSheetState.TripCardState.Loading
                else
                    NavigationInfoSheetState.TripCardState.Navigating(
                        routeInfo = getRouteInfo(
                            routeProgress,
                            destinationRepository
                        )
                    )
            )
        }
    }
    //endregion

    //region route information
    private fun getRouteInfo(
        routeProgress: RouteProgressTracker.RouteProgress,
        destinationRepository: DestinationRepository
    ): NavigationInfoSheetState.TripCardState.Navigating.RouteInfo {
        // Converts the remaining travel time into a Metric for display.
        val remainingTime = routeProgress.remainingTravelTime.toMetric()
        // The converter returns a value with a unit string, which the code maps to a Metric type.
        // For example, the unit "km" becomes KILOMETERS, and any unit not listed, such as "yd",
        // becomes UNKNOWN.
        val remainingDistance = distanceConverter
            .convert(routeProgress.remainingDistance)
            .let {
                Metric(
                    value = it.value,
                    type = when (it.unit) {
                        "km" -> Metric.Type.KILOMETERS
                        "mi" -> Metric.Type.MILES
                        "m" -> Metric.Type.METERS
                        "ft" -> Metric.Type.FEET
                        else -> Metric.Type.UNKNOWN
                    }
                )
            }
        // The arrival time is turned into display text here, while the time and distance stay as
        // Metric values.
        val estimatedArrival = ArrivalTimeConverter
            .convertToString(routeProgress.estimatedArrivalTime)
        // Keeps only the labels, in the order the repository lists its destinations.
        val destinationLabels = destinationRepository.destinations.map {
            it.label
        }

        return NavigationInfoSheetState.TripCardState.Navigating.RouteInfo(
            remainingTime = remainingTime,
            remainingDistance = remainingDistance,
            arrivalTime = estimatedArrival,
            destinations = destinationLabels
        )
    }
    //endregion
}
