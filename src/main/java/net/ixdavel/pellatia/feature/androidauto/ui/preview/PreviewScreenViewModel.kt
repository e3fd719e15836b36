/*
 * Drives the route preview screen by publishing one PreviewScreenState through a StateFlow that
 * starts as Loading. loadRoute computes a route from the current location in a background
 * coroutine and moves the state to Ready or Error. The click handlers then switch the camera on a
 * Ready state, close the preview, or pass the route on to start navigation. loadJob is cancelled
 * before each new load and on close, so a stale result cannot overwrite a newer state.
 */
package net.ixdavel.pellatia.feature.androidauto.ui.preview

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.ui.utils.LabelParser
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate
import net.ixdavel.pellatia.feature.navigation.options.RouteOptionsProvider
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider

class PreviewScreenViewModel(
    private val navigationStartDelegate: NavigationStartDelegate,
    private val vehicleConfigProvider: VehicleConfigProvider,
    private val routeOptionsProvider: RouteOptionsProvider,
    private val navigationSdk: NavigationSdk,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
) {
    private val _state = MutableStateFlow<PreviewScreenState>(PreviewScreenState.Loading)
    val state: StateFlow<PreviewScreenState> = _state.asStateFlow()

    /**
     * Holds the latest route request so it can be cancelled; null until the first load starts.
     */
    private var loadJob: Job? = null

    fun loadRoute(destination: Routable) {
        loadJob?.cancel()
        // The start point is read once, at call time. With no location fix, the state goes
        // straight to Error and no request is made.
        val startLocation = navigationSdk.location
        if (startLocation == null) {
            _state.update {
                PreviewScreenState.Error(Exception("Route Preview not available - Start location missing"))
            }
            return
        }

        loadJob = scope.launch {
            try {
                val route: Route = navigationSdk.requestStaticRoute(
                    startLocation,
                    destination,
                    vehicleConfigProvider.getVehicleConfig(),
                    routeOptionsProvider.routeOptions
                )
                // Throws if the job was cancelled while the request ran, so a route from a
                // superseded or closed load never replaces the state.
                ensureActive()
                _state.update { createReadyState(route) }
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                _state.update { PreviewScreenState.Error(exception) }
            }
        }
    }

    fun onClosePreviewClicked() {
        loadJob?.cancel()
        _state.update { PreviewScreenState.Loading }
    }

    fun onDestinationClicked() {
        // Camera changes apply only to a Ready state; in Loading or Error the click is ignored.
        val currentState = (_state.value as? PreviewScreenState.Ready) ?: return
        _state.update {
            currentState.copy(
                cameraPosition = PreviewScreenState.Ready.CameraPosition.DESTINATION,
            )
        }
    }

    fun onOverviewClicked() {
        val currentState = (_state.value as? PreviewScreenState.Ready) ?: return
        _state.update {
            currentState.copy(
                cameraPosition = PreviewScreenState.Ready.CameraPosition.OVERVIEW,
            )
        }
    }

    fun onStartNavigationClicked(route: Route) {
        // The state falls back to Loading before the delegate takes over the route.
        _state.update { PreviewScreenState.Loading }
        navigationStartDelegate.startNavigation(route)
    }

    private fun createReadyState(route: Route): PreviewScreenState.Ready {
        // The title comes from parsing the destination label. The camera is reset to OVERVIEW for
        // every new route.
        val destinationText = LabelParser.parseTitle(route.destination.label)
        val distance: Length = route.totalTravelDistance
        val time: Duration = route.totalTravelTime
        return PreviewScreenState.Ready(
            destinationName = destinationText,
            distance = distance,
            duration = time,
            route = route,
            cameraPosition = PreviewScreenState.Ready.CameraPosition.OVERVIEW,
        )
    }
}
