/*
 * Car screen that previews the route to one destination before navigation starts. On creation it
 * asks the view model to load the route, and while resumed it listens for UI state changes. Each
 * change invalidates the template and updates the map layer and camera. Loading and Error both
 * render a loading template; Ready shows a row with distance and duration and a map button that
 * toggles the camera between destination and overview. An error shows a toast chosen by exception
 * type and finishes the screen, and back presses while resumed close the preview through the view
 * model and then the caller's callback.
 */
package net.ixdavel.androidauto.preview

import androidx.activity.OnBackPressedCallback
import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.CarIcon
import androidx.car.app.model.ItemList
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.car.app.navigation.model.RoutePreviewNavigationTemplate
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import net.ixdavel.androidauto.R
import net.ixdavel.androidauto.camera.CameraController
import net.ixdavel.androidauto.map.layer.RoutePreviewLayer
import net.ixdavel.androidauto.preview.PreviewScreenViewModel.OnUiStateUpdatedListener
import net.ixdavel.androidauto.preview.PreviewScreenViewModel.UiState
import net.ixdavel.androidauto.utils.FormatUtils
import net.ixdavel.androidauto.utils.showToast
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.route.NoLocationAvailableException
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.navigation.routing.route.provider.dto.RouteDtoConverter
import net.ixdavel.pellatia.core.common.network.AuthorizationException

class PreviewScreen(
    carContext: CarContext,
    private val viewModel: PreviewScreenViewModel,
    private val previewLayer: RoutePreviewLayer,
    private val cameraController: CameraController,
    private val destination: Routable,
    private val onBackPress: () -> Unit
) : Screen(carContext), DefaultLifecycleObserver, OnUiStateUpdatedListener {
    /**
     * Created enabled in init, added to the dispatcher in onResume and removed in onPause, so it
     * intercepts back only while this screen is resumed.
     */
    private val backPressCallback: OnBackPressedCallback

    init {
        // Observing its own lifecycle makes the onCreate, onResume and onPause overrides below run
        // with the screen.
        lifecycle.addObserver(this)
        backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The view model is told the preview is closing before the caller's callback runs.
                viewModel.onClosePreview()
                onBackPress.invoke()
            }
        }
    }

    /**
     * Built fresh on every read; the back header action stays available while the route loads.
     */
    private val loadingTemplate: Template
        get() = RoutePreviewNavigationTemplate.Builder()
            .setLoading(true)
            .setHeaderAction(Action.BACK)
            .setTitle(
                carContext.getString(R.string.loading)
            )
            .build()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Runs once per screen creation; results arrive later through onUiStateUpdated.
        viewModel.loadRoute(destination)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        carContext.onBackPressedDispatcher.addCallback(backPressCallback)
        viewModel.addOnUiStateUpdated(this)
        // Applies the current state right away, so a state reached while paused is still drawn and
        // the template refreshed on resume.
        onUiStateUpdated(viewModel.uiState)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        backPressCallback.remove()
        // While paused, state changes are not drawn; the next onResume catches up by applying the
        // current state.
        viewModel.removeOnUiStateUpdated(this)
    }

    /**
     * Reads whatever state is current when the host asks; Error also gets the loading template
     * because its handler finishes the screen.
     */
    override fun onGetTemplate(): Template {
        val uiState = viewModel.uiState
        return when (uiState) {
            is UiState.Ready -> {
                createReadyTemplate(uiState)
            }
            is UiState.Loading, is UiState.Error -> {
                loadingTemplate
            }
        }
    }

    private fun createItemList(state: UiState.Ready): ItemList {
        return ItemList.Builder()
            .addItem(
                Row.Builder()
                    .setTitle(state.destinationName)
                    .addText(
                        FormatUtils.formatNavigationMetrics(
                           state.distance,
                           state.duration
                        )
                    )
                    .build()
            )
            .setOnSelectedListener { i: Int -> viewModel.onNavigationStartClicked(state.route) }
            .build()
    }

    private fun createReadyTemplate(ready: UiState.Ready): RoutePreviewNavigationTemplate {
        return RoutePreviewNavigationTemplate.Builder()
            .setItemList(createItemList(ready))
            .setTitle(
                carContext.getString(R.string.route_preview_title)
            )
            .setHeaderAction(Action.BACK)
            .setMapActionStrip(
                ActionStrip.Builder()
                    .addAction(
                        // Offers switching to the camera position that is not currently shown
                        when (ready.cameraPosition) {
                            // Example: with the camera at DESTINATION, the strip shows the
                            // overview icon; tapping it calls onOverviewClicked, and the next
                            // Ready state swaps in the destination icon.
                            UiState.Ready.CameraPosition.DESTINATION -> buildOverviewAction()
                            UiState.Ready.CameraPosition.OVERVIEW -> buildDestinationAction()
                        }
                    )
                    .build()
            )
            .setNavigateAction(
                Action.Builder()
                    .setTitle(
                        carContext.getString(R.string.start_navigation_title)
                    )
                    .setOnClickListener { }
                    .build()
            )
            .build()
    }

    private fun buildDestinationAction(): Action {
        return Action.Builder()
            .setIcon(
                CarIcon.Builder(
                    IconCompat.createWithResource(carContext, R.drawable.ic_zoom_destination_button)
                )
                    .build()
            )
            .setOnClickListener { viewModel.onDestinationClicked() }
            .build()
    }

    private fun buildOverviewAction(): Action {
        return Action.Builder()
            .setIcon(
                CarIcon.Builder(
                    IconCompat.createWithResource(carContext, R.drawable.ic_camera_overview)
                )
                    .build()
            )
            .setOnClickListener { viewModel.onOverviewClicked() }
            .build()
    }

    override fun onUiStateUpdated(state: UiState) {
        // Invalidating first makes the host ask for a new template for every state, including
        // Loading and Error.
        invalidate()

        when (state) {
            is UiState.Ready -> {
                previewLayer.drawRoutePreview(state)
                // Tracking is turned off before the preview framing below is applied.
                cameraController.disableCameraTracking()

                when (state.cameraPosition) {
                    UiState.Ready.CameraPosition.DESTINATION -> {
                        // Zooms to the destination given to this screen, not to a point taken from
                        // the route.
                        cameraController.moveCameraToLocation(destination.latLng)
                    }
                    UiState.Ready.CameraPosition.OVERVIEW -> {
                        // Frames every waypoint of the route, start to end, in one view.
                        cameraController.showAllOfPolylineDelayed(state.route.waypoints.map { it.latLng })
                    }
                }
            }
            is UiState.Loading -> {
                previewLayer.clearAll()
            }
            is UiState.Error -> {
                previewLayer.clearAll()
                // Picks the toast text by exception type; any type not listed, such as a plain
                // network error, falls to the generic route-loading message.
                state.exception.let {
                    showToast(
                        carContext,
                        when (it) {
                            is RouteProvider.RouteNotFoundException -> R.string.error_no_route_to_that_target
                            is AuthorizationException -> R.string.error_not_authorized
                            is RouteDtoConverter.RouteConversionExceptions -> R.string.error_processing_route
                            is NoLocationAvailableException -> R.string.notification_navigation_starts_on_location_fix
                            else -> R.string.error_loading_route
                        }
                    )
                }

                // Finishing right after the toast pops this screen, so the loading template for
                // Error is never left on screen.
                finish()
            }
        }
    }
}
