/*
 * Keeps one screen state for the map, made of a screen mode and a status banner, and moves it
 * between modes as the navigation SDK and internet connection callbacks arrive or the UI reports
 * clicks. The view model registers itself as an SDK and connectivity listener in init and removes
 * itself in onCleared. Each callback or click handler rewrites only part of the state through
 * update, so the other field carries over. One-shot camera moves go out on a separate event flow
 * rather than through the state.
 */
package net.ixdavel.pellatia.screen.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnNavigationStartedListener
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler.OnNavigationStoppedListener
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.pellatia.core.common.connection.InternetConnectionInfoProvider
import net.ixdavel.pellatia.core.common.connection.InternetConnectionInfoProvider.InternetConnectionListener
import net.ixdavel.pellatia.core.common.connection.InternetConnectionInfoProvider.InternetConnectionState
import net.ixdavel.pellatia.feature.beacon.fromBeacon
import net.ixdavel.pellatia.feature.usercount.usercount.repository.UserCountRepository
import net.ixdavel.pellatia.ui.statusbanner.StatusBannerState

class MapScreenViewModel
    @Inject
    constructor(
        private val navigationSdk: NavigationSdk,
        private val userCountRepository: UserCountRepository,
        private val internetConnectionInfoProvider: InternetConnectionInfoProvider,
    ) : ViewModel(),
        OnNavigationStateUpdatedListener,
        OnNavigationStartedListener,
        OnNavigationStoppedListener,
        InternetConnectionListener,
        LocationUpdateListener {
        // The banner and the screen mode are kept in one value so that each handler can copy one
        // field and leave the other unchanged.
        data class MapScreenState(
            val statusBannerState: StatusBannerState = StatusBannerState.NONE,
            val screenState: ScreenState,
        ) {
            sealed class ScreenState {
                data object Suggestions : ScreenState()

                data class Default(val userCount: Int? = null) : ScreenState()

                data class Preview(
                    val destination: Routable,
                ) : ScreenState()

                data object Navigation : ScreenState()

                data object Search : ScreenState()

                data object Preferences : ScreenState()

                data class Feedback(val type: Type) : ScreenState() {
                    enum class Type {
                        CLOSURE_INPUT,
                    }
                }
            }
        }

        // Set once and never reset, so at most one location-based camera move is sent for the
        // lifetime of the view model.
        private var initialLocationProcessed: Boolean = false

        // The first mode comes from the SDK at construction time, so a view model created while
        // navigation is already running opens straight into Navigation rather than Suggestions.
        private val _state: MutableStateFlow<MapScreenState> =
            MutableStateFlow(
                MapScreenState(
                    screenState =
                        if (navigationSdk.navigationActive) {
                            MapScreenState.ScreenState.Navigation
                        } else {
                            MapScreenState.ScreenState.Suggestions
                        },
                ),
            )
        val state: StateFlow<MapScreenState> = _state.asStateFlow()

        sealed interface UiEvent {
            data object MoveToCurrentPosition : UiEvent
        }

        // With no replay and no buffer, an event emitted while nothing collects is dropped rather
        // than queued for a later collector.
        private val _events: MutableSharedFlow<UiEvent> = MutableSharedFlow()
        val events: SharedFlow<UiEvent> = _events.asSharedFlow()

        // Callbacks can arrive at any point after these calls, and each registration here is
        // matched by a removal in onCleared.
        init {
            navigationSdk.addOnNavigationStoppedListener(this)
            navigationSdk.addOnNavigationStartedListener(this)
            navigationSdk.addLocationUpdateListener(this)
            navigationSdk.addOnNavigationStateUpdatedListener(this)
            internetConnectionInfoProvider.addInternetConnectionListener(this)
        }

        override fun onCleared() {
            super.onCleared()
            navigationSdk.removeOnNavigationStoppedListener(this)
            navigationSdk.removeOnNavigationStartedListener(this)
            navigationSdk.removeLocationUpdateListener(this)
            navigationSdk.removeOnNavigationStateUpdatedListener(this)
            internetConnectionInfoProvider.removeInternetConnectionListener(this)
        }

        override fun onNavigationStarted(routable: Routable) {
            _state.update {
                it.copy(
                    screenState = MapScreenState.ScreenState.Navigation,
                )
            }
        }

        // The banner is refreshed here only in Navigation mode; in any other mode it keeps its
        // last value until the connection changes.
        override fun onNavigationStateUpdated(navigationState: NavigationState?) {
            if (_state.value.screenState is MapScreenState.ScreenState.Navigation) {
                _state.update {
                    it.copy(
                        statusBannerState = getStatusBannerState(),
                    )
                }
            }
        }

        override fun onNavigationStopped() {
            // The emit runs in a coroutine because it can suspend, so the switch to Default below
            // does not wait for the camera event to be delivered.
            viewModelScope.launch { _events.emit(UiEvent.MoveToCurrentPosition) }
            _state.update {
                it.copy(
                    screenState =
                        MapScreenState.ScreenState.Default(userCount = userCountRepository.userCount),
                )
            }
        }

        override fun onInternetConnectionChanged(
            state: InternetConnectionState,
        ) {
            // The passed state is not used; the banner is recomputed from the provider's connected
            // flag and the SDK's current location.
            _state.update {
                it.copy(statusBannerState = getStatusBannerState())
            }
        }

        override fun onLocationUpdated(location: Location) {
            // If the first fix comes during Navigation, the flag stays false, so a later fix after
            // a switch to Default still moves the camera once.
            if (initialLocationProcessed) return

            if (state.value.screenState is MapScreenState.ScreenState.Default ||
                state.value.screenState is MapScreenState.ScreenState.Suggestions
            ) {
                initialLocationProcessed = true
                viewModelScope.launch { _events.emit(UiEvent.MoveToCurrentPosition) }
            }
        }

        fun onStopNavigationClicked() {
            navigationSdk.stopNavigation()
        }

        fun onReportClosureClicked() {
            _state.update {
                it.copy(
                    screenState =
                        MapScreenState.ScreenState.Feedback(
                            type = MapScreenState.ScreenState.Feedback.Type.CLOSURE_INPUT,
                        ),
                )
            }
        }

        // The mode to return to comes from the SDK, not from the mode before Feedback opened, so
        // Suggestions, then Feedback, then close ends in Default.
        fun onFeedbackClosed() {
            _state.update {
                it.copy(
                    screenState =
                        if (navigationSdk.navigationActive) {
                            MapScreenState.ScreenState.Navigation
                        } else {
                            MapScreenState.ScreenState.Default(userCountRepository.userCount)
                        },
                )
            }
        }

        // The checks run in order and no network wins, so being offline with a beacon-based
        // location still gives NO_NETWORK. A null location, or one whose fromBeacon is not true,
        // gives NONE.
        private fun getStatusBannerState(): StatusBannerState =
            when {
                internetConnectionInfoProvider.connected.not() -> StatusBannerState.NO_NETWORK
                navigationSdk.location?.fromBeacon == true -> StatusBannerState.BEACON_NAVIGATION
                else -> StatusBannerState.NONE
            }
    }
