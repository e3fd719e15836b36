/*
 * Keeps the route preview state as one UiState value and tells every registered listener about
 * each change on the main thread. loadRoute asks NavigationSdk for a static route from the current
 * location, and its callbacks turn the outcome into Ready or Error. The click handlers only swap
 * the camera position of a Ready state, while closing the preview or starting navigation resets
 * the state to Loading. Each assignment to uiState, from any method or callback, passes through
 * its setter and so posts one notification.
 */
package net.ixdavel.androidauto.preview

import net.ixdavel.multiplatform.core.concurrency.MainThread
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.ui.utils.LabelParser
import net.ixdavel.pellatia.navigation.vehicle.VehicleConfigProvider

class PreviewScreenViewModel(
    private val vehicleConfigProvider: VehicleConfigProvider,
    private val navigationSdk: NavigationSdk
) {
    interface OnUiStateUpdatedListener {
        fun onUiStateUpdated(state: UiState)
    }

    private val listeners: MutableList<OnUiStateUpdatedListener> = mutableListOf()
    var uiState: UiState = UiState.Loading
        set(value) {
            // The field changes at once on the calling thread, but listeners hear about it later
            // through MainThread.execute. The captured value lets each post deliver the state it
            // was made for, even if uiState has changed again by then.
            field = value
            MainThread.execute {
                listeners.forEach { listener -> listener.onUiStateUpdated(value) }
            }
        }

    fun loadRoute(destination: Routable) {
        val location = navigationSdk.location
        // Without a known location no route request is made and the state goes straight to Error.
        if (location == null) {
            uiState = UiState.Error(Exception("Route Preview not available - Start location missing"))
        } else {
            // Both callbacks assign uiState, so whichever thread the SDK uses to call them,
            // listeners are still notified through the setter's main-thread post.
            navigationSdk.requestStaticRoute(
                location,
                destination,
                vehicleConfigProvider.vehicleConfig,
                { uiState = createState(it) },
                { uiState = UiState.Error(it) }
            )
        }
    }

    /**
     * The title comes from LabelParser applied to the destination label, and the camera always
     * starts at OVERVIEW.
     */
    private fun createState(route: Route): UiState {
        val parsedTitle = LabelParser.parseTitle(route.destination.label)
        return UiState.Ready(
            parsedTitle,
            route.distance,
            route.remainingTravelTime,
            route,
            UiState.Ready.CameraPosition.OVERVIEW
        )
    }

    fun addOnUiStateUpdated(listener: OnUiStateUpdatedListener) {
        listeners.add(listener)
    }

    fun removeOnUiStateUpdated(listener: OnUiStateUpdatedListener) {
        listeners.remove(listener)
    }

    fun onClosePreview() {
        uiState = UiState.Loading
    }

    fun onDestinationClicked() {
        // In Loading or Error the click is ignored. In Ready, copy keeps the route, distance and
        // duration and changes only the camera.
        val state = uiState as? UiState.Ready ?: return
        uiState = state.copy(cameraPosition = UiState.Ready.CameraPosition.DESTINATION)
    }

    fun onOverviewClicked() {
        val state = uiState as? UiState.Ready ?: return
        uiState = state.copy(cameraPosition = UiState.Ready.CameraPosition.OVERVIEW)
    }

    fun onNavigationStartClicked(route: Route) {
        // Loading is set before navigation starts, so listeners leave the Ready view.
        uiState = UiState.Loading
        val vehicleConfig = vehicleConfigProvider.vehicleConfig
        navigationSdk.startNavigation(route, vehicleConfig = vehicleConfig)
    }

    sealed class UiState {
        data class Ready(
            val destinationName: String,
            val distance: Length,
            val duration: Duration,
            val route: Route,
            val cameraPosition: CameraPosition = CameraPosition.OVERVIEW
        ) : UiState() {
            enum class CameraPosition {
                DESTINATION,
                OVERVIEW
            }
        }

        data class Error(val exception: Exception) : UiState()

        object Loading : UiState()
    }
}
