/*
 * Shows an Android Auto route preview for one destination and keeps the car template, the map
 * preview layer and the camera in step with the view model's state. In onCreate the screen draws a
 * placeholder preview, asks the view model to load the route, and collects state updates while
 * resumed. Each update invalidates the screen, so the host calls onGetTemplate, which rebuilds the
 * template from the view model's current state value. The same update redraws the map layer and
 * moves the camera. An error shows a toast and closes the screen.
 */
package net.ixdavel.pellatia.feature.androidauto.ui.preview

import androidx.activity.OnBackPressedCallback
import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.CarIcon
import androidx.car.app.model.Header
import androidx.car.app.model.ItemList
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.car.app.navigation.model.RoutePreviewNavigationTemplate
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.route.NoLocationAvailableException
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider
import net.ixdavel.multiplatform.navigation.routing.route.provider.dto.RouteDtoConverter
import net.ixdavel.pellatia.core.common.network.AuthorizationException
import net.ixdavel.pellatia.feature.androidauto.R
import net.ixdavel.pellatia.feature.androidauto.domain.camera.CameraHandler
import net.ixdavel.pellatia.feature.androidauto.utils.FormatUtils
import net.ixdavel.pellatia.feature.androidauto.utils.showToast
import net.ixdavel.pellatia.feature.navigation.preview.Preview
import net.ixdavel.pellatia.feature.navigation.preview.PreviewLayer
import net.ixdavel.pellatia.feature.navigation.preview.UserStartLocation

/**
 * Observes its own lifecycle. The back callback is live only between onResume and onPause, and
 * state collection runs only while the screen is resumed.
 */
class PreviewScreen(
    carContext: CarContext,
    internal val viewModel: PreviewScreenViewModel,
    private val previewLayer: PreviewLayer,
    private val cameraHandler: CameraHandler,
    private val destination: Routable,
    private val onBackPress: () -> Unit
) : Screen(carContext), DefaultLifecycleObserver {

    /**
     * Back handling notifies the view model, clears the map preview, then calls onBackPress. It is
     * added to the dispatcher in onResume and removed in onPause, so a paused screen never handles
     * back.
     */
    private val backPressCallback: OnBackPressedCallback

    init {
        // Without this registration, onCreate, onResume and onPause below would never be called,
        // and nothing would load.
        this.lifecycle.addObserver(this)
        backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onClosePreviewClicked()
                previewLayer.clearAll()
                onBackPress.invoke()
            }
        }
    }

    /**
     * A getter, so each access builds a new template. It serves both the Loading and the Error
     * states.
     */
    private val loadingTemplate: Template
        get() {
            return RoutePreviewNavigationTemplate.Builder().setLoading(true).setHeader(
                Header.Builder().setTitle(carContext.getString(R.string.loading))
                    .setStartHeaderAction(Action.BACK).build()
            ).build()
        }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        lifecycleScope.launch {
            // Collection is cancelled when the screen drops below RESUMED and restarted when it
            // resumes again.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collect { onUiStateUpdated(it) }
            }
        }
        // The placeholder is drawn before loadRoute, so the destination is on the map while the
        // route is fetched.
        initPreviewLayer()
        viewModel.loadRoute(destination)
    }

    // Shows the destination with a placeholder start while the route is still being processed.
    private fun initPreviewLayer() {
        val startLocation: Preview.StartLocation = UserStartLocation(LatLng(0.0, 0.0), "")
        val destinations: List<Routable> = listOf(destination)
        // The route data starts as PROCESSING with no route, because none has been loaded yet.
        val previewRouteData = Preview.PreviewRouteDate(Preview.PreviewRouteDate.State.PROCESSING, null)
        previewLayer.onPreviewUpdated(
            Preview(
                startLocation,
                destinations,
                previewRouteData,
                null
            )
        )
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        carContext.onBackPressedDispatcher.addCallback(backPressCallback)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        backPressCallback.remove()
    }

    override fun onGetTemplate(): Template {
        // Reads the latest state value directly instead of the collected one, so a rebuild after
        // invalidate always reflects the newest state. Error reuses the loading template because
        // onUiStateUpdated finishes the screen on error.
        return when (val state = viewModel.state.value) {
            is PreviewScreenState.Ready -> createReadyTemplate(state)
            is PreviewScreenState.Loading -> loadingTemplate
            is PreviewScreenState.Error -> loadingTemplate
        }
    }

    private fun createReadyTemplate(
        state: PreviewScreenState.Ready
    ): RoutePreviewNavigationTemplate {
        return RoutePreviewNavigationTemplate.Builder().setItemList(createItemList(state))
            .setHeader(
                Header.Builder().setTitle(carContext.getString(R.string.route_preview_title))
                    .setStartHeaderAction(Action.BACK).build()
            ).setMapActionStrip(
                ActionStrip.Builder().addAction(
                    when (state.cameraPosition) {
                        // The strip offers the view the camera is not showing. At DESTINATION it
                        // shows the overview button, and at OVERVIEW it shows the destination
                        // button.
                        PreviewScreenState.Ready.CameraPosition.DESTINATION -> buildOverviewAction()
                        PreviewScreenState.Ready.CameraPosition.OVERVIEW -> buildDestinationAction()
                    }
                ).build()
            ).setNavigateAction(
                Action.Builder().setTitle(carContext.getString(R.string.start_navigation_title))
                    .setOnClickListener { }.build()
            ).build()
    }

    /**
     * A single row with the destination name and the formatted distance and duration.
     */
    private fun createItemList(state: PreviewScreenState.Ready): ItemList {
        return ItemList.Builder().addItem(
            Row.Builder().setTitle(state.destinationName).addText(
                FormatUtils.formatNavigationMetrics(
                    state.distance, state.duration
                )
            ).build()
        ).setOnSelectedListener {
            // The preview is cleared before the view model gets the route, so it does not stay on
            // the map once navigation is requested.
            previewLayer.clearAll()
            viewModel.onStartNavigationClicked(state.route)
        }.build()
    }

    private fun buildDestinationAction(): Action {
        return Action.Builder().setIcon(
            CarIcon.Builder(
                IconCompat.createWithResource(
                    carContext, R.drawable.feature_android_auto_ic_zoom_destination_button
                )
            ).build()
        ).setOnClickListener {
            // Only notifies the view model. The camera moves when the resulting Ready state
            // arrives in onUiStateUpdated.
            viewModel.onDestinationClicked()
        }.build()
    }

    private fun buildOverviewAction(): Action {
        return Action.Builder().setIcon(
            CarIcon.Builder(
                IconCompat.createWithResource(
                    carContext, R.drawable.feature_android_auto_ic_camera_overview
                )
            ).build()
        ).setOnClickListener {
            viewModel.onOverviewClicked()
        }.build()
    }

    internal fun onUiStateUpdated(state: PreviewScreenState) {
        // Invalidating first makes the host re-read viewModel.state.value through onGetTemplate,
        // whatever branch runs below.
        invalidate()
        when (state) {
            is PreviewScreenState.Ready -> {
                // The real origin from the loaded route replaces the placeholder start that
                // initPreviewLayer drew.
                val startLocation: Preview.StartLocation = UserStartLocation(state.route.origin, "")
                val destinations = listOf(state.route.destination)
                // COMPLETED together with the route lets the layer draw the finished route instead
                // of the processing placeholder.
                val previewRouteData = Preview.PreviewRouteDate(Preview.PreviewRouteDate.State.COMPLETED, state.route)
                previewLayer.onPreviewUpdated(
                    Preview(
                        startLocation,
                        destinations,
                        previewRouteData,
                        null
                    )
                )
                // Tracking is turned off before each explicit camera move below.
                cameraHandler.disableCameraTracking()
                when (state.cameraPosition) {
                    PreviewScreenState.Ready.CameraPosition.DESTINATION -> {
                        // Uses the destination passed to the constructor, not
                        // state.route.destination.
                        cameraHandler.moveCameraToLocation(destination.latLng)
                    }
                    PreviewScreenState.Ready.CameraPosition.OVERVIEW -> {
                        // Frames every waypoint of the route, so the whole route fits in view.
                        cameraHandler.showAllOfPolylineDelayed(state.route.waypoints.map { it.latLng })
                    }
                }
            }
            PreviewScreenState.Loading -> {
                // Loading clears the map so no stale route stays visible.
                previewLayer.clearAll()
            }
            is PreviewScreenState.Error -> {
                previewLayer.clearAll()
                // Picks a message by exception type. The first matching branch wins, and any other
                // exception falls back to the generic route loading error. For example, a missing
                // location fix shows the message that navigation starts once a location is found.
                carContext.showToast(
                    when (val exception = state.exception) {
                        is RouteProvider.RouteNotFoundException -> {
                            net.ixdavel.pellatia.feature.navigation.R.string.error_no_route_to_that_target
                        }
                        is AuthorizationException -> {
                            net.ixdavel.pellatia.feature.navigation.R.string.error_not_authorized
                        }
                        is RouteDtoConverter.RouteConversionExceptions -> {
                            net.ixdavel.pellatia.feature.navigation.R.string.error_processing_route
                        }
                        is NoLocationAvailableException -> {
                            net.ixdavel.pellatia.feature.navigation.R.string.notification_navigation_starts_on_location_fix
                        }
                        else -> net.ixdavel.pellatia.feature.navigation.R.string.error_loading_route
                    }
                )
                // After the toast, the screen removes itself from the screen stack.
                finish()
            }
        }
    }
}
