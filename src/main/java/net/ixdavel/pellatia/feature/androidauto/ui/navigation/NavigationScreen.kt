/*
 * Drives the Android Auto navigation screen from the view model's state, picking one of five car
 * templates for each state. Each state emission invalidates the screen, and the host then calls
 * onGetTemplate, which reads the latest state value. The Mapbox map is installed with a gesture
 * handler, and scrolling it leaves the overview countdown and tells the view model the user is
 * interacting. The Overview state shows an alert and starts a timed job that continues navigation
 * on its own unless the user continues, dismisses or scrolls first. A stop-navigation receiver
 * lives from create to destroy, while the back handler and state collection are active only while
 * the screen is resumed.
 */
package net.ixdavel.pellatia.feature.androidauto.ui.navigation

import android.content.IntentFilter
import androidx.activity.OnBackPressedCallback
import androidx.car.app.AppManager
import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.Alert
import androidx.car.app.model.AlertCallback
import androidx.car.app.model.CarIcon
import androidx.car.app.model.CarText
import androidx.car.app.model.Header
import androidx.car.app.model.ItemList
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.car.app.navigation.model.NavigationTemplate
import androidx.car.app.navigation.model.RoutePreviewNavigationTemplate
import androidx.car.app.navigation.model.RoutingInfo
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.extension.androidauto.DefaultMapboxCarMapGestureHandler
import com.mapbox.maps.extension.androidauto.MapboxCarMap
import com.mapbox.maps.extension.androidauto.MapboxCarMapEx
import com.mapbox.maps.extension.androidauto.MapboxCarMapSurface
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.ixdavel.multiplatform.navigation.ui.utils.LabelParser
import net.ixdavel.pellatia.feature.androidauto.R
import net.ixdavel.pellatia.feature.androidauto.ui.navigation.info.NavigationInfoFactory
import net.ixdavel.pellatia.feature.androidauto.ui.navigation.info.TravelEstimateFactory
import net.ixdavel.pellatia.feature.androidauto.ui.settings.SettingsScreen
import net.ixdavel.pellatia.feature.androidauto.utils.FormatUtils
import net.ixdavel.pellatia.feature.navigation.StopNavigationReceiver

/**
 * Observes its own lifecycle, so the DefaultLifecycleObserver overrides below run as the host
 * moves this screen through create, resume, pause and destroy.
 */
class NavigationScreen(
    carContext: CarContext,
    mapboxCarMap: MapboxCarMap,
    internal val viewModel: NavigationScreenViewModel,
    private val stopNavigationReceiver: StopNavigationReceiver,
) : Screen(carContext),
    DefaultLifecycleObserver {

    companion object {
        /**
         * Action string for the IntentFilter that the stop-navigation receiver listens on.
         */
        private const val ACTION_STOP_NAVIGATION = "stop-navigation"
        /**
         * Shared by showAlert and every dismissAlert call, so each dismissal targets the alert
         * shown in overview.
         */
        private const val CONTINUE_NAVIGATION_ALERT_ID = 1
        /**
         * Subtracted from the alert duration: the auto-continue fires after 10_000 - 200 = 9_800
         * ms.
         */
        private const val BUFFER_TIME_BEFORE_DISMISS_MS = 200L
        private const val CONTINUE_NAVIGATION_ALERT_DURATION_MS = 10_000L
    }

    /**
     * The pending auto-continue job, or null when no countdown is running.
     */
    private var overviewCountDownJob: Job? = null
    private val navigationInfoFactory = NavigationInfoFactory(carContext)
    private val travelEstimateFactory = TravelEstimateFactory()

    /**
     * Enabled from creation, but it is added to the dispatcher only while the screen is resumed,
     * so a back press stops navigation instead of popping this screen.
     */
    private val backPressCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onStopNavigationClicked()
            }
        }

    private val gestureHandler =
        object : DefaultMapboxCarMapGestureHandler() {

            // Keeps the default scroll handling and then leaves overview: it cancels the
            // countdown, closes the alert and tells the view model, which is expected to switch to
            // the interacting state.
            override fun onScroll(mapboxCarMapSurface: MapboxCarMapSurface, visibleCenter: ScreenCoordinate, distanceX: Float, distanceY: Float) {
                super.onScroll(mapboxCarMapSurface, visibleCenter, distanceX, distanceY)
                stopOverviewCountDown()
                carContext.getCarService(AppManager::class.java).dismissAlert(CONTINUE_NAVIGATION_ALERT_ID)
                viewModel.onMapInteracted()
            }
        }

    /**
     * A 10 s alert whose only button cancels the countdown without continuing, so the screen stays
     * in overview until the user acts.
     */
    private val continueNavigationAlert: Alert = Alert
        .Builder(CONTINUE_NAVIGATION_ALERT_ID, CarText.create(carContext.getString(R.string.continue_navigation)), CONTINUE_NAVIGATION_ALERT_DURATION_MS)
        .addAction(
            Action.Builder().setTitle(carContext.getString(R.string.dismiss)).setOnClickListener {
                stopOverviewCountDown()
            }.build(),
        )
        .setCallback(
            object : AlertCallback {
                // The alert timing out or being cancelled does not touch the countdown job, which
                // runs on its own timer.
                override fun onCancel(reason: Int) = Unit

                override fun onDismiss() = Unit
            },
        )
        .build()

    /**
     * Registering as an observer here, before the host starts the lifecycle, is what makes
     * onCreate and the other callbacks run.
     */
    init {
        lifecycle.addObserver(this)

        MapboxCarMapEx
            .mapboxMapInstaller(this, mapboxCarMap)
            .gestureHandler(gestureHandler)
            .install()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Not exported, so other apps cannot deliver the stop action to this receiver. onDestroy
        // unregisters it, and the two calls must stay paired.
        ContextCompat.registerReceiver(carContext, stopNavigationReceiver, IntentFilter(ACTION_STOP_NAVIGATION), ContextCompat.RECEIVER_NOT_EXPORTED)
        lifecycleScope.launch {
            // Collection runs only while the screen is resumed and restarts on every resume. The
            // emitted value is ignored because onGetTemplate reads state.value itself.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collect {
                    onUiStateUpdated()
                }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Added on each resume and removed on each pause, so the callback is never registered
        // twice.
        carContext.onBackPressedDispatcher.addCallback(backPressCallback)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        backPressCallback.remove()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Undoes the registration made in onCreate.
        carContext.unregisterReceiver(stopNavigationReceiver)
    }

    /**
     * Runs on every invalidate. In the Overview branch each rebuild cancels the previous countdown
     * and shows the alert again, so any rebuild while in overview restarts the 9.8 s timer.
     */
    override fun onGetTemplate(): Template = when (val uiState = viewModel.state.value) {
        is NavigationScreenState.Navigation -> getNavigationInfoTemplate(uiState)
        is NavigationScreenState.Interacting -> getFreeModeNavigationTemplate()
        is NavigationScreenState.Loading -> getLoadingTemplate()
        is NavigationScreenState.Overview -> getOverViewTemplate().also { startOverviewCountDown() }
        is NavigationScreenState.DestinationReached -> getDestinationReachedTemplate(uiState)
    }

    /**
     * Replaces the map with a route-preview layout: a header, a one-row summary, and a navigate
     * button that ends navigation.
     */
    private fun getDestinationReachedTemplate(destinationReached: NavigationScreenState.DestinationReached): Template = RoutePreviewNavigationTemplate
        .Builder()
        .setHeader(
            Header
                .Builder()
                .setTitle(carContext.getString(R.string.destination_reached_title))
                .build(),
        ).setItemList(createItemList(destinationReached))
        .setNavigateAction(
            Action.Builder().setTitle(carContext.getString(R.string.stop_navigation_title)).setOnClickListener {
                viewModel.onStopNavigationClicked()
            }.build(),
        ).build()

    /**
     * The single row shows the routable's label, parsed by LabelParser, as its title, and the
     * formatted driven distance and duration as its text.
     */
    private fun createItemList(destinationReached: NavigationScreenState.DestinationReached): ItemList = ItemList
        .Builder()
        .addItem(
            Row
                .Builder()
                .setTitle(LabelParser.parseTitle(destinationReached.routable.label))
                .addText(FormatUtils.formatNavigationMetrics(destinationReached.distanceDriven, destinationReached.duration))
                .build(),
        ).setOnSelectedListener { }
        .build()

    /**
     * Shows no routing info, only a continue action and zoom, tilt and pan controls on the map
     * strip.
     */
    private fun getOverViewTemplate() = NavigationTemplate
        .Builder()
        .setActionStrip(
            ActionStrip
                .Builder()
                .addAction(buildContinueNavigationAction())
                .build(),
        ).setMapActionStrip(
            ActionStrip
                .Builder()
                .addAction(buildZoomInAction())
                .addAction(buildZoomOutAction())
                .addAction(buildTiltAction())
                .addAction(Action.Builder(Action.PAN).build())
                .build(),
        ).build()

    /**
     * Shows a loading routing panel, with stop as the only action while a route is pending.
     */
    private fun getLoadingTemplate() = NavigationTemplate
        .Builder()
        .setNavigationInfo(
            RoutingInfo
                .Builder()
                .setLoading(true)
                .build(),
        ).setActionStrip(
            ActionStrip
                .Builder()
                .addAction(buildStopNavigationAction())
                .build(),
        ).build()

    /**
     * The full guidance view: sound, settings and stop in the action strip, overview and pan on
     * the map, and maneuver info plus arrival estimate built by the two factories from the current
     * state.
     */
    private fun getNavigationInfoTemplate(uiState: NavigationScreenState.Navigation): NavigationTemplate = NavigationTemplate
        .Builder()
        .setActionStrip(
            ActionStrip
                .Builder()
                .addAction(buildSoundAction(uiState.audioEnabled))
                .addAction(buildSettingScreenAction())
                .addAction(buildStopNavigationAction())
                .build(),
        ).setMapActionStrip(
            ActionStrip
                .Builder()
                .addAction(buildCameraOverViewAction())
                .addAction(Action.Builder(Action.PAN).build())
                .build(),
        ).setNavigationInfo(navigationInfoFactory.createNavigationInfo(uiState))
        .setDestinationTravelEstimate(travelEstimateFactory.createTravelEstimate(uiState.travelEstimate))
        .build()

    /**
     * Same controls as overview with pan listed first, but building it starts no countdown, so
     * free mode never auto-continues.
     */
    private fun getFreeModeNavigationTemplate(): Template = NavigationTemplate
        .Builder()
        .setActionStrip(
            ActionStrip
                .Builder()
                .addAction(buildContinueNavigationAction())
                .build(),
        ).setMapActionStrip(
            ActionStrip
                .Builder()
                .addAction(Action.Builder(Action.PAN).build())
                .addAction(buildZoomInAction())
                .addAction(buildZoomOutAction())
                .addAction(buildTiltAction())
                .build(),
        ).build()

    /**
     * FLAG_IS_PERSISTENT keeps this map button visible instead of letting the host hide it.
     */
    private fun buildCameraOverViewAction(): Action = Action
        .Builder()
        .setFlags(Action.FLAG_IS_PERSISTENT)
        .setIcon(
            CarIcon
                .Builder(
                    IconCompat.createWithResource(
                        carContext,
                        R.drawable.feature_android_auto_ic_camera_overview,
                    ),
                ).build(),
        ).setOnClickListener { viewModel.onOverviewClicked() }
        .build()

    private fun buildZoomInAction(): Action = Action
        .Builder()
        .setIcon(
            CarIcon
                .Builder(
                    IconCompat.createWithResource(
                        carContext,
                        R.drawable.feature_android_auto_ic_zoom_in,
                    ),
                ).build(),
        ).setOnClickListener { viewModel.onZoomInClicked() }
        .build()

    private fun buildZoomOutAction(): Action = Action
        .Builder()
        .setIcon(
            CarIcon
                .Builder(
                    IconCompat.createWithResource(
                        carContext,
                        R.drawable.feature_android_auto_ic_zoom_out,
                    ),
                ).build(),
        ).setOnClickListener { viewModel.onZoomOutClicked() }
        .build()

    /**
     * Uses the camera-follow icon and reports a follow click rather than a tilt.
     */
    private fun buildTiltAction(): Action = Action
        .Builder()
        .setIcon(
            CarIcon
                .Builder(
                    IconCompat.createWithResource(
                        carContext,
                        R.drawable.feature_android_auto_ic_camera_folow,
                    ),
                ).build(),
        ).setOnClickListener { viewModel.onFollowClicked() }
        .build()

    private fun buildStopNavigationAction(): Action = Action
        .Builder()
        .setIcon(
            CarIcon
                .Builder(
                    IconCompat.createWithResource(
                        carContext,
                        R.drawable.feature_android_auto_ic_close,
                    ),
                ).build(),
        ).setOnClickListener {
            viewModel.onStopNavigationClicked()
        }.build()

    /**
     * The icon reflects the audio flag at build time. After a toggle, the next state emission
     * rebuilds the template and the other icon appears.
     */
    private fun buildSoundAction(audioOn: Boolean): Action = Action
        .Builder()
        .setIcon(
            CarIcon
                .Builder(
                    IconCompat.createWithResource(
                        carContext,
                        if (audioOn) R.drawable.feature_android_auto_ic_audio_on else R.drawable.feature_android_auto_ic_audio_off,
                    ),
                ).build(),
        ).setOnClickListener { viewModel.onAudioToggleClicked() }
        .build()

    /**
     * The manual path out of overview or free mode, doing the same steps as the timer: cancel,
     * dismiss the alert, then notify the view model.
     */
    private fun buildContinueNavigationAction(): Action = Action
        .Builder()
        .setTitle(carContext.getString(R.string.continue_title))
        .setOnClickListener {
            stopOverviewCountDown()
            carContext.getCarService(AppManager::class.java).dismissAlert(CONTINUE_NAVIGATION_ALERT_ID)
            viewModel.onContinueClicked()
        }.build()

    /**
     * Pushing settings pauses this screen, which removes the back callback and suspends state
     * collection until the settings screen is popped.
     */
    private fun buildSettingScreenAction(): Action = Action
        .Builder()
        .setIcon(
            CarIcon
                .Builder(
                    IconCompat.createWithResource(
                        carContext,
                        R.drawable.feature_android_auto_ic_setting,
                    ),
                ).build(),
        ).setOnClickListener { screenManager.push(SettingsScreen(carContext)) }
        .build()

    /**
     * Cancels any earlier job first, so at most one auto-continue is pending, then shows the alert
     * before scheduling the 9.8 s continue.
     */
    private fun startOverviewCountDown() {
        overviewCountDownJob?.cancel()
        carContext.getCarService(AppManager::class.java).showAlert(continueNavigationAlert)
        // The job runs on lifecycleScope, so destroying the screen cancels it, as do
        // stopOverviewCountDown() and the next start.
        overviewCountDownJob =
            lifecycleScope.launch {
                // Continue shortly before the alert times out on its own
                delay(CONTINUE_NAVIGATION_ALERT_DURATION_MS - BUFFER_TIME_BEFORE_DISMISS_MS)
                carContext.getCarService(AppManager::class.java).dismissAlert(CONTINUE_NAVIGATION_ALERT_ID)
                viewModel.onContinueClicked()
            }
    }

    /**
     * Public so callers outside the class can halt auto-continue. With no job pending it simply
     * leaves the field null. It does not close the alert.
     */
    fun stopOverviewCountDown() {
        overviewCountDownJob?.cancel()
        overviewCountDownJob = null
    }

    /**
     * invalidate only asks the host to call onGetTemplate again later; the view model is then told
     * the camera state changed.
     */
    internal fun onUiStateUpdated() {
        invalidate()
        viewModel.onCameraStateUpdated()
    }
}
