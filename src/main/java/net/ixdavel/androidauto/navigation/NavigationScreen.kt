/*
 * Drives the car navigation display from the view model's UiState: onGetTemplate picks one
 * template per state, and each state change redraws the screen, moves the camera and shows or
 * hides the speed limit. The state listener, map gesture listener, speed-limit surface listener
 * and back-press callback are attached in onResume and detached in onPause, so updates reach this
 * screen only while it is resumed. The stop broadcast, the back press and every stop button all
 * end in viewModel.onStopClicked. Template buttons call into the view model or the camera
 * controller, and the state change that follows redraws the screen.
 */
package net.ixdavel.androidauto.navigation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.OnBackPressedCallback
import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.CarIcon
import androidx.car.app.model.ItemList
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.car.app.navigation.model.NavigationTemplate
import androidx.car.app.navigation.model.RoutePreviewNavigationTemplate
import androidx.car.app.navigation.model.RoutingInfo
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import net.ixdavel.androidauto.R
import net.ixdavel.androidauto.camera.CameraController
import net.ixdavel.androidauto.map.MapGestureEventListener
import net.ixdavel.androidauto.map.MapSurfaceHolder
import net.ixdavel.androidauto.map.surface.MapboxMapSurface
import net.ixdavel.androidauto.navigation.NavigationViewModel.OnUiStateUpdatedListener
import net.ixdavel.androidauto.navigation.NavigationViewModel.UiState
import net.ixdavel.androidauto.navigation.speed.SpeedLimitWidget
import net.ixdavel.androidauto.utils.FormatUtils
import net.ixdavel.multiplatform.navigation.ui.utils.LabelParser

/**
 * Serves as its own lifecycle observer, UI-state listener and map gesture listener; the
 * lifecycle.addObserver call in init is what makes the onResume, onPause and onDestroy overrides
 * below run.
 */
class NavigationScreen(
        carContext: CarContext,
        private val viewModel: NavigationViewModel,
        private val cameraController: CameraController,
        private val mapboxCarMap: MapSurfaceHolder,
) : Screen(carContext), DefaultLifecycleObserver, OnUiStateUpdatedListener, MapGestureEventListener {

    /**
     * Gets surface events only while resumed; every state update shows or hides it through
     * updateSpeedLimit.
     */
    private val speedLimitWidget = SpeedLimitWidget()
    /**
     * Both creators are used only for the Navigation state template, and they rebuild their output
     * on each redraw.
     */
    private val navigationInfoCreator = NavigationInfoCreator(carContext)
    private val travelEstimateCreator = TravelEstimateCreator()

    /**
     * Lets other parts of the app end navigation by sending a broadcast with the STOP_NAVIGATION
     * action.
     */
    private var stopNavigationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.onStopClicked()
        }
    }

    /**
     * Created enabled, so while it is added (from onResume to onPause) a back press is consumed
     * here and stops navigation instead of popping the screen.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.onStopClicked()
        }
    }

    /**
     * The receiver is registered as not exported, so broadcasts from other apps do not reach it,
     * and it stays registered for the screen's whole life until onDestroy.
     */
    init {
        lifecycle.addObserver(this)
        ContextCompat.registerReceiver(carContext,
                stopNavigationReceiver, IntentFilter(STOP_NAVIGATION),
                ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        carContext.onBackPressedDispatcher.addCallback(backPressCallback)
        viewModel.addOnUiStateUpdatedListener(this)
        mapboxCarMap.addMapGestureEventListener(this)
        mapboxCarMap.addMapSurfaceEventListener(speedLimitWidget)

        // Applies the current state right away so the camera and speed limit catch up with any
        // change made while the screen was paused.
        onUiStateUpdated(viewModel.uiState)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        // Each removal mirrors an add in onResume; if one is skipped, callbacks keep reaching a
        // screen that is no longer in front.
        backPressCallback.remove()
        viewModel.removeOnUiStateUpdatedListener(this)
        mapboxCarMap.removeMapGestureEventListener(this)
        mapboxCarMap.removeMapSurfaceEventListener(speedLimitWidget)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        carContext.unregisterReceiver(stopNavigationReceiver)
    }

    /**
     * The car host calls this after invalidate(). The when has no else branch, so adding a UiState
     * type stops compilation until it gets a template here.
     */
    override fun onGetTemplate(): Template {
        return when (val uiState = viewModel.uiState) {
            is UiState.Loading -> getLoadingTemplate()
            is UiState.Navigation -> getNavigationInfoTemplate(uiState)
            is UiState.DestinationReached -> getDestinationReachedTemplate(uiState)
            is UiState.Free -> getFreeModeNavigationTemplate()
            is UiState.Overview -> getOverViewTemplate()
        }
    }

    /**
     * Shows the trip summary as a route preview whose single navigate button stops navigation.
     */
    private fun getDestinationReachedTemplate(
            destinationReached: UiState.DestinationReached
    ): Template {
        return RoutePreviewNavigationTemplate.Builder()
                .setTitle(carContext.getString(R.string.destination_reached_title))
                .setItemList(createItemList(destinationReached))
                .setNavigateAction(
                        Action.Builder()
                                .setTitle(carContext.getString(R.string.stop_navigation_title))
                                .setOnClickListener { viewModel.onStopClicked() }
                                .build())
                .build()
    }

    /**
     * A selection listener is set because the route preview template does not accept a list that
     * cannot be selected; the row's title is the parsed destination label, and its text is the
     * distance driven plus the duration.
     */
    private fun createItemList(destinationReached: UiState.DestinationReached): ItemList {
        return ItemList.Builder()
                .addItem(
                        Row.Builder()
                                .setTitle(
                                        LabelParser.parseTitle(
                                                destinationReached.routable.label))
                                .addText(
                                        FormatUtils.formatNavigationMetrics(
                                                destinationReached.distanceDriven,
                                                destinationReached.duration
                                        ))
                                .build())
                .setOnSelectedListener {} // selecting the row does nothing
                .build()
    }

    /**
     * Shows no routing info, only Continue and the zoom, tilt and pan map buttons;
     * updateCameraState does the route framing for this state.
     */
    private fun getOverViewTemplate(): NavigationTemplate {
        return NavigationTemplate.Builder()
                .setActionStrip(
                        ActionStrip.Builder().addAction(buildContinueNavigationAction()).build())
                .setMapActionStrip(
                        ActionStrip.Builder()
                                .addAction(buildZoomInAction())
                                .addAction(buildZoomOutAction())
                                .addAction(buildTiltAction())
                                .addAction(Action.Builder(Action.PAN).build())
                                .build())
                .build()
    }

    /**
     * Routing info marked as loading makes the host show progress, and Stop stays available so the
     * user can cancel before a route arrives.
     */
    private fun getLoadingTemplate(): NavigationTemplate {
        return NavigationTemplate.Builder()
                .setNavigationInfo(RoutingInfo.Builder().setLoading(true).build())
                .setActionStrip(
                        ActionStrip.Builder().addAction(buildStopNavigationAction()).build())
                .build()
    }

    /**
     * The sound icon follows audioEnabled, and the next-maneuver info and destination estimate are
     * rebuilt from this state on each call.
     */
    private fun getNavigationInfoTemplate(uiState: UiState.Navigation): NavigationTemplate {
        return NavigationTemplate.Builder()
                .setActionStrip(ActionStrip.Builder()
                                .addAction(buildSoundAction(uiState.audioEnabled))
                                .addAction(buildStopNavigationAction())

                                .build())
                .setMapActionStrip(ActionStrip.Builder()
                        .addAction(buildCameraOverViewAction())
                        .addAction(Action.Builder(Action.PAN).build())
                        .build())
                .setNavigationInfo(navigationInfoCreator.createNavigationInfo(uiState))
                .setDestinationTravelEstimate(travelEstimateCreator.createTravelEstimate(uiState.travelEstimate))
                .build()
    }


    /**
     * Same buttons as the overview template, but pan comes first in the map strip.
     */
    private fun getFreeModeNavigationTemplate(): Template {
        return NavigationTemplate.Builder()
                .setActionStrip(ActionStrip.Builder()
                        .addAction(buildContinueNavigationAction())
                        .build())
                .setMapActionStrip(ActionStrip.Builder()
                        .addAction(Action.Builder(Action.PAN).build())
                        .addAction(buildZoomInAction())
                        .addAction(buildZoomOutAction())
                        .addAction(buildTiltAction())
                        .build())
                .build()
    }


    /**
     * Tells the view model about the scroll first, then returns the default handling's result as
     * the answer on whether the gesture was handled.
     */
    override fun scroll(
            mapboxCarMapSurface: MapboxMapSurface,
            distanceX: Float,
            distanceY: Float,
    ): Boolean {
        viewModel.onMapScroll()
        return super.scroll(mapboxCarMapSurface, distanceX, distanceY)
    }

    /**
     * FLAG_IS_PERSISTENT keeps this button visible when the host hides the other map buttons.
     */
    private fun buildCameraOverViewAction(): Action {
        return Action.Builder()
                .setFlags(Action.FLAG_IS_PERSISTENT)
                .setIcon(
                        CarIcon.Builder(
                                IconCompat.createWithResource(carContext, R.drawable.ic_camera_overview))
                                .build())
                .setOnClickListener { viewModel.onOverviewClicked() }
                .build()
    }

    private fun buildZoomInAction(): Action {
        return Action.Builder()
                .setIcon(
                        CarIcon.Builder(IconCompat.createWithResource(carContext, R.drawable.ic_zoom_in))
                                .build())
                .setOnClickListener { this.cameraController.zoomIn() }
                .build()
    }

    private fun buildZoomOutAction(): Action {
        return Action.Builder()
                .setIcon(
                        CarIcon.Builder(IconCompat.createWithResource(carContext, R.drawable.ic_zoom_out))
                                .build())
                .setOnClickListener { this.cameraController.zoomOut() }
                .build()
    }

    /**
     * A tap flies the camera to the current location.
     */
    private fun buildTiltAction(): Action {
        return Action.Builder()
                .setIcon(
                        CarIcon.Builder(
                                IconCompat.createWithResource(carContext, R.drawable.ic_camera_folow))
                                .build())
                .setOnClickListener { this.cameraController.cameraFlyToCurrentLocation() }
                .build()
    }

    private fun buildStopNavigationAction(): Action {
        return Action.Builder()
                .setIcon(
                        CarIcon.Builder(IconCompat.createWithResource(carContext, R.drawable.ic_close))
                                .build())
                .setOnClickListener { viewModel.onStopClicked() }
                .build()
    }

    /**
     * The icon shows the audio state at build time; a click only informs the view model, and the
     * new icon appears when the resulting state update redraws the template.
     */
    private fun buildSoundAction(audioEnabled: Boolean): Action {
        return Action.Builder()
                .setIcon(
                        CarIcon.Builder(
                                IconCompat.createWithResource(
                                        carContext,
                                        if (audioEnabled) R.drawable.ic_audio_on
                                        else R.drawable.ic_audio_off))
                                .build())
                .setOnClickListener { viewModel.onAudioButtonClicked() }
                .build()
    }

    private fun buildContinueNavigationAction(): Action {
        return Action.Builder()
                .setTitle(carContext.getString(R.string.continue_title))
                .setOnClickListener { viewModel.onContinueClicked() }
                .build()
    }

    /**
     * invalidate only asks the host to call onGetTemplate again, so the camera and speed-limit
     * updates run at once on the same state.
     */
    override fun onUiStateUpdated(state: UiState) {
        invalidate()
        updateCameraState(state)
        updateSpeedLimit(state)
    }

    /**
     * Loading, Navigation and DestinationReached make the camera follow the car; Free and Overview
     * stop following, and Overview also fits the view to the route's waypoint coordinates.
     */
    private fun updateCameraState(state: UiState) {
        if (state is UiState.DestinationReached
                || state is UiState.Loading
                || state is UiState.Navigation)
                cameraController.enableCameraTracking()
        else if (state == UiState.Free) {
            cameraController.disableCameraTracking()
        }
        else if (state is UiState.Overview) {
            cameraController.disableCameraTracking()
            cameraController.showAllOfPolylineDelayed(
                    state.route.waypoints.map { it.latLng }
            )
        }
    }

    private fun updateSpeedLimit(state: UiState) {
        // The limit is hidden in every state except Navigation, and also in Navigation when no
        // limit is known.
        if (state is UiState.Navigation && state.speedLimit != null) {
            speedLimitWidget.showSpeedLimit(state.speedLimit)
        } else {
            speedLimitWidget.hideSpeedLimit()
        }
    }

    companion object {
        /**
         * Action string that the receiver filters on; a broadcast with any other action does not
         * stop navigation.
         */
        const val STOP_NAVIGATION = "stop-navigation"
    }
}
