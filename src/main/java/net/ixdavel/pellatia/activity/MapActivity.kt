/*
 * Runs the main map screen. It builds the map view, toolbar, buttons, growl notifications and a
 * Compose overlay, then updates them from the MapScreenViewModel state. Listeners on the
 * navigation SDK, the map layers and the repositories are added in onResume and removed in
 * onPause, and the two broadcast receivers follow the same pairing. The launch intent is handed to
 * the injected IntentConsumers either in onMapReady or after the first location update completes
 * initialLocationDeferred, and intentConsumed makes sure only one of those paths consumes it. Taps
 * on the map, its layers, the history list and search results turn into previews, navigation
 * starts, fullscreen fragments or dialogs. The "dialog" and "preference" fragment tags are shared
 * by the back handling and the theme recreation checks.
 */
package net.ixdavel.pellatia.activity

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_SCAN
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.utils.PermissionUtils
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener
import net.ixdavel.multiplatform.navigation.model.Maneuver
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler
import net.ixdavel.multiplatform.navigation.routing.events.NavigationResult
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.activity.dialogs.EnableGpsDialog
import net.ixdavel.pellatia.activity.dialogs.PermissionDialogs
import net.ixdavel.pellatia.activity.dialogs.TermsOfUseDialog
import net.ixdavel.pellatia.activity.growls.GrowlFactory
import net.ixdavel.pellatia.android.base.ui.Favorable
import net.ixdavel.pellatia.calendar.growl.CalendarGrowlProvider
import net.ixdavel.pellatia.calendar.repository.CalendarRepository
import net.ixdavel.pellatia.calendar.view.handler.CalendarSelectionDialogHandler
import net.ixdavel.pellatia.contacts.model.Contact
import net.ixdavel.pellatia.core.PayloadRunnable
import net.ixdavel.pellatia.core.common.SearchHandler
import net.ixdavel.pellatia.core.common.app.BaseApplication
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.connection.InternetConnectionInfoProvider
import net.ixdavel.pellatia.core.common.country.CountryCodeProvider
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository
import net.ixdavel.pellatia.core.common.intent.IntentConsumer
import net.ixdavel.pellatia.core.common.intent.IntentPublisher
import net.ixdavel.pellatia.core.common.media.ImageProvider
import net.ixdavel.pellatia.core.common.permission.PermissionRequestHandler
import net.ixdavel.pellatia.core.common.style.StyleProvider
import net.ixdavel.pellatia.core.common.theming.AppThemeHandler
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.common.ui.ActivityViewVisibilityToggle
import net.ixdavel.pellatia.core.common.unit.DistanceConverter
import net.ixdavel.pellatia.core.common.webview.WebViewActivity
import net.ixdavel.pellatia.core.common.workflow.GeoCodingWorkflowInterceptor
import net.ixdavel.pellatia.core.common.workflow.WorkflowManager
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.core.location.utils.LocationUtils
import net.ixdavel.pellatia.core.map.infrastructure.MapView
import net.ixdavel.pellatia.core.map.infrastructure.MapViewFactory
import net.ixdavel.pellatia.core.map.infrastructure.OnMapClickListener
import net.ixdavel.pellatia.core.map.infrastructure.OnMapLongClickListener
import net.ixdavel.pellatia.core.map.infrastructure.OnMapReadyListener
import net.ixdavel.pellatia.core.map.infrastructure.OnMoveListener
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraLockHandler
import net.ixdavel.pellatia.core.map.infrastructure.screenshot.ScreenshotCreator
import net.ixdavel.pellatia.core.map.layer.NavigationStateLayerVisibilityHandler
import net.ixdavel.pellatia.core.map.mapbox.MapboxMapView
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.AnimationUtils
import net.ixdavel.pellatia.core.utils.FormatUtils
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.ViewUtils
import net.ixdavel.pellatia.core.utils.WindowUtils
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.core.utils.openPermissionsSettings
import net.ixdavel.pellatia.databinding.ActivityMapBinding
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.beacon.BluetoothActivationHandler
import net.ixdavel.pellatia.feature.beacon.GrowlBeaconInfoHandler
import net.ixdavel.pellatia.feature.contacts.ContactsFragment
import net.ixdavel.pellatia.feature.contacts.map.ContactsLayer
import net.ixdavel.pellatia.feature.contacts.repository.ContactsRepository
import net.ixdavel.pellatia.feature.eslot.ESlotTour
import net.ixdavel.pellatia.feature.eslot.destination.ESlotStopReachedHandler
import net.ixdavel.pellatia.feature.events.info.InfoFragmentDisplayHandler
import net.ixdavel.pellatia.feature.events.navigation.destination.EventDestinationReachedHandler
import net.ixdavel.pellatia.feature.events.navigation.destination.ScheduledDestinationInfoTrigger
import net.ixdavel.pellatia.feature.favorites.FavoriteLayer
import net.ixdavel.pellatia.feature.history.HistoryFragment
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate
import net.ixdavel.pellatia.feature.navigation.destination.DestinationReachedHandler
import net.ixdavel.pellatia.feature.navigation.emergencylane.EmergencyLaneVoiceNotificationManager
import net.ixdavel.pellatia.feature.navigation.enforcement.warning.EnforcementNotificationHandler
import net.ixdavel.pellatia.feature.navigation.enforcement.warning.notification.EnforcementNotificationPlayer
import net.ixdavel.pellatia.feature.navigation.idle.IdleBehaviorHandler
import net.ixdavel.pellatia.feature.navigation.maneuver.ManeuverLayer
import net.ixdavel.pellatia.feature.navigation.map.route.MapboxRouteLayer
import net.ixdavel.pellatia.feature.navigation.preview.Preview
import net.ixdavel.pellatia.feature.navigation.preview.PreviewHandler
import net.ixdavel.pellatia.feature.navigation.statistics.NavigationStatisticsHandler
import net.ixdavel.pellatia.feature.navigation.statistics.SpeedStatisticsRepository
import net.ixdavel.pellatia.feature.navigation.tracker.RoutableNavigationCountTracker
import net.ixdavel.pellatia.feature.suggestions.ui.SuggestionDisplayHandler
import net.ixdavel.pellatia.feature.trafficevents.TrafficEvent
import net.ixdavel.pellatia.feature.trafficevents.TrafficEventFragment
import net.ixdavel.pellatia.feature.trafficevents.layer.TrafficEventLayer
import net.ixdavel.pellatia.feature.usercount.usercount.repository.UserCountRepository
import net.ixdavel.pellatia.feature.userplace.UserPlacesLayer
import net.ixdavel.pellatia.feature.userplace.car.CarLocationRepository
import net.ixdavel.pellatia.feature.zendesk.helpcenter.HelpCenterHandler
import net.ixdavel.pellatia.feature.zendesk.notification.GrowlFeedbackNotificationHandler
import net.ixdavel.pellatia.feedback.FeedbackHandler
import net.ixdavel.pellatia.feedback.FeedbackSelectionDialog
import net.ixdavel.pellatia.feedback.closures.CreateClosureReportWorkflow
import net.ixdavel.pellatia.feedback.map.layer.TicketLocationLayer
import net.ixdavel.pellatia.feedback.ticketlocation.TicketLocation
import net.ixdavel.pellatia.feedback.ticketlocation.TicketLocationDialog
import net.ixdavel.pellatia.growl.GrowlFragment
import net.ixdavel.pellatia.map.PreferenceLayerVisibilityHandler
import net.ixdavel.pellatia.message.MessageRepository
import net.ixdavel.pellatia.navigation.DestinationReachedDialog
import net.ixdavel.pellatia.navigation.NavigationLocationService
import net.ixdavel.pellatia.navigation.StopNavigationDialog
import net.ixdavel.pellatia.navigation.destination.PoiDestinationMapClickHandler
import net.ixdavel.pellatia.navigation.info.VehicleTypeGrowlInfoHandler
import net.ixdavel.pellatia.navigation.turncommands.report.ManeuverReportHandler
import net.ixdavel.pellatia.preferences.OverviewPreferencesFragment
import net.ixdavel.pellatia.screen.map.MapScreen
import net.ixdavel.pellatia.screen.map.MapScreenViewModel
import net.ixdavel.pellatia.screen.map.MapScreenViewModel.MapScreenState
import net.ixdavel.pellatia.screen.map.MapScreenViewModel.MapScreenState.ScreenState
import net.ixdavel.pellatia.screen.navigation.NavigationScreenViewModel
import net.ixdavel.pellatia.search.SearchFragment
import net.ixdavel.pellatia.search.qrreader.QrCodeScanHandler
import net.ixdavel.pellatia.shortcuts.PellatiaShortcutUpdater
import net.ixdavel.pellatia.ui.CompassMapButtonHandler
import net.ixdavel.pellatia.ui.MapTouchBlockHandler
import net.ixdavel.pellatia.ui.PlaceSearchEntryProvider
import net.ixdavel.pellatia.ui.statusbanner.StatusBannerAnimationManager
import net.ixdavel.pellatia.update.infrastructure.AppUpdateHandler
import net.ixdavel.pellatia.usercount.UserCountExplanationFragment
import net.ixdavel.pellatia.utils.IntentUtils

/**
 * Hilt entry point that implements many callback interfaces, so the activity passes itself as the
 * listener to the SDK, the layers, the repositories and the fragments. The class is open, and
 * showFeedbackDialog, showSettingsOverview and getToolbarTitle can be overridden.
 */
@AndroidEntryPoint
open class MapActivity : Hilt_MapActivity(),
    CameraLockHandler,
    MapTouchBlockHandler,
    NavigationEventHandler.OnDestinationReachedListener,
    NavigationEventHandler.OnNavigationStartedListener,
    OnMoveListener,
    OnMapClickListener,
    OnMapLongClickListener,
    OnMapReadyListener,
    SearchHandler,
    Toolbar.OnMenuItemClickListener,
    FeedbackHandler.UnreadTicketCountUpdateListener,
    LocationUpdateListener,
    ActivityViewVisibilityToggle,
    AppThemeHandler.RecreationHandler,
    ManeuverLayer.OnManeuverClickedListener,
    TicketLocationLayer.OnTicketLocationClickedListener,
    TrafficEventLayer.TrafficEventLayerListener,
    ContactsLayer.OnContactClickedListener,
    FavoriteLayer.OnFavoriteClickedListener,
    UserPlacesLayer.OnUserPlacesClickedListener,
    UserCountRepository.OnUserCountChangedListener,
    ContactsFragment.OnContactClickListener,
    HistoryFragment.OnHistoryItemClickListener,
    PreviewHandler.PreviewListener,
    InternetConnectionInfoProvider.InternetConnectionListener {

    // region Fields
    // ################################################################################
    protected val mapScreenViewModel by viewModels<MapScreenViewModel>()

    /**
     * Receives map-move durations only while the map screen state is Navigation (see onMove).
     */
    private val navigationScreenViewModel by viewModels<NavigationScreenViewModel>()

    /**
     * Assigned at the end of initMapView during onCreate. Every later lifecycle method forwards to
     * it, so none of them may run before onCreate has finished.
     */
    internal lateinit var mapView: MapView

    /**
     * Inflated first in onCreate. Every view access in this class goes through it or through
     * findViewById on the same content.
     */
    private lateinit var binding: ActivityMapBinding

    /**
     * Its dark-style flag chooses the span colour in getToolbarTitle.
     */
    @Inject
    override lateinit var themeProvider: StyleProvider

    /**
     * Created once, so the addGrowl and removeGrowl calls in initLocationService act on the same
     * instance. Its action asks for the location permission again.
     */
    private val locationPermissionGrowl: GrowlRepository.Growl by lazy {
        GrowlFactory.createMissingLocationPermission(this) { requestLocationPermission() }
    }

    /**
     * True once an IntentConsumer has accepted the current intent. onResume resets it when an
     * intent is present. onMapReady, the coroutine waiting for the first location, and
     * canShowSuggestionFragment all read it.
     */
    private var intentConsumed = false

    /**
     * Shown while GPS is off. Its action opens the enable-GPS dialog. Keeping one instance lets
     * updateGpsStatusGrowl remove exactly the growl it added.
     */
    private val gpsDisabledGrowl: GrowlRepository.Growl by lazy {
        GrowlFactory.createGpsDisabled(this) { showEnableGpsDialog() }
    }

    /**
     * Shown while GPS is on and the permission is held but the SDK has no location yet. It has no
     * action.
     */
    private val gpsAcquiringPositionGrowl: GrowlRepository.Growl by lazy {
        GrowlFactory.createAcquiringPosition(this)
    }

    /**
     * Any broadcast matching the "close-activity" filter finishes this activity and the activities
     * below it in the task. It is registered only between onResume and onPause.
     */
    private var closeActivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finishAffinity()
        }
    }

    /**
     * Recomputes the GPS growls whenever location providers change. An intent without an action is
     * ignored.
     */
    private val gpsStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            if (Regex(LocationManager.PROVIDERS_CHANGED_ACTION).matches(action)) {
                updateGpsStatusGrowl()
            }
        }
    }

    // Completed with the first location update
    private val initialLocationDeferred = CompletableDeferred<Unit>()

    /**
     * Not null while a traffic event fragment is attached. onTrafficEventClick reuses it instead
     * of stacking a second one, and its detach listener sets the field back to null.
     */
    private var trafficEventFragment: TrafficEventFragment? = null

    /**
     * Guards against a second destination-reached dialog. Its detach listener sets it back to
     * null.
     */
    private var destinationReachedDialog: DestinationReachedDialog? = null

    @Inject
    lateinit var appThemeHandler: AppThemeHandler

    @Inject
    lateinit var appThemeProvider: AppThemeProvider

    @Inject
    lateinit var appUpdateHandler: AppUpdateHandler

    @Inject
    lateinit var bluetoothActivationHandler: BluetoothActivationHandler

    @Inject
    lateinit var calendarGrowlProvider: CalendarGrowlProvider

    @Inject
    lateinit var calendarRepository: CalendarRepository

    @Inject
    lateinit var calendarSelectionDialogHandler: CalendarSelectionDialogHandler

    /**
     * The centre-position button asks this handler to animate to the current position.
     */
    @Inject
    lateinit var cameraHandler: CameraHandler

    @Inject
    lateinit var carLocationRepository: CarLocationRepository

    @Inject
    lateinit var compassMapButtonHandler: CompassMapButtonHandler

    @Inject
    lateinit var contactsLayer: ContactsLayer

    @Inject
    lateinit var contactsRepository: ContactsRepository

    @Inject
    lateinit var contextProvider: ContextProvider

    @Inject
    lateinit var countryCodeProvider: CountryCodeProvider

    @Inject
    lateinit var createClosureReportWorkflow: CreateClosureReportWorkflow

    @Inject
    lateinit var destinationReachedHandlers: List<@JvmSuppressWildcards DestinationReachedHandler>

    @Inject
    lateinit var distanceConverter: DistanceConverter

    @Inject
    lateinit var eSlotStopReachedHandler: ESlotStopReachedHandler

    @Inject
    lateinit var emergencyLaneVoiceNotificationManager: EmergencyLaneVoiceNotificationManager

    @Inject
    lateinit var enforcementNotificationHandler: EnforcementNotificationHandler

    @Inject
    lateinit var enforcementNotificationPlayer: EnforcementNotificationPlayer

    @Inject
    lateinit var eventDestinationReachedHandler: EventDestinationReachedHandler

    @Inject
    lateinit var favoriteLayer: FavoriteLayer

    @Inject
    lateinit var feedbackHandler: FeedbackHandler

    @Inject
    lateinit var geoCodingWorkflowInterceptor: GeoCodingWorkflowInterceptor

    @Inject
    lateinit var growlBeaconInfoHandler: GrowlBeaconInfoHandler

    @Inject
    lateinit var growlFeedbackNotificationHandler: GrowlFeedbackNotificationHandler

    @Inject
    lateinit var growlRepository: GrowlRepository

    @Inject
    lateinit var helpCenterHandler: HelpCenterHandler

    @Inject
    lateinit var idleBehaviorHandler: IdleBehaviorHandler

    @Inject
    lateinit var imageProvider: ImageProvider

    @Inject
    lateinit var infoFragmentDisplayHandler: InfoFragmentDisplayHandler

    @Inject
    lateinit var internetConnectionInfoProvider: InternetConnectionInfoProvider

    /**
     * Tried in array order by processIntent, and only the first consumer that accepts the intent
     * is used.
     */
    @Inject
    lateinit var intentConsumers: Array<IntentConsumer>

    @Inject
    lateinit var intentPublisher: IntentPublisher

    @Inject
    lateinit var maneuverLayer: ManeuverLayer

    @Inject
    lateinit var maneuverReportHandler: ManeuverReportHandler

    @Inject
    lateinit var mapViewFactory: MapViewFactory

    @Inject
    lateinit var messageRepository: MessageRepository

    @Inject
    lateinit var navigationSdk: NavigationSdk

    @Inject
    lateinit var navigationStartDelegate: NavigationStartDelegate

    @Inject
    lateinit var navigationStateLayerVisibilityHandler: NavigationStateLayerVisibilityHandler

    @Inject
    lateinit var navigationStatisticsHandler: NavigationStatisticsHandler

    @Inject
    lateinit var permissionRequestHandler: PermissionRequestHandler

    @Inject
    lateinit var placeSearchEntryProvider: PlaceSearchEntryProvider

    @Inject
    lateinit var poiDestinationMapClickHandler: PoiDestinationMapClickHandler

    @Inject
    lateinit var preferenceLayerVisibilityHandler: PreferenceLayerVisibilityHandler

    @Inject
    lateinit var previewHandler: PreviewHandler

    @Inject
    lateinit var qrCodeScanHandler: QrCodeScanHandler

    @Inject
    lateinit var routableNavigationCountTracker: RoutableNavigationCountTracker

    @Inject
    lateinit var shortcutUpdater: PellatiaShortcutUpdater

    @Inject
    lateinit var routeLayer: MapboxRouteLayer

    @Inject
    lateinit var scheduledDestinationInfoTrigger: ScheduledDestinationInfoTrigger

    @Inject
    lateinit var screenshotCreator: ScreenshotCreator

    /**
     * Copied into each new SearchFragment with toList when showSearch runs.
     */
    @Inject
    lateinit var searchEntryProviders: List<@JvmSuppressWildcards SearchEntryProvider>

    @Inject
    lateinit var speedStatisticsRepository: SpeedStatisticsRepository

    @Inject
    lateinit var suggestionDisplayHandler: SuggestionDisplayHandler

    @Inject
    lateinit var ticketLocationLayer: TicketLocationLayer

    @Inject
    lateinit var trafficEventLayer: TrafficEventLayer

    @Inject
    lateinit var userCountRepository: UserCountRepository

    @Inject
    lateinit var userPlacesLayer: UserPlacesLayer

    @Inject
    lateinit var vehicleTypeGrowlInfoHandler: VehicleTypeGrowlInfoHandler

    @Inject
    lateinit var workflowManager: WorkflowManager

    @Inject
    lateinit var cameraComponent: CameraHandler

    private var refererId: String? = null

    /**
     * The first location request launches the system prompt. Every later request in this activity
     * instance shows the settings dialog instead.
     */
    private var locationPermissionRequested = false

    /**
     * Same first-prompt, then-dialog rule as locationPermissionRequested, but for notifications.
     */
    private var notificationPermissionRequested = false

    /**
     * Registered as a field initializer, because registerForActivityResult has to be called before
     * the activity is started. The callback gets a map from each requested permission to whether
     * it was granted.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { isGranted ->
        gmLogDebug { "Location permission result: $isGranted" }
        val fineLocation = ACCESS_FINE_LOCATION
        val coarseLocation = ACCESS_COARSE_LOCATION
        // Both location entries must be exactly true. A missing entry reads as null and counts as
        // denied. The BLUETOOTH_SCAN entry is not checked. For example, {fine=true, coarse=true,
        // scan=false} starts the service, while {fine=false, coarse=true} shows the dialog.
        if (isGranted[fineLocation] == true && isGranted[coarseLocation] == true) {
            startNavigationLocationService()
        } else {
            // After a denial, the dialog's action opens the app's permission settings.
            PermissionDialogs.showRequestLocationPermissionDialog(this) {
                PermissionUtils.openPermissionsSettings(this)
            }
        }
    }
    /**
     * Launches the single notification permission request. A grant needs no further step, and a
     * denial leads to the settings dialog.
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (!isGranted) {
            PermissionDialogs.showRequestNotificationPermissionDialog(this) {
                PermissionUtils.openPermissionsSettings(this)
            }
        }
    }
    // endregion

    // region Lifecycle
    // ################################################################################
    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding has to be inflated and set as content before any listener, inset or fragment
        // lookup below touches the views.
        super.onCreate(savedInstanceState)
        binding = ActivityMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.activityMapButtonsTopRight.mapFeedback.setOnClickListener { showFeedbackDialog() }

        // Insets are attached once here. The orientation is read at this moment, and a
        // configuration change recreates the activity, which reads it again.
        applyWindowInsets()

        binding.centerPositionButtonWrapper.setOnClickListener {
            cameraHandler.animateCurrentPosition()
        }

        compassMapButtonHandler.setCompassButton(
            binding.activityMapButtonsTopRight.showNorthButton
        )

        // The count is hidden here and stays hidden until revealAppUi runs after the map is ready.
        // Tapping it opens the explanation sheet.
        binding.userCountWrapper.setOnClickListener { showUserCountExplanation() }
        binding.userCountWrapper.visibility = View.GONE

        // The Compose overlay is themed by the dark-theme flag read when the content is composed.
        binding.composeView.setContent {
            AppTheme(appThemeProvider.isDarkThemeActive()) {
                MapScreenContent(this@MapActivity).invoke()
            }
        }

        // Order matters: initMapView assigns mapView, which onStart and onResume use right after
        // onCreate returns.
        initAppThemeHandler()
        initToolbar()
        initMapView(savedInstanceState)
        initEventReachedDialogHandler()

        // Runs in lifecycleScope without a started-state gate, so state changes also reach
        // updateUiByState while the activity is paused, until it is destroyed.
        lifecycleScope.launch {
            mapScreenViewModel.state.collect { state ->
                updateUiByState(state)
            }
        }

        lifecycleScope.launch {
            // collectLatest cancels the handler's work for an earlier event as soon as a newer
            // event arrives.
            mapScreenViewModel.events.collectLatest(MoveToCurrentPositionHandler(this@MapActivity))
        }

        (supportFragmentManager.findFragmentById(R.id.growl_fragment) as? GrowlFragment)?.let {
            // If the growl fragment is not found, the repository gets no update listener from this
            // activity.
            growlRepository.setGrowlUpdateListener(it)
        }

        // Shows the GPS dialog only for a launch that carries the "start-up" extra.
        showGpsDialogIfNeeded()

        appUpdateHandler.performAppUpdateCheck()

        showCalendarSelectionIfNeeded()
    }

    private fun applyWindowInsets() {
        // A portrait flag is passed to both cutout listeners. The navigation-bar listener goes on
        // the main layout only.
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        ViewUtils.setNavigationBarsInsetsListener(findViewById(R.id.map_main_layout))
        ViewUtils.setDisplayCutoutInsetsListener(
            findViewById(R.id.fullscreen_fragment_wrapper),
            isPortrait
        )
        ViewUtils.setDisplayCutoutInsetsListener(
            findViewById(R.id.androidViewsContainer),
            isPortrait
        )
    }

    private fun showCalendarSelectionIfNeeded() {
        // A null selection shows nothing. The growl appears only when a selection object exists
        // but holds no chosen calendar.
        calendarRepository.calendarSelection?.let {
            if (!it.hasCalendarSelection()) {
                calendarGrowlProvider.displayCalendarSelectionGrowl()
            }
        }
    }

    private fun showUserCountExplanation() {
        // Shown under the "dialog" tag, which isRecreationValid and recreate also check. The count
        // passed in is the repository's value at the moment the sheet opens.
        UserCountExplanationFragment().apply {
            setOnShowMoreInfoClicked {
                helpCenterHandler.showHelpCenterArticle(ARTICLE_COLLABORATIVE_ROUTING)
            }
            setUserCount(userCountRepository.userCount)
            show(supportFragmentManager, "dialog")
        }
    }

    private fun initEventReachedDialogHandler() {
        // When the event destination handler detaches, the current car location is stored.
        eventDestinationReachedHandler.addDetachListener {
            carLocationRepository.storeCarLocation()
        }
    }

    private fun initAppThemeHandler() {
        // Registers this activity as the recreation handler. Then a dark theme gets light
        // navigation-bar icons and a light theme gets dark ones, to keep contrast.
        appThemeHandler.setRecreationHandler(this)
        if (appThemeHandler.isDarkThemeActive()) {
            WindowUtils.setLightNavigationBarIcons(this)
        } else {
            WindowUtils.setDarkNavigationBarIcons(this)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        // The startup message is loaded only when the startup count is above 1. For example, a
        // count of 2 loads it, while 0 or 1 skips it.
        super.onPostCreate(savedInstanceState)
        if (!firstStartUp) {
            handleStartupMessage()
        }
    }

    private fun processIntent(): Boolean {
        // The referer extra is read before the consumers run, because a successful consumer clears
        // the intent.
        val intent = intent
        refererId = intent.getStringExtra("referer")

        // Each consumer gets its own Intent copy, so changes made by one consumer do not reach the
        // next. firstNotNullOfOrNull stops at the first consumer that returns true.
        val intentConsumer = intentConsumers.firstNotNullOfOrNull { consumer ->
            if (consumer.consume(this, Intent(intent))) {
                consumer
            } else {
                null
            }
        }

        if (intentConsumer != null) {
            // After a successful consume, the intent's contents are cleared and the activity
            // intent is set to null. onResume then sees no intent and does not reset
            // intentConsumed, so the same intent is not handled twice.
            IntentUtils.clear(intent)
            setIntent(null)
            return true
        }

        // Nothing was consumed, so intentConsumed stays false and the other processing path may
        // still try.
        return false
    }

    private fun initMapView(savedInstanceState: Bundle?) {
        // The saved state passed here is the bundle that onSaveInstanceState filled through
        // mapView.
        val mapView = mapViewFactory.createMapView(this, savedInstanceState)
        val mapViewContainerView = binding.mapContainer.mapViewContainer
        mapViewContainerView.addView(mapView as View)

        // Making this activity the camera lock handler means every camera lock becomes a map-touch
        // block of the same duration (see lockCamera).
        mapView.cameraHandler.cameraLockHandler = this

        // onMapReady attaches the move and click listeners and reveals the UI.
        mapView.addOnMapReadyListener(this)

        val watermark = binding.mapContainer.watermark
        // Tapping the watermark opens the map's attribution dialog. The watermark image follows
        // the active theme.
        watermark.setOnClickListener { mapView.showAttributionDialog() }
        watermark.setImageResource(
            if (appThemeHandler.isDarkThemeActive()) {
                R.drawable.ic_watermark_ixdavel_night
            } else {
                R.drawable.ic_watermark_ixdavel
            }
        )

        // The field is set last. Until this line, the name mapView in this method refers to the
        // local value.
        this.mapView = mapView
    }

    /**
     * Called by the state collector and once more in onResume. Navigation closes any open search,
     * keeps the screen on, and hides the Android views and the watermark. Feedback starts the
     * closure report workflow and reports its end back to the view model. Every other state undoes
     * the Navigation changes and re-enables the compass button.
     */
    internal fun updateUiByState(state: MapScreenState) {
        when (state.screenState) {
            ScreenState.Navigation -> {
                closeSearch()
                enableScreenAlwaysOn()
                binding.androidViewsContainer.visibility = View.GONE
                binding.mapContainer.watermark.visibility = View.GONE
            }

            is ScreenState.Feedback -> {
                // The completion lambda tells the view model that feedback ended, which lets the
                // state leave Feedback.
                workflowManager.startWorkflow(createClosureReportWorkflow) {
                    mapScreenViewModel.onFeedbackClosed()
                }
            }

            else -> {
                disableScreenAlwaysOn()
                binding.mapContainer.watermark.visibility = View.VISIBLE
                binding.androidViewsContainer.visibility = View.VISIBLE
                binding.activityMapButtonsTopRight.showNorthButton.isEnabled = true
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Forwards the start event to the map view, which was created in onCreate.
        mapView.onStart()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets the following onResume see a non-null intent, reset
        // intentConsumed and process the new intent.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()

        initialLocationDeferred.start()

        // Checks permissions and may start the location service, so the first location update that
        // releases the intent coroutine below can arrive.
        initLocationService()

        // Each listener added here is removed in onPause, so this activity gets no SDK, layer or
        // repository callbacks while paused.
        userCountRepository.addOnUserCountChangedListener(this)

        appThemeHandler.onResume()

        mapView.onResume()

        navigationSdk.addOnNavigationStartedListener(this)
        navigationSdk.addOnDestinationReachedListener(this)
        navigationSdk.addLocationUpdateListener(this)

        contactsLayer.addOnContactClickedListener(this)
        favoriteLayer.addOnFavoriteClickedListener(this)
        userPlacesLayer.addOnUserPlacesClickedListener(this)
        maneuverLayer.addOnManeuverClickedListener(this)
        trafficEventLayer.addTrafficEventLayerListener(this)
        ticketLocationLayer.addTicketLocationClickedListener(this)
        internetConnectionInfoProvider.addInternetConnectionListener(this)
        // Unread tickets and ticket locations are refreshed on every resume, not just once.
        feedbackHandler.apply {
            addUnreadTicketCountUpdateListener(this@MapActivity)
            refreshUnreadTickets()
            refreshTicketLocations()
        }

        // Both receivers are registered on every resume and unregistered in onPause, so they are
        // live only while resumed.
        registerReceiverSafe(gpsStateReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        registerExportedReceiverSafe(closeActivityReceiver, IntentFilter("close-activity"))

        // Re-applies the current state. Changes made while paused, such as screen-on or view
        // visibility, are then consistent again.
        updateUiByState(mapScreenViewModel.state.value)
        updateGpsStatusGrowl()

        // A non-null intent means there is new or still unconsumed input. Once processIntent
        // succeeds, the intent is null and the flag stays true.
        if (intent != null) {
            intentConsumed = false
        }

        // Process the intent once the initial location is known
        if (!intentConsumed) {
            // Each resume can start a new waiting coroutine. If the first location has already
            // arrived, await returns at once.
            lifecycleScope.launch {
                initialLocationDeferred.await()
                // onMapReady may have handed the intent out while this waited.
                if (!intentConsumed) {
                    intentConsumed = processIntent()
                }
            }
        }

        previewHandler.addPreviewListener(this)

        // Suggestions appear only when no intent was consumed and nothing sits above the growl
        // fragment.
        if (canShowSuggestionFragment()) {
            suggestionDisplayHandler.handleSuggestionDisplay(this) {
                qrCodeScanHandler.show()
            }
        }
    }

    /**
     * last() looks at the most recently added fragment. Any other fragment added on top of
     * GrowlFragment blocks the suggestions.
     */
    private fun canShowSuggestionFragment(): Boolean =
        !intentConsumed &&
                supportFragmentManager.fragments.last() is GrowlFragment

    private fun initLocationService() {
        // Without fine location, the missing-permission growl is shown and permission is
        // requested. The second request in the same instance turns into the settings dialog.
        if (!PermissionUtils.hasPermission(this, ACCESS_FINE_LOCATION)) {
            growlRepository.addGrowl(locationPermissionGrowl)
            requestLocationPermission()
        } else {
            // With fine location, the service starts and the missing-permission growl is removed.
            // The notification permission is asked only on this path, after location is granted.
            startNavigationLocationService()
            growlRepository.removeGrowl(locationPermissionGrowl)

            if (!PermissionUtils.hasPermission(this, POST_NOTIFICATIONS)) {
                requestNotificationPermission()
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // onPause mirrors onResume: theme handler, map view, listeners, receivers and the preview
        // listener are all released here.
        appThemeHandler.onPause()

        mapView.onPause()

        navigationSdk.removeOnNavigationStartedListener(this)
        navigationSdk.removeOnDestinationReachedListener(this)
        navigationSdk.removeLocationUpdateListener(this)

        contactsLayer.removeOnContactClickedListener(this)
        favoriteLayer.removeOnFavoriteClickedListener(this)
        userPlacesLayer.removeOnUserPlacesClickedListener(this)
        maneuverLayer.removeOnManeuverClickedListener(this)
        trafficEventLayer.removeTrafficEventLayerListener(this)
        ticketLocationLayer.removeTicketLocationClickedListener(this)
        internetConnectionInfoProvider.removeInternetConnectionListener(this)
        feedbackHandler.removeUnreadTicketCountUpdateListener(this)

        userCountRepository.removeOnUserCountChangedListener(this)

        unregisterReceiver(gpsStateReceiver)
        unregisterReceiver(closeActivityReceiver)

        previewHandler.removePreviewListener(this)

        // The location service stops on pause only when no navigation is active. During navigation
        // it keeps running.
        if (!navigationSdk.navigationActive) {
            stopNavigationLocationService()
        }
    }

    override fun onLocationUpdated(location: Location) {
        // Every location update refreshes the GPS growls, which removes the acquiring-position
        // growl once the SDK has a location.
        updateGpsStatusGrowl()
        // Only the first update completes the deferred and releases the coroutines waiting in
        // onResume. Later updates skip this because the deferred is no longer active.
        if (initialLocationDeferred.isActive) {
            initialLocationDeferred.complete(Unit)
        }
    }

    private fun updateGpsStatusGrowl() {
        // GPS on removes the disabled growl. If fine location is also granted, the acquiring growl
        // is added while the SDK location is null, but only if it is not already listed, and
        // removed once a location exists. GPS off removes the acquiring growl and shows the
        // disabled growl. Without the permission and with GPS on, the acquiring growl is left as
        // it is.
        if (LocationUtils.isGpsActivated(this)) {
            growlRepository.removeGrowl(gpsDisabledGrowl)

            if (PermissionUtils.hasPermission(this, ACCESS_FINE_LOCATION)) {
                if (navigationSdk.location == null) {
                    if (!growlRepository.containsGrowl(gpsAcquiringPositionGrowl)) {
                        // Resets the closed flag before adding, so a growl the user closed earlier
                        // can be shown again.
                        gpsAcquiringPositionGrowl.setClosed(false)
                        growlRepository.addGrowl(gpsAcquiringPositionGrowl)
                    }
                } else {
                    growlRepository.removeGrowl(gpsAcquiringPositionGrowl)
                }
            }
        } else {
            gpsDisabledGrowl.setClosed(false)
            growlRepository.removeGrowl(gpsAcquiringPositionGrowl)
            growlRepository.addGrowl(gpsDisabledGrowl)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Forwards destruction to the map view.
        mapView.onDestroy()

        refererId = null

        // When recreateTriggered is false, the whole task is finished and the application's
        // onDestroy hook runs. When it is true, that teardown is skipped.
        if (!recreateTriggered) {
            finishAffinity()
            (application as? BaseApplication)?.onDestroy()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The map view writes its own state into the same bundle, and initMapView passes that
        // bundle back to the factory.
        mapView.onSaveInstanceState(outState)
    }

    internal fun requestLocationPermission() {
        // Called from onResume and from the growl action. A repeat call shows the settings dialog
        // instead of the system prompt.
        if (locationPermissionRequested) {
            PermissionDialogs.showRequestLocationPermissionDialog(this) {
                PermissionUtils.openPermissionsSettings(this)
            }
        } else {
            locationPermissionRequested = true
            val permissions = mutableListOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
            // On API 31 (S) and above, BLUETOOTH_SCAN is added to the same request as the two
            // location permissions. The result callback does not check it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissions.add(BLUETOOTH_SCAN)
            }

            locationPermissionLauncher.launch(permissions.toTypedArray())
        }
    }

    private fun requestNotificationPermission() {
        if (notificationPermissionRequested) {
            PermissionDialogs.showRequestNotificationPermissionDialog(this) {
                PermissionUtils.openPermissionsSettings(this)
            }
        } else {
            // The flag is set before the version check. The system prompt is launched only on API
            // 33 (TIRAMISU) and above, and only when the permission is missing.
            notificationPermissionRequested = true
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                PermissionUtils.hasPermission(this, POST_NOTIFICATIONS)
            ) {
                return
            }
            notificationPermissionLauncher.launch(POST_NOTIFICATIONS)
        }
    }

    // endregion

    // region MapView callbacks
    // ################################################################################
    override fun onMapReady() {
        // These map listeners are attached once the map is ready, not in onResume, and this class
        // never removes them.
        mapView.addOnMoveListener(this)
        mapView.addOnMapClickListener(this)
        mapView.addOnMapLongClickListener(this)

        initFpsView()

        // Reveals the UI and asks the service for a location update, which can complete
        // initialLocationDeferred.
        revealAppUi()
        NavigationLocationService.requestLocationUpdate()

        // Second path for intent handling. Whichever of this and the location-wait coroutine runs
        // first and succeeds sets intentConsumed, so the other skips.
        if (!intentConsumed) {
            intentConsumed = processIntent()
        }
    }

    private fun initFpsView() {
        // When the preference is off, no FPS listener is attached and the FPS text view is never
        // updated.
        val showFps = PreferenceManager.getBoolean(R.string.key_settings_show_fps)
        if (!showFps) {
            return
        }

        (mapView as? MapboxMapView)?.mapboxMap?.setOnFpsChangedListener { fps ->
            binding.fps.text = fps.toInt().toString()
        }
    }

    /**
     * With the 750 ms constant, the loading overlay fade and the growl fade-in start after 750 ms.
     * The three buttons enlarge after 750 + 200 = 950 ms. The Int constant plus a Long gives a
     * Long delay.
     */
    private fun revealAppUi() {
        // The user count stays hidden from onCreate until the map is ready. updateUserCount shows
        // the view again for a non-null count.
        showUserCount(true)
        AnimationUtils.fadeOutView(binding.mapLoadingOverlay, MAP_LOADING_DONE_DELAY_MS.toLong())
            .setStartDelay(MAP_LOADING_DONE_DELAY_MS.toLong())

        AnimationUtils.fadeInView(binding.growlFragmentWrapper)
            .setStartDelay(MAP_LOADING_DONE_DELAY_MS.toLong())

        AnimationUtils.enlargeView(binding.activityMapButtonsTopRight.showNorthButton)
            .setStartDelay(MAP_LOADING_DONE_DELAY_MS + 200.toLong())
        AnimationUtils.enlargeView(binding.activityMapButtonsTopRight.mapFeedback)
            .setStartDelay(MAP_LOADING_DONE_DELAY_MS + 200.toLong())
        AnimationUtils.enlargeView(binding.centerPositionButtonWrapper)
            .setStartDelay(MAP_LOADING_DONE_DELAY_MS + 200.toLong())
    }
    // endregion

    // region UserCountRepository callbacks
    // ################################################################################
    override fun onUserCountChanged(userCount: Int?) {
        // The parameter is ignored, and the count is read again from the repository.
        updateUserCount()
    }
    // endregion

    // region Common UI
    // ################################################################################

    /**
     * Updates the user count label, hiding it when no count is available.
     */
    private fun updateUserCount() {
        val userCount = userCountRepository.userCount
        if (userCount != null) {
            // For example, a count of 42 sets the label text to "42" before the wrapper becomes
            // visible.
            binding.userCount.text = userCount.toString()
            showUserCount(true)
        } else {
            // A null count hides the label. A later non-null count fills in the text and shows
            // it again.
            showUserCount(false)
        }
    }

    private fun showUserCount(show: Boolean) {
        binding.userCountWrapper.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Shows the start up message provided by the message repository.
     */
    private fun handleStartupMessage() {
        // A message with a URL opens in the web view activity. Without a URL, it is shown as a
        // non-cancellable dialog that only the close button dismisses.
        messageRepository.loadStartUpMessage { startUpMessage ->
            if (startUpMessage.url != null) {
                WebViewActivity.show(this, startUpMessage.title, startUpMessage.url)
            } else {
                AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(startUpMessage.content)
                    .setTitle(startUpMessage.title)
                    .setPositiveButton(net.ixdavel.pellatia.core.common.R.string.close) { dialog, _ -> dialog.dismiss() }
                    .show()
            }
        }
    }

    override fun onHistoryItemClicked(routable: Routable) {
        // The interceptor decides whether the routable must be geocoded first. The runnable then
        // uses the payload it receives, not the original argument, and starts navigation directly
        // with no preview.
        geoCodingWorkflowInterceptor.intercept(routable, object : PayloadRunnable<Routable>() {
            override fun run() {
                startNavigationSession(payload)
            }
        })
    }

    private fun startNavigationSession(routable: Routable) {
        navigationStartDelegate.startNavigation(routable)
    }

    override fun onContactClicked(contact: Contact) {
        // Same interception as history items, but a contact opens a preview instead of starting
        // navigation.
        geoCodingWorkflowInterceptor.intercept(contact, object : PayloadRunnable<Contact>() {
            override fun run() {
                previewHandler.showPreview(payload)
            }
        })
    }

    override fun onFavoriteClicked(favorable: Favorable) {
        // Favorites that are not Routable are ignored.
        if (favorable is Routable) {
            previewHandler.showPreview(favorable)
        }
    }

    override fun onUserPlacesClicked(routable: Routable) {
        previewHandler.showPreview(routable)
    }

    /**
     * The returned flag tells the map whether the click was handled.
     */
    override fun onMapClick(latLng: LatLng): Boolean = poiDestinationMapClickHandler.onMapClick(latLng)

    override fun onMapLongClick(latLng: LatLng): Boolean {
        try {
            // Long presses create a reverse-geocoding preview only when no navigation is active
            // and the views are visible. Any exception is logged and reported as not handled.
            return if (navigationSdk.navigationActive || !viewsVisible) {
                false
            } else {
                previewHandler.showPreview(PreviewHandler.ReverseGeoCodeRoutable(latLng))
                true
            }
        } catch (e: Exception) {
            GMLog.e(e)
        }

        return false
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // The settings fragment is attached under the "preference" tag, which quickSettingsShowing
        // and onBackPressed use.
        return if (menuItem.itemId == R.id.settings_menu) {
            attachFullscreenFragment(OverviewPreferencesFragment(), "preference")
            true
        } else {
            super.onOptionsItemSelected(menuItem)
        }
    }

    /**
     * Map error reports show a spinner dialog and capture a screenshot. The callback receives both
     * the spinner dialog and the selection dialog. The other four options act first and then
     * dismiss the selection dialog.
     */
    internal open fun showFeedbackDialog() {
        FeedbackSelectionDialog().apply {

            setFeedbackSelectionListener(object : FeedbackSelectionDialog.FeedbackSelectionListener {
                override fun onReportMapErrorClicked(dialog: DialogInterface) {
                    val progressDialog = showCapturingScreenshotDialog()
                    screenshotCreator.createScreenshot(ReportMapErrorCallback(this@MapActivity, progressDialog, dialog))
                }

                override fun onWriteUsClicked(dialog: DialogInterface) {
                    feedbackHandler.handleWriteUs()
                    dialog.dismiss()
                }

                override fun onReportClosureClicked(dialog: DialogInterface) {
                    // The closure report goes through the view model rather than starting a
                    // workflow here. updateUiByState starts the workflow when a Feedback state
                    // arrives.
                    mapScreenViewModel.onReportClosureClicked()
                    dialog.dismiss()
                }

                override fun onTicketSelectionClicked(dialog: DialogInterface) {
                    feedbackHandler.showTicketList()
                    dialog.dismiss()
                }

                override fun onHelpCenterClicked(dialog: DialogInterface) {
                    helpCenterHandler.showHelpCenter()
                    dialog.dismiss()
                }
            })

            show(supportFragmentManager, "dialog")
        }
    }

    internal open fun showSettingsOverview() {
        // Same fragment and tag as the settings menu item.
        OverviewPreferencesFragment().also { settingsFragment ->
            attachFullscreenFragment(settingsFragment, "preference")
        }
    }

    /**
     * A spinner dialog that the user cannot cancel, shown at once and returned to the screenshot
     * callback as a DialogInterface.
     */
    private fun showCapturingScreenshotDialog(): DialogInterface = ProgressDialog(this).apply {
        setMessage(getString(R.string.capturing_screenshot))
        setProgressStyle(ProgressDialog.STYLE_SPINNER)
        setCancelable(false)
        show()
    }
    // endregion

    // region Location service
    // ################################################################################
    private fun startNavigationLocationService() {
        NavigationLocationService.startService(this)
    }

    private fun stopNavigationLocationService() {
        NavigationLocationService.stopService(this)
    }
    // endregion

    // region Other callbacks
    // ################################################################################
    override fun onMove(moveDuration: Duration) {
        // Move durations are forwarded only during navigation. The compass button is re-enabled
        // after every move in any state.
        if (mapScreenViewModel.state.value.screenState is ScreenState.Navigation) {
            navigationScreenViewModel.onMapMove(moveDuration)
        }
        binding.activityMapButtonsTopRight.showNorthButton.isEnabled = true
    }

    override fun onMoveBegin() {}

    override fun onMoveEnd() {}

    override fun showAllViews() {
        // Blocks map touches for 200 ms while the content frame fades in.
        blockMapTouchForDuration(Duration.fromMilliseconds(200L))
        AnimationUtils.fadeInView(findViewById<View>(R.id.content_frame))
    }

    override fun hideAllViews() {
        // Blocks map touches for 200 ms while the content frame fades out. viewsVisible reads this
        // frame's visibility.
        blockMapTouchForDuration(Duration.fromMilliseconds(200L))
        AnimationUtils.fadeOutView(binding.contentFrame)
    }

    override fun showSearch(
        query: String?,
        onSearchEntryClickedListener: SearchHandler.OnSearchEntryClickedListener?
    ) {
        // The query, possibly null, goes into the fragment arguments under "query".
        val bundle = Bundle().apply {
            putString("query", query)
        }

        val searchFragment = SearchFragment().apply {
            arguments = bundle
            imageProvider = this@MapActivity.imageProvider
            searchEntryProviders = this@MapActivity.searchEntryProviders.toList()
            // The caller's listener, possibly null, is wrapped together with this activity. The
            // close button and closeSearch both dismiss the fragment.
            searchEntryClickedListener = MapSearchEntryClickedListener(onSearchEntryClickedListener, this@MapActivity)
            onSearchCloseClickedListener = object : SearchFragment.OnSearchCloseClickedListener {
                override fun onSearchCloseClicked(dialogInterface: DialogInterface) {
                    closeSearch()
                }
            }
            scanClickedListener = { qrCodeScanHandler.show() }
        }
        attachFullscreenFragment(searchFragment)
    }

    internal fun handleSearchSelection(routable: Routable) {
        // Checked in order: an Event opens its info view, an ESlotTour starts navigation at once,
        // and any other routable opens a preview.
        when (routable) {
            is Event -> infoFragmentDisplayHandler.showEvent(routable)

            is ESlotTour -> {
                navigationStartDelegate.startNavigation(routable)
            }

            else -> {
                previewHandler.showPreview(routable)
            }
        }
    }

    override fun closeSearch() {
        (getTopFragment() as? SearchFragment)?.dismiss()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.pellatiaToolbar)
        toolbar.inflateMenu(R.menu.menu_map_activity)
        toolbar.setOnMenuItemClickListener(this)
        // A tap on the toolbar and a tap on the navigation icon both open search. They post
        // different analytics events, so the two entry points can be told apart.
        toolbar.setOnClickListener {
            GMAnalytics.postEvent("Search opened via toolbar click")
            showSearch()
        }
        toolbar.setNavigationOnClickListener {
            GMAnalytics.postEvent("Burger menu clicked")
            showSearch()
        }

        toolbar.title = getToolbarTitle()

        // The toolbar's top margin follows the window insets, with 16 dp converted to pixels.
        ViewUtils.applyWindowInsetMarginTop(toolbar, WindowUtils.pxFromDp(this, 16f))
    }

    protected open fun getToolbarTitle(): CharSequence {
        val isDarkThemeActive = themeProvider.darkStyleActive
        val color = if (isDarkThemeActive) R.color.toolbar_entry_color_dark else R.color.primary
        val appName = ResourceUtils.getString(this, R.string.app_name)!!
        // dropLastWhile removes trailing empty pieces, so an app name of "Alpha Beta " splits to
        // ["Alpha", "Beta"], and "Beta" is coloured.
        val lastWords: List<String> = appName.split(" ").run { dropLastWhile { it.isEmpty() } }

        val spannables: Array<out CharacterStyle?> = arrayOf(
            ForegroundColorSpan(ResourceUtils.getColor(this, color))
        )

        // The second word of the app name gets the colour span. The colour is the dark toolbar
        // colour in the dark style and the primary colour otherwise.
        return FormatUtils.style(appName, lastWords[1], *spannables)
    }

    override fun onUnreadTicketCountUpdated(unreadTickets: Int) {
        // The notification dot shows for any positive unread count. For zero it is hidden.
        binding.activityMapButtonsTopRight.feedbackNotificationCircle.visibility =
            if (unreadTickets > 0) View.VISIBLE else View.GONE
    }

    override fun isRecreationValid(): Boolean {
        val dialogFragment = supportFragmentManager.findFragmentByTag("dialog")
        val fullscreenFragmentAttached = anyFullscreenFragmentAttached
        // The last touch must be more than 4000 ms ago. For example, a touch 3 s ago makes
        // recreation invalid.
        val lastUserTouch = timeSinceLastUserTouch > Duration.fromSeconds(4).inWholeMilliseconds()

        // All four conditions must hold: no fragment under the "dialog" tag, no recent touch, no
        // fullscreen fragment, and no feedback in progress.
        return dialogFragment == null &&
                lastUserTouch &&
                !fullscreenFragmentAttached &&
                !feedbackHandler.processing
    }

    override fun recreate() {
        // Only a bottom-sheet dialog under the "dialog" tag is dismissed. Other fragment types
        // under that tag stay.
        val dialogFragment = supportFragmentManager.findFragmentByTag("dialog")
            ?.let { it as? BottomSheetDialogFragment }
        dialogFragment?.dismiss()

        // The loading overlay fades back in. After a one-second delay on the main dispatcher, the
        // real recreate runs.
        AnimationUtils.fadeInView(binding.mapLoadingOverlay, 200)
        MainScope().launch {
            delay(Duration.fromSeconds(1).inWholeMilliseconds())
            super.recreate()
        }
    }

    override fun onTrafficEventClick(trafficEvent: TrafficEvent) {
        // An open traffic event fragment is updated in place with the new event.
        if (trafficEventFragment != null) {
            trafficEventFragment?.setTrafficEvent(trafficEvent)
            return
        }

        trafficEventFragment = TrafficEventFragment().apply {
            setTrafficEvent(trafficEvent)
            // While attached, the layer highlights this event. On detach, the highlight is cleared
            // and the field is reset, so the next click creates a new fragment.
            addAttachListener {
                trafficEventLayer.setSelectedTrafficEvent(trafficEvent)
            }
            addDetachListener {
                trafficEventLayer.clearSelectedTrafficEvent()
                trafficEventFragment = null
            }
        }.also {
            attachFullscreenFragment(it)
        }
    }

    protected fun showStopNavigationDialog() {
        // Shown under the "dialog" tag. Confirming dismisses the dialog first and then tells the
        // view model to stop navigation.
        val stopNavigationDialog = StopNavigationDialog().apply {
            setStopNavigationDialogListener(object : StopNavigationDialog.StopNavigationDialogListener {
                override fun onCancelClicked(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun onStopNavigationClicked(dialog: DialogInterface) {
                    dialog.dismiss()

                    mapScreenViewModel.onStopNavigationClicked()
                }
            })
        }

        stopNavigationDialog.show(supportFragmentManager, "dialog")
    }

    override fun onTicketLocationClicked(ticketLocation: TicketLocation) {
        TicketLocationDialog.show(this, ticketLocation, feedbackHandler)
    }

    private fun showGpsDialogIfNeeded() {
        // Both conditions are needed: a start-up launch and GPS switched off.
        if (intent.getBooleanExtra("start-up", false)) {
            if (!LocationUtils.isGpsActivated(this)) {
                showEnableGpsDialog()
            }
        }
    }

    internal fun showEnableGpsDialog() {
        EnableGpsDialog.show(this) {
            // The location settings intent is sent through the intent publisher rather than
            // started here directly.
            intentPublisher.publish(
                this,
                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            )
        }
    }

    override fun onNavigationStarted(routable: Routable) {
        showTermsOfUseIfNeeded()
    }

    private fun showTermsOfUseIfNeeded() {
        // Checked at every navigation start. A missing preference reads as false, so the terms
        // dialog shows until the preference is stored as true.
        if (!PreferenceManager.getBoolean(R.string.key_has_accepted_terms_of_use, false)) {
            TermsOfUseDialog.show(this)
        }
    }

    override fun lockCamera(lockDuration: Duration) {
        // A camera lock of any length blocks map touches for exactly that duration.
        blockMapTouchForDuration(lockDuration)
    }

    override fun blockMapTouchForDuration(duration: Duration) {
        // Runs on the main dispatcher: the touch-blocking view shows at once and is hidden when
        // the delay ends.
        MainScope().launch {
            binding.mapContainer.mapTouchBlockView.visibility = View.VISIBLE
            delay(duration.inWholeMilliseconds())
            binding.mapContainer.mapTouchBlockView.visibility = View.GONE
        }
    }

    override fun onManeuverClicked(maneuver: Maneuver) {
        maneuverReportHandler.showRatingDialog(maneuver)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Checked in order: active workflow, then quick settings, then fullscreen fragment, then
        // navigation, then hidden views, then the default. For example, during navigation with a
        // fullscreen fragment open, back closes the fragment and shows no stop dialog.
        if (workflowManager.isWorkflowActive) {
            workflowManager.onBackPressed()
        } else if (quickSettingsShowing()) {
            supportFragmentManager.popBackStack()
        } else if (anyFullscreenFragmentAttached) {
            detachFullscreenFragment()
        } else if (navigationSdk.navigationActive) {
            showStopNavigationDialog()
        } else if (!viewsVisible) {
            showAllViews()
        } else {
            super.onBackPressed()
        }
    }

    private val firstStartUp: Boolean
        get() = PreferenceManager.getInt(R.string.key_settings_startup_count) <= 1

    override fun onDestinationReached(navigationResult: NavigationResult) {
        val destination = navigationResult.destination
        // Handlers are asked in injected order, and any() stops at the first that returns true, so
        // later handlers never see that destination.
        val destinationHandled = destinationReachedHandlers.any {
            it.handleDestination(destination)
        }

        // When no handler claims the destination, navigation is stopped through the view model and
        // the summary dialog is shown.
        if (!destinationHandled) {
            mapScreenViewModel.onStopNavigationClicked()
            showDestinationReachedDialog(navigationResult)
        }
    }

    private fun showDestinationReachedDialog(navigationResult: NavigationResult) {
        // Nothing is shown while the activity is not active or while a summary dialog already
        // exists.
        if (!active || destinationReachedDialog != null) {
            return
        }

        val arguments = Bundle().apply {
            // Times are stored in milliseconds and distance in meters, under the keys the dialog
            // receives.
            putLong(
                "ACTUAL_DRIVING_TIME",
                navigationResult.duration.inWholeMilliseconds()
            )
            putDouble(
                "TRAVELED_DISTANCE_METERS",
                navigationResult.distanceDriven.inMeters()
            )
            // The handler's estimate goes in beside the actual driving time.
            navigationStatisticsHandler.estimatedTravelTime.let {
                putLong(
                    "ESTIMATED_DRIVING_TIME",
                    it.inWholeMilliseconds()
                )
            }
        }

        destinationReachedDialog = DestinationReachedDialog
            .newInstance(arguments).apply {
                // All views are hidden while the dialog is attached. On detach they come back, the
                // car location is stored, and the guard field is cleared.
                addAttachListener { hideAllViews() }
                addDetachListener {
                    showAllViews()
                    carLocationRepository.storeCarLocation()
                    destinationReachedDialog = null
                }
            }.also {
                it.show(supportFragmentManager, "dialog")
            }
    }

    override fun onShowPreview(preview: Preview) {
        // Opening any preview stops the navigation that is running.
        navigationSdk.stopNavigation()
    }

    private fun quickSettingsShowing(): Boolean {
        // True only when a fragment tagged "preference" exists and is added.
        return supportFragmentManager
            .findFragmentByTag("preference")
            ?.isAdded == true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Handles the legacy request-code results. The calendar selection dialog opens only if
        // access is now granted. Contacts sync whatever the grant result. The Bluetooth branch
        // asks the system to enable Bluetooth, reusing the same code, when the first result is
        // granted.
        when (requestCode) {
            // Calendar permission
            35 -> {
                if (calendarRepository.hasCalendarAccess()) {
                    calendarSelectionDialogHandler.display()
                }
            }

            // Contacts permission
            22 -> {
                contactsRepository.syncContacts(null)
            }

            // Bluetooth permission
            45 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(
                        Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                        45
                    )
                }
            }
        }
    }

    override fun onInternetConnectionChanged(state: InternetConnectionInfoProvider.InternetConnectionState) {
        // Passes true for the disconnected state, so the banner animation gets both the fullscreen
        // wrapper and the content frame together with the current activity context.
        StatusBannerAnimationManager.applyStatusBannerAnimation(
            binding.fullscreenFragmentWrapper,
            binding.contentFrame,
            state == InternetConnectionInfoProvider.InternetConnectionState.DISCONNECTED,
            contextProvider.activityContext
        )
    }

    /**
     * Fullscreen fragments are placed into the fullscreen wrapper view.
     */
    override val fullScreenWrapperId: Int
        get() = binding.fullscreenFragmentWrapper.id

    /**
     * Views count as visible only when the content frame is VISIBLE. Long presses, back handling
     * and the fade methods depend on this.
     */
    override val viewsVisible: Boolean
        get() = binding.contentFrame.visibility == View.VISIBLE
    // endregion

    private companion object {
        /**
         * Article id passed to the help center from the user count explanation sheet.
         */
        const val ARTICLE_COLLABORATIVE_ROUTING = 360010648960L
        /**
         * Used both as the start delay of the loading reveal and as the base for the button
         * delays, in milliseconds.
         */
        const val MAP_LOADING_DONE_DELAY_MS = 750
    }
}
