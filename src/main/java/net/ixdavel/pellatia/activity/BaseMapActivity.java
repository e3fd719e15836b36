/*
 * Hosts the map screen and drives its navigation UI through one UiState value. Navigation SDK
 * events, map gestures, button clicks and location updates call setUiState, which picks one
 * show...Ui method to set the toolbar, camera mode, map buttons and bottom sheet. The lifecycle
 * callbacks build the screen in a fixed order: language, layout, map view, toolbar, then
 * listeners. Listeners and receivers are added in onResume and removed in onPause, and start,
 * stop, pause and destroy are forwarded to the map view. Incoming intents go to a chain of
 * IntentConsumers once the map surface exists, and location permission, GPS state and position
 * fixes are shown as growls.
 */
package net.ixdavel.pellatia.activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixdavel.pellatia.neighbour.LifecycleAwareNearestNeighbourActivator;
import com.pellatia.dev.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import net.ixdavel.multiplatform.core.analytics.GMAnalytics;
import net.ixdavel.multiplatform.core.location.Location;
import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.core.units.Speed;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener;
import net.ixdavel.multiplatform.navigation.model.Maneuver;
import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.multiplatform.navigation.model.Route;
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;
import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository;
import net.ixdavel.multiplatform.navigation.routing.route.NoLocationAvailableException;
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider;
import net.ixdavel.multiplatform.navigation.routing.route.provider.dto.RouteDtoConverter;
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState;
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateInitializedListener;
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener;
import net.ixdavel.multiplatform.navigation.ui.audio.tts.TextToSpeechHandler;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider;
import net.ixdavel.pellatia.android.base.app.BaseApplication;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.android.base.app.PellatiaToast;
import net.ixdavel.pellatia.android.base.connection.InternetConnectionInfoProvider;
import net.ixdavel.pellatia.core.common.country.CountryCodeProvider;
import net.ixdavel.pellatia.core.common.infrastructure.DrawerEntry;
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository;
import net.ixdavel.pellatia.core.common.intent.IntentConsumer;
import net.ixdavel.pellatia.core.common.intent.IntentPublisher;
import net.ixdavel.pellatia.core.common.navigation.ContinueNavigationHandler;
import net.ixdavel.pellatia.core.common.network.AuthorizationException;
import net.ixdavel.pellatia.core.common.permission.PermissionRequestHandler;
import net.ixdavel.pellatia.core.common.style.StyleProvider;
import net.ixdavel.pellatia.core.common.theming.AppThemeHandler;
import net.ixdavel.pellatia.core.common.ui.ActivityViewVisibilityToggle;
import net.ixdavel.pellatia.core.common.ui.DrawerStateHandler;
import net.ixdavel.pellatia.core.common.ui.activity.FullscreenFragmentActivity;
import net.ixdavel.pellatia.core.common.unit.DistanceConverter;
import net.ixdavel.pellatia.core.common.webview.WebViewActivity;
import net.ixdavel.pellatia.core.common.workflow.WorkflowManager;
import net.ixdavel.pellatia.core.utils.AnimationUtils;
import net.ixdavel.pellatia.core.utils.ColorUtils;
import net.ixdavel.pellatia.core.utils.FormatUtils;
import net.ixdavel.pellatia.core.utils.LocaleUtils;
import net.ixdavel.pellatia.android.utils.PermissionUtils;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.WindowUtils;
import net.ixdavel.pellatia.audio.AudioUtils;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.feedback.FeedbackHandler;
import net.ixdavel.pellatia.feedback.FeedbackSelectionDialog;
import net.ixdavel.pellatia.feedback.closures.CreateClosureReportWorkflow;
import net.ixdavel.pellatia.feedback.map.layer.TicketLocationLayer;
import net.ixdavel.pellatia.feedback.ticketlocation.TicketLocation;
import net.ixdavel.pellatia.feedback.zendesk.helpcenter.HelpCenterHandler;
import net.ixdavel.pellatia.feedback.zendesk.notification.GrowlFeedbackNotificationHandler;
import net.ixdavel.pellatia.growl.GrowlFragment;
import net.ixdavel.pellatia.info.InternetStatusGrowlHandler;
import net.ixdavel.pellatia.infrastructure.ToolbarToggle;
import net.ixdavel.pellatia.location.utils.LocationUtils;
import net.ixdavel.pellatia.map.NavigationStateLayerVisibilityHandler;
import net.ixdavel.pellatia.map.PreferenceLayerVisibilityHandler;
import net.ixdavel.pellatia.map.infrastructure.FollowerMode;
import net.ixdavel.pellatia.map.infrastructure.FollowerModeChangeListener;
import net.ixdavel.pellatia.map.infrastructure.MapView;
import net.ixdavel.pellatia.map.infrastructure.MapViewFactory;
import net.ixdavel.pellatia.map.infrastructure.OnMapClickListener;
import net.ixdavel.pellatia.map.infrastructure.OnMapLongClickListener;
import net.ixdavel.pellatia.map.infrastructure.OnMapReadyListener;
import net.ixdavel.pellatia.map.infrastructure.OnMoveListener;
import net.ixdavel.pellatia.map.infrastructure.camera.CameraController;
import net.ixdavel.pellatia.map.infrastructure.camera.CameraLockHandler;
import net.ixdavel.pellatia.map.infrastructure.camera.CameraUpdateBuilder;
import net.ixdavel.pellatia.map.infrastructure.screenshot.ScreenshotCreator;
import net.ixdavel.pellatia.message.MessageRepository;
import net.ixdavel.pellatia.navigation.NavigationLocationService;
import net.ixdavel.pellatia.navigation.StopNavigationDialog;
import net.ixdavel.pellatia.navigation.camera.ContinueNavigationScheduler;
import net.ixdavel.pellatia.navigation.camera.SimpleContinueNavigationScheduler;
import net.ixdavel.pellatia.navigation.camera.overview.NavigationSectionOverviewHandler;
import net.ixdavel.pellatia.navigation.emergencylane.detection.TrafficJamDetector;
import net.ixdavel.pellatia.navigation.enforcement.warning.EnforcementNotificationHandler;
import net.ixdavel.pellatia.navigation.enforcement.warning.notification.EnforcementNotificationPlayer;
import net.ixdavel.pellatia.navigation.idle.IdleBehaviorHandler;
import net.ixdavel.pellatia.navigation.info.NavigationInfoBottomSheet;
import net.ixdavel.pellatia.navigation.info.NavigationInfoFragment;
import net.ixdavel.pellatia.navigation.info.SpeedLimitViewHandler;
import net.ixdavel.pellatia.navigation.info.SpeedViewHandler;
import net.ixdavel.pellatia.navigation.info.bottom.BottomInfoHandler;
import net.ixdavel.pellatia.navigation.lane.report.LaneAssistReportHandler;
import net.ixdavel.pellatia.navigation.maneuver.ManeuverLayer;
import net.ixdavel.pellatia.navigation.map.route.MapboxRouteLayer;
import net.ixdavel.pellatia.navigation.statistics.NavigationStatisticsHandler;
import net.ixdavel.pellatia.navigation.statistics.SpeedStatisticsRepository;
import net.ixdavel.pellatia.navigation.tracker.RoutableNavigationCountTracker;
import net.ixdavel.pellatia.navigation.turncommands.report.ManeuverReportHandler;
import net.ixdavel.pellatia.navigation.vehicle.VehicleConfigProvider;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;
import net.ixdavel.pellatia.preferences.OverviewPreferencesFragment;
import net.ixdavel.pellatia.theming.light.LightBasedAppThemeSwitcher;
import net.ixdavel.pellatia.thesis.features.repository.FeaturesRepository;
import net.ixdavel.pellatia.traffic.events.TrafficEvent;
import net.ixdavel.pellatia.traffic.events.TrafficEventFragment;
import net.ixdavel.pellatia.traffic.events.layer.TrafficEventLayer;
import net.ixdavel.pellatia.ui.CompassMapButtonHandler;
import net.ixdavel.pellatia.ui.MapTouchBlockHandler;
import net.ixdavel.pellatia.ui.bottomsheets.MapBottomSheetManager;
import net.ixdavel.pellatia.ui.bottomsheets.model.BottomSheet;
import net.ixdavel.pellatia.ui.consumer.StartupIntentConsumer;
import net.ixdavel.pellatia.ui.view.CenterPositionMapButton;
import net.ixdavel.pellatia.ui.view.RouteMapButton;
import net.ixdavel.pellatia.update.infrastructure.AppUpdateHandler;
import net.ixdavel.pellatia.utils.IntentUtils;

/**
 * Implements the listener interfaces itself, so the map view, layers and injected handlers all
 * report back to this one instance. The registrations come in add/remove pairs split across
 * onCreate/onDestroy and onResume/onPause.
 */
public abstract class BaseMapActivity extends FullscreenFragmentActivity
        implements
        OnMapReadyListener,
        FollowerModeChangeListener,
        View.OnClickListener,
        ToolbarToggle,
        LocationUpdateListener,
        NavigationSectionOverviewHandler.SectionOverviewListener,
        InternetConnectionInfoProvider.InternetConnectionListener,
        CameraLockHandler,
        ActivityViewVisibilityToggle,
        MapTouchBlockHandler,
        Toolbar.OnMenuItemClickListener,
        AppThemeHandler.RecreationHandler,
        ContinueNavigationHandler,
        DrawerStateHandler,
        OnNavigationStateInitializedListener,
        OnNavigationStateUpdatedListener,
        NavigationEventHandler.OnRouteUpdateListener,
        NavigationEventHandler.OnNavigationStartedListener,
        NavigationEventHandler.OnTrackingSpeedReachedListener,
        NavigationEventHandler.OnInitialRouteReceivedListener,
        NavigationEventHandler.OnNavigationStoppedListener,
        NavigationEventHandler.OnDestinationChangedListener,
        NavigationEventHandler.OnRouteRequestFailedListener,
        FeedbackHandler.UnreadTicketCountUpdateListener,
        ManeuverLayer.OnManeuverClickedListener,
        TicketLocationLayer.OnTicketLocationClickedListener,
        TrafficEventLayer.TrafficEventLayerListener,
        OnMoveListener,
        OnMapClickListener,
        OnMapLongClickListener,
        NavigationInfoBottomSheet.OnTurnCommandClickedListener {

    public static final int REQ_FEEDBACK_ACTIVITY = 291;

    /**
     * Preference key holding a language code that applyUserLanguage turns into a Locale. A missing
     * or empty value leaves the locale unchanged.
     */
    public static final String SAVED_USER_LANGUAGE = "SAVED_USER_LANGUAGE";

    /**
     * Used three ways: as the start delay when the toolbar is shown, as the animation duration
     * when it is hidden, and as the touch-block length when a visible toolbar is hidden.
     */
    public static final Duration TOOLBAR_ANIMATION_DURATION = Duration.Companion.fromMilliseconds(150L);
    /**
     * Minimum gesture length in onMove before a navigating map switches to free view. A 450 ms
     * drag passes; a 200 ms or exactly 300 ms drag does not.
     */
    public static final int FREE_MODE_MIN_GESTURE_DURATION_MS = 300;
    public static final int REPLACE_PLACE = 2435;

    private static final String TAG = BaseMapActivity.class.getSimpleName();

    /**
     * The only action in stopNavigationReceiver's filter. The receiver is registered with
     * RECEIVER_NOT_EXPORTED, so other apps cannot deliver this action to it.
     */
    public final static String STOP_NAVIGATION = "stop-navigation";

    /**
     * Request code shared by the runtime permission request and the app-details settings screen.
     * Both onRequestPermissionsResult and onActivityResult therefore re-check location access
     * under the same case.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    /**
     * Boolean intent extra. When it is true and GPS is off at creation, displayGpsDialogIfNeeded
     * shows the enable-GPS dialog.
     */
    public static final String EXTRA_START_UP = "start-up";

    /**
     * Delay in milliseconds before revealAppUi starts fading out the loading overlay and fading in
     * the growl wrapper.
     */
    public static final int MAP_LOADING_DONE_DELAY = 750;

    /**
     * Registered in onResume and unregistered in onPause, so a change of location provider
     * refreshes the GPS growl only while the activity is in the foreground.
     */
    private final BroadcastReceiver gpsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
                updateGpsStatusGrowl();
            }
        }
    };

    // Injected classes

    @Inject
    public DestinationRepository destinationRepository;

    @Inject
    public DistanceConverter distanceConverter;

    /**
     * Injected controller used by the zoom buttons and the show...Ui methods. Those methods also
     * switch navigation view mode on the map view's own controller, so both controllers are kept
     * in the same mode.
     */
    @Inject
    public CameraController cameraController;
    /**
     * Asked by the overview UI to return to follower mode automatically. Only the
     * SimpleContinueNavigationScheduler implementation gets its views through
     * initContinueNavigationScheduler.
     */
    @Inject
    public ContinueNavigationScheduler continueNavigationScheduler;

    @Inject
    public CompassMapButtonHandler compassMapButtonHandler;

    @Inject
    public BottomInfoHandler bottomInfoHandler;

    @Inject
    public SpeedStatisticsRepository speedStatisticsRepository;

    @Inject
    public IdleBehaviorHandler idleBehaviorHandler;

    @Inject
    public TrafficJamDetector trafficJamDetector;

    @Inject
    public VehicleConfigProvider vehicleConfigProvider;

    @Inject
    public ContextProvider contextProvider;

    @Inject
    public PellatiaConfig pellatiaConfig;

    // Layers

    @Inject
    public MapboxRouteLayer routeLayer;

    @Inject
    public ManeuverLayer maneuverLayer;

    @Inject
    public TicketLocationLayer ticketLocationLayer;

    @Inject
    public TrafficEventLayer trafficEventLayer;

    @Inject
    public RoutableNavigationCountTracker routableNavigationCountTracker;

    @Inject
    public FeaturesRepository featuresRepository;

    // PELLATIA-SDK

    @Inject
    public NavigationSdk navigationSdk;

    @Inject
    public TextToSpeechHandler textToSpeechHandler;

    // ViewHandlers

    @Inject
    public NavigationSectionOverviewHandler navigationSectionOverviewHandler;
    @Inject
    public NavigationStateLayerVisibilityHandler navigationStateLayerVisibilityHandler;

    @Inject
    public SpeedLimitViewHandler speedLimitViewHandler;

    @Inject
    public SpeedViewHandler speedViewHandler;

    @Inject
    public MapViewFactory mapViewFactory;

    @Inject
    public NavigationEventHandler navigationEventHandler;

    @Inject
    public EnforcementNotificationHandler enforcementNotificationHandler;
    @Inject
    public EnforcementNotificationPlayer enforcementNotificationPlayer;

    @Inject
    public InternetStatusGrowlHandler internetStatusGrowlHandler;

    @Inject
    public GrowlRepository growlRepository;

    @Inject
    public PreferenceLayerVisibilityHandler preferenceLayerVisibilityHandler;

    @Inject
    public NavigationStatisticsHandler navigationStatisticsHandler;

    @Inject
    public PermissionRequestHandler permissionRequestHandler;

    @Inject
    public MessageRepository messageRepository;

    /**
     * Copied into baseIntentConsumer in onPostCreate ahead of the startup consumer, so each intent
     * is offered to these first.
     */
    @Inject
    public IntentConsumer[] intentConsumers;

    @Inject
    public IntentPublisher intentPublisher;

    @Inject
    public ScreenshotCreator screenshotCreator;

    @Inject
    public FeedbackHandler feedbackHandler;

    @Inject
    public HelpCenterHandler helpCenterHandler;

    @Inject
    public RouteDetachStateProvider routeDetachStateProvider;

    @Inject
    public WorkflowManager workflowManager;

    @Inject
    public CreateClosureReportWorkflow createClosureReportWorkflow;

    @Inject
    public MapBottomSheetManager mapBottomSheetManager;

    @Inject
    public GrowlFeedbackNotificationHandler growlFeedbackNotificationHandler;

    @Inject
    public ManeuverReportHandler maneuverReportHandler;

    @Inject
    public AppThemeHandler appThemeHandler;

    @Inject
    public LightBasedAppThemeSwitcher mLightBasedAppThemeSwitcher;

    @Inject
    public AppUpdateHandler appUpdateHandler;

    @Inject
    public InternetConnectionInfoProvider internetConnectionInfoProvider;

    @Inject
    public LocaleProvider localeProvider;

    @Inject
    public LocationRepository locationRepository;

    /**
     * Named provider whose updates drive onMapLocationUpdated. It is listened to only between
     * onResume and onPause.
     */
    @Inject
    @Named("MapLocationProvider")
    public net.ixdavel.multiplatform.core.location.LocationProvider mapLocationProvider;

    @Inject
    public CountryCodeProvider countryCodeProvider;

    @Inject
    public LifecycleAwareNearestNeighbourActivator nearestNeighbourActivator;

    @Inject
    public LaneAssistReportHandler laneAssistReportHandler;

    /**
     * Also returned by getThemeProvider. Its dark-style flag picks the toolbar title colour.
     */
    @Inject
    public StyleProvider themeProvider;

    // MapView
    protected MapView mapView;

    // View model attributes

    protected AlertDialog enableGpsDialog;

    /**
     * Filled once in onPostCreate. processIntent walks it in order and stops at the first consumer
     * that accepts the intent.
     */
    protected List<IntentConsumer> baseIntentConsumer = new ArrayList<>();

    protected DrawerLayout drawerLayout;
    protected ActionBarDrawerToggle drawerToggle;
    protected ProgressDialog mapFeedbackProgressDialog;

    protected LinearLayout growlFragmentWrapper;

    protected ImageView mapLoadingOverlay;

    protected Toast notificationDebugToast;

    protected boolean uiElementsInitialized = false;
    protected CenterPositionMapButton centerPositionMapButton;
    protected FloatingActionButton compassMapButton;
    protected View calculatingRoutePanel;

    protected RouteMapButton routeMapButton;
    protected View mapFeedbackButton;
    protected View zoomInButton;
    protected View zoomOutButton;
    protected View continueNavigationButton;


    protected NavigationInfoFragment navigationInfoFragment;
    private TrafficEventFragment trafficEventFragment;
    protected NavigationInfoBottomSheet navigationInfoBottomSheet;
    protected View functionalButtonsWrapper;

    private ImageView feedbackNotificationCircle;

    //Can't be initialized per injection as it depends on the activity context
    protected GrowlRepository.Growl gpsDisabledGrowl;
    /**
     * These growls stay null until initGrowls runs. updateGpsStatusGrowl calls setClosed on them
     * when GPS is off or no position is known, so initGrowls has to run before those paths do.
     */
    protected GrowlRepository.Growl gpsAcquiringPositionGrowl;
    private GrowlRepository.Growl locationPermissionGrowl;

    /**
     * Current screen state. It starts at DEFAULT and only setUiState writes it.
     */
    protected UiState uiState = UiState.DEFAULT;

    /**
     * Cleared by any map movement in onMove.
     */
    protected boolean currentPositionLock;
    protected boolean firstUserTouch;
    /**
     * Guards initDefaultCameraPosition so the default camera is placed at most once per activity
     * instance.
     */
    protected boolean defaultCameraInitialized = false;

    /**
     * Stops the session on every broadcast it receives. It only sees STOP_NAVIGATION because that
     * is the sole action in its filter, and it is unregistered in onDestroy.
     */
    protected BroadcastReceiver stopNavigationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopNavigationSession();
        }
    };

    /**
     * False means the current intent still needs processing. onResume resets it for any non-null
     * intent, and processIntent sets it when a consumer accepts one.
     */
    public boolean intentConsumed;
    /**
     * Set once the map reports ready. Until then onResume skips intent processing and leaves it to
     * onMapReady.
     */
    protected boolean surfaceCreated;
    /**
     * Computed in processIntent from the stored startup count: a count of 1 or less makes it true.
     * handleStartupMessage reads it.
     */
    protected boolean firstStartUp = false;

    /**
     * Null until the first repository update, which is what makes onLocationUpdated recentre the
     * camera on the first fix only.
     */
    private Location lastReceivedLocation;
    /**
     * Limits the system permission prompt to one per activity instance. Later resumes without
     * permission show the permission growl instead.
     */
    private boolean locationPermissionRequested;

    /**
     * Views that slide together with the toolbar in showToolbar and hideToolbar.
     * attachViewToToolbar fills it without duplicates.
     */
    private final List<View> viewsAttachedToToolbar = new ArrayList<>();
    private View activityMapButtonOverlay;
    protected Toolbar toolbar;
    private View mapTouchBlockView;
    /**
     * Starts false and records whether the toolbar was last shown, so hideToolbar blocks map
     * touches only when it actually hides a visible toolbar.
     */
    private boolean toolbarVisible;

    /**
     * On each map location update, keeps the two following states in step with the route detach
     * flag. A detach while following switches to NAVIGATION_DETACHED and a reattach switches back.
     * Every other state, including overview and free view, is left alone.
     */
    private final LocationProvider.LocationUpdateListener onMapLocationUpdated = new LocationProvider.LocationUpdateListener() {
        @Override
        public void onLocationUpdated(net.ixdavel.multiplatform.core.location.Location location) {
            if (routeDetachStateProvider.getDetached()) {
                if (uiState == UiState.NAVIGATING_FOLLOWER) {
                    setUiState(UiState.NAVIGATION_DETACHED);
                }
            } else {
                if (uiState == UiState.NAVIGATION_DETACHED) {
                    setUiState(UiState.NAVIGATING_FOLLOWER);
                }
            }
        }
    };

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    /**
     * Registers this activity for map gestures and clicks and reveals the UI when fine location is
     * already granted. It then asks for a fresh location and either resumes an active navigation
     * in follower mode after 500 ms or places the default camera. Any intent not yet consumed is
     * processed here, because onResume waits for surfaceCreated before processing.
     */
    @Override
    public void onMapReady() {
        GMLog.INSTANCE.d("onSurfaceCreated()");
        surfaceCreated = true;

        mapView.addFollowerModeChangeListener(this);
        mapView.addOnMoveListener(this);
        mapView.addOnMapClickListener(this);
        mapView.addOnMapLongClickListener(this);
        if (PermissionUtils.hasPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            revealAppUi();
        }
        NavigationLocationService.Companion.requestLocationUpdate();

        if (isCurrentlyNavigating()) {
            runDelayedOnUiThread(this::continueNavigation, 500);
        } else {
            initDefaultCameraPosition();
        }

        checkVolume();

        if (!intentConsumed) {
            intentConsumed = processIntent();
        }
    }

    /**
     * With GPS off, animates over two seconds to the probe position of the country from the device
     * locale. With GPS on, animates to the current position. Either way the flag is then set, so
     * later calls do nothing.
     */
    protected void initDefaultCameraPosition() {
        if (!defaultCameraInitialized) {
            if (!LocationUtils.isGpsActivated(getApplicationContext())) {
                CameraUpdateBuilder cameraUpdate = CameraUpdateBuilder.getNewInstance()
                        .setDuration(Duration.Companion.fromSeconds(2))
                        .setZoom(14)
                        .setPosition(LocationUtils.getCountryProbeByLocal(Locale.getDefault()).getLatLng())
                        .setZoom(5);
                mapView.getCameraController().animateCamera(cameraUpdate.build());
            } else {
                moveCameraToCurrentPosition();
            }
            defaultCameraInitialized = true;
        }
    }

    /**
     * Timing: the loading overlay fades out over 750 ms starting at 750 ms, the growl wrapper
     * fades in from 750 ms, and the five map buttons enlarge from 950 ms. It is called from
     * onMapReady and from both permission-result callbacks, so it can run more than once.
     */
    protected void revealAppUi() {
        AnimationUtils.fadeOutView(mapLoadingOverlay, 750).setStartDelay(MAP_LOADING_DONE_DELAY);
        AnimationUtils.fadeInView(growlFragmentWrapper).setStartDelay(MAP_LOADING_DONE_DELAY);
        AnimationUtils.enlargeView(compassMapButton).setStartDelay(950);
        AnimationUtils.enlargeView(mapFeedbackButton).setStartDelay(950);
        AnimationUtils.enlargeView(centerPositionMapButton).setStartDelay(950);
        AnimationUtils.enlargeView(zoomInButton).setStartDelay(950);
        AnimationUtils.enlargeView(zoomOutButton).setStartDelay(950);
        centerPositionMapButton.setEnabled(true);
    }

    /**
     * The saved language is applied before the layout is inflated. bindViews and initMapView need
     * the inflated layout, because the map view is added into map_view_container. The listeners
     * attached here (stop broadcast, location, connectivity, unread tickets) are removed in
     * onDestroy, not in onPause.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        GMLog.INSTANCE.d("onCreate");
        super.onCreate(savedInstanceState);

        applyUserLanguage();

        setContentView(R.layout.activity_map);
        bindViews();

        setFullScreenWrapperId(R.id.fullscreen_fragment_wrapper);

        initMapView(savedInstanceState);

        initToolbar();
        initAppThemeController();

        attachNavigationListener();
        displayGpsDialogIfNeeded();
        registerBroadcastReceiver();
        attachSensorListeners();

        initContinueNavigationScheduler();

        setRecentAppsCardInfo();

        navigationSectionOverviewHandler.setSectionOverviewListener(this);

        addLifeCycleListener(nearestNeighbourActivator);

        feedbackHandler.addUnreadTicketCountUpdateListener(this);
        helpCenterHandler.setHelpCenterLanguage(localeProvider.getLocale());
        featuresRepository.refresh();
    }

    /**
     * Passes the saved language to LocaleUtils for both the activity and the application, so a
     * stored "de" becomes new Locale("de") in both. Nothing is applied when no language is stored.
     * The text-to-speech default locale is set from Locale.getDefault() on every call, whether or
     * not a language was applied.
     */
    private void applyUserLanguage() {
        String locale = PreferenceManager.getString(SAVED_USER_LANGUAGE);
        if (!StringUtils.isNullOrEmpty(locale)) {
            Locale newLocale = new Locale(locale);

            LocaleUtils.INSTANCE.applyLocale(this, newLocale);

            LocaleUtils.INSTANCE.applyLocale(getApplication(), newLocale);
        }

        this.textToSpeechHandler.setDefaultLocale(Locale.getDefault());
    }

    /**
     * Shows a non-cancelable dialog on every navigation start until the user taps OK, which stores
     * the acceptance flag. The terms URL is the configured base URL followed by the locale's
     * language code, such as "de" for German.
     */
    private void showTermsOfUse() {
        boolean accepted = PreferenceManager.getBoolean(R.string.key_has_accepted_terms_of_use, false);
        if (!accepted) {
            String termsOfUseUrl = getString(R.string.url_terms_of_use) + localeProvider.getLocale().getLanguage();

            String termsOfUseDialogText = createTermsOfUseDialogText();

            // The negative button gets an empty handler here so that it is created with its label;
            // its real click handler is set in the show listener below.
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.terms_of_use_dialog_title)
                    .setMessage(Html.fromHtml(termsOfUseDialogText))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        PreferenceManager.storeBoolean(R.string.key_has_accepted_terms_of_use, true);
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.display_terms_of_use, (dialog, which) -> {
                    })
                    .create();
            // The negative button opens the terms without closing the dialog
            alertDialog.setOnShowListener(dialog -> {
                // Replacing the button's listener after the dialog is shown bypasses AlertDialog's
                // dismiss-on-click behaviour.
                Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setOnClickListener(v -> {
                    Context activityContext = contextProvider.getActivityContext();
                    String title = ResourceUtils.getString(this, R.string.settings_term_of_use_title);
                    WebViewActivity.Companion.show(activityContext, title, termsOfUseUrl);
                });
            });
            alertDialog.show();
        }
    }

    /**
     * Builds HTML for Html.fromHtml. The first two paragraphs get a bullet prefix, and each pair
     * of br tags leaves an empty line between paragraphs, as in "• A<br/><br/>•
     * B<br/><br/>C<br/><br/>D".
     */
    private String createTermsOfUseDialogText() {
        String firstParagraph = "\u2022 " + getString(R.string.terms_of_use_dialog_text_paragraph1);
        String secondParagraph = "\u2022 " + getString(R.string.terms_of_use_dialog_text_paragraph2);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(firstParagraph);
        stringBuilder.append("<br/>");
        stringBuilder.append("<br/>");
        stringBuilder.append(secondParagraph);
        stringBuilder.append("<br/>");
        stringBuilder.append("<br/>");
        stringBuilder.append(getString(R.string.terms_of_use_dialog_text_paragraph3));
        stringBuilder.append("<br/>");
        stringBuilder.append("<br/>");
        stringBuilder.append(getString(R.string.terms_of_use_dialog_text_paragraph4));
        return stringBuilder.toString();
    }

    /**
     * Paired with the unregister call in onDestroy, so the receiver stays registered across pause
     * and resume.
     */
    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter(STOP_NAVIGATION);
        ContextCompat.registerReceiver(this, stopNavigationReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Maps the NAVIGATION state to the route info sheet and the CALCULATING state to the
     * calculating panel, and attaches the button overlay as a state-aware view. It relies on
     * initViews having assigned these fields before onPostCreate calls it.
     */
    protected void initMapBottomSheetManager() {
        mapBottomSheetManager.addBottomSheet(MapBottomSheetManager.State.NAVIGATION,
                (BottomSheet) navigationInfoBottomSheet);
        mapBottomSheetManager.addBottomSheet(MapBottomSheetManager.State.CALCULATING,
                calculatingRoutePanel);
        mapBottomSheetManager.attachStateAwareView(activityMapButtonOverlay);
    }

    /**
     * Starts or requests location access first, then resumes the map view and refreshes the GPS
     * growl. Each layer, map-location and GPS-receiver registration here is matched by a removal
     * in onPause.
     */
    @Override
    protected void onResume() {
        GMLog.INSTANCE.d("onResume()");
        super.onResume();

        initLocationService();

        if (mapView != null) {
            mapView.onResume();
        }

        updateGpsStatusGrowl();

        attachNavigationListener();
        appThemeHandler.onResume();
        appUpdateHandler.performAppUpdateCheck();

        feedbackHandler.refreshUnreadTickets();
        feedbackHandler.refreshTicketLocations();
        maneuverLayer.addOnManeuverClickedListener(this);
        ticketLocationLayer.addTicketLocationClickedListener(this);
        mapLocationProvider.addLocationUpdateListener(onMapLocationUpdated);
        trafficEventLayer.addTrafficEventLayerListener(this);

        registerReceiver(gpsReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));

        // Turns keep-screen-on back on when resuming into an active navigation.
        if (isCurrentlyNavigating()) {
            enableScreenAlwaysOn();
        }

        // Any non-null intent, including one stored by onNewIntent, is marked unconsumed.
        // processIntent sets the activity intent to null after consuming it, so a consumed intent
        // is not processed again on the next resume.
        if (getIntent() != null) {
            intentConsumed = false;
        }

        if (surfaceCreated && !intentConsumed) {
            intentConsumed = processIntent();
        }
    }

    /**
     * The navigation location service is stopped only when no navigation state exists, so an
     * active navigation keeps the service running while the activity is paused.
     */
    @Override
    public void onPause() {
        GMLog.INSTANCE.d("onPause()");
        super.onPause();

        if (mapView != null) {
            mapView.onPause();
        }

        if (navigationSdk.getNavigationState() == null) {
            stopNavigationLocationService();
        }

        appThemeHandler.onPause();
        maneuverLayer.removeOnManeuverClickedListener(this);
        ticketLocationLayer.removeTicketLocationClickedListener(this);
        mapLocationProvider.removeLocationUpdateListener(onMapLocationUpdated);
        trafficEventLayer.removeTrafficEventLayerListener(this);

        unregisterReceiver(gpsReceiver);
    }

    protected void startNavigationLocationService() {
        NavigationLocationService.Companion.startService(this);
    }

    protected void stopNavigationLocationService() {
        NavigationLocationService.Companion.stopService(this);
    }

    /**
     * Tells the map view whether this destroy is final. When the destroy is not part of a
     * recreate, finishAffinity closes the task and a BaseApplication gets its onDestroy call as
     * well.
     */
    @Override
    protected void onDestroy() {
        GMLog.INSTANCE.d("onDestroy()");
        super.onDestroy();

        mapView.onDestroy(!isRecreateTriggered());
        mapBottomSheetManager.onDestroy();

        removeNavigationListener();
        unregisterReceiver(stopNavigationReceiver);
        locationRepository.removeLocationUpdateListener(this);
        internetConnectionInfoProvider.removeInternetConnectionListener(this);
        feedbackHandler.removeUnreadTicketCountUpdateListener(this);

        if (!isRecreateTriggered()) {
            finishAffinity();
            if (getApplication() instanceof BaseApplication) {
                ((BaseApplication) getApplication()).onDestroy();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    /**
     * Unwraps an intent wrapper to its original intent, then offers the intent to each consumer in
     * list order. The first consumer that returns true wins: the intent is cleared, the activity
     * intent is set to null, and true is returned. It returns false for a null intent, an empty
     * list or no taker. With a startup count of 1, firstStartUp becomes true; with 3, it becomes
     * false.
     */
    protected boolean processIntent() {
        Intent consumableIntenst = getIntent();
        int appStartCount = PreferenceManager.getInt(R.string.key_settings_startup_count);
        firstStartUp = appStartCount <= 1;

        if (IntentUtils.isIntentWrapper(consumableIntenst)) {
            consumableIntenst = IntentUtils.getOriginalIntent(consumableIntenst);
        }

        for (IntentConsumer intentConsumer : baseIntentConsumer) {
            if (consumableIntenst != null
                    && intentConsumer.consume(this, consumableIntenst)) {
                IntentUtils.clear(consumableIntenst);
                setIntent(null);
                return true;
            }
        }

        return false;
    }

    /**
     * Registers this activity as the recreation handler and picks navigation bar icons that
     * contrast with the theme: light icons for the dark theme, dark icons otherwise.
     */
    private void initAppThemeController() {
        appThemeHandler.setRecreationHandler(this);

        if (appThemeHandler.isDarkThemeActive()) {
            WindowUtils.setLightNavigationBarIcons(this);
        } else {
            WindowUtils.setDarkNavigationBarIcons(this);
        }
    }

    /**
     * Colours only the second space-separated word of the app name, so for "Foo Bar" only "Bar"
     * gets the span. The colour is the dark toolbar entry colour when the dark style is active,
     * otherwise the primary colour.
     */
    protected CharSequence getToolbarTitle() {
        int color;
        if (themeProvider.getDarkStyleActive()) {
            color = ResourceUtils.getColor(this, R.color.toolbar_entry_color_dark);
        } else {
            color = ResourceUtils.getColor(this, pellatia.map.R.color.primary);
        }

        String title = ResourceUtils.getString(this, R.string.app_name);

        return FormatUtils.style(title, title.split(" ")[1],
                new ForegroundColorSpan(color));
    }

    /**
     * Sets the label, launcher icon and colour of the recent-apps card. The primary colour goes
     * through darkenColor with factor 0.9 first.
     */
    private void setRecentAppsCardInfo() {
        int color = getResources().getColor(pellatia.map.R.color.primary);
        color = ColorUtils.darkenColor(color, 0.9f);
        String label = getString(R.string.app_name);

        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        ActivityManager.TaskDescription description = new ActivityManager.TaskDescription(label, icon, color);
        setTaskDescription(description);
    }

    /**
     * A non-cancelable spinner kept in mapFeedbackProgressDialog, so the screenshot callback in
     * showFeedbackDialog can dismiss it.
     */
    protected void showCapturingScreenshotDialog() {
        mapFeedbackProgressDialog = new ProgressDialog(BaseMapActivity.this);
        mapFeedbackProgressDialog.setMessage(getString(R.string.capturing_screenshot));
        mapFeedbackProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mapFeedbackProgressDialog.setCancelable(false);
        mapFeedbackProgressDialog.show();
    }

    /**
     * Both listeners are removed only in onDestroy, so they stay attached across pause and resume.
     */
    private void attachSensorListeners() {
        locationRepository.addLocationUpdateListener(this);
        internetConnectionInfoProvider.addInternetConnectionListener(this);
    }

    /**
     * On API 31 (S) and later the request also asks for Bluetooth scan and connect; older versions
     * ask only for fine location. Only fine location decides the branch. The first call without it
     * asks the system; later calls show the permission growl. With the permission granted, the
     * location service starts and the growl is removed.
     */
    private void initLocationService() {
        List<String> requiredPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? Arrays.asList(
                android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.ACCESS_FINE_LOCATION
        ) :
                Collections.singletonList(android.Manifest.permission.ACCESS_FINE_LOCATION);

        if (!PermissionUtils.hasPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (locationPermissionRequested) {
                showLocationPermissionGrowl();
            } else {
                locationPermissionRequested = true;
                permissionRequestHandler.requestPermission(this, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION,
                        requiredPermissions);
            }
        } else {
            startNavigationLocationService();
            hideLocationPermissionGrowl();
        }
    }

    private void showLocationPermissionGrowl() {
        GMLog.INSTANCE.d("Show location permission growl");
        growlRepository.addGrowl(this.locationPermissionGrowl);
    }

    private void hideLocationPermissionGrowl() {
        GMLog.INSTANCE.d("Hide location permission growl");
        growlRepository.removeGrowl(this.locationPermissionGrowl);
    }

    /**
     * The factory result is used both as a MapView and as an Android View; as a View it is added
     * to the container. Setting this activity as camera lock handler turns camera locks into map
     * touch blocks through lockCamera.
     */
    protected void initMapView(Bundle savedInstanceState) {
        FrameLayout wrapper = findViewById(R.id.map_view_container);
        mapView = (MapView) mapViewFactory.createMapView(this, savedInstanceState);
        wrapper.addView((View) mapView);
        mapView.getCameraController().setCameraLockHandler(this);
        mapView.addOnMapReadyListener(this);
    }

    /**
     * Looks up and wires the map controls, so it needs the activity layout already inflated. The
     * right-hand drawer is locked closed here.
     */
    protected void initViews() {
        this.activityMapButtonOverlay = findViewById(R.id.activityMapButtonOverlay);
        this.mapTouchBlockView = findViewById(R.id.mapTouchBlockView);

        this.centerPositionMapButton = findViewById(R.id.center_position_button_wrapper);
        this.centerPositionMapButton.setOnClickListener(this);

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);

        this.mapLoadingOverlay = findViewById(R.id.map_loading_overlay);
        this.growlFragmentWrapper = findViewById(R.id.growl_fragment_wrapper);

        this.functionalButtonsWrapper = findViewById(R.id.functionalButtonsWrapper);
        attachViewToToolbar(findViewById(R.id.topWrapper));

        this.routeMapButton = findViewById(R.id.routeOverviewButtonWrapper);
        this.routeMapButton.setOnClickListener(this);
        this.routeMapButton.setMapView(this.mapView);
        this.routeMapButton.setNavigationSdk(navigationSdk);

        this.mapFeedbackButton = findViewById(R.id.mapFeedback);
        // Subclass hooks decide the optional controls. Feedback defaults to on and zoom to off,
        // and a disabled button is set to GONE.
        if (hasFeedbackFeature()) {
            this.mapFeedbackButton.setOnClickListener(this);
        } else {
            this.mapFeedbackButton.setVisibility(View.GONE);
        }

        this.zoomInButton = findViewById(R.id.zoom_in);
        this.zoomInButton.setOnClickListener(this);
        this.zoomOutButton = findViewById(R.id.zoom_out);
        this.zoomOutButton.setOnClickListener(this);
        if (!hasZoomControl()) {
            zoomInButton.setVisibility(View.GONE);
            zoomOutButton.setVisibility(View.GONE);
        }

        this.calculatingRoutePanel = findViewById(R.id.calculating_route_panel);
        this.navigationInfoBottomSheet = findViewById(R.id.routeInfoPanel);
        navigationInfoBottomSheet.setCountryCodeProvider(countryCodeProvider);
        navigationInfoBottomSheet.setOnStopNavigationClickListener(v -> {
            GMAnalytics.INSTANCE.postEvent("Stop navigation button clicked");
            showStopNavigationDialog();
        });
        navigationInfoBottomSheet.setOnTurnCommandClickedListener(this);
        navigationInfoBottomSheet.setDistanceConverter(distanceConverter);
        navigationInfoBottomSheet.setLaneAssistInfoClickedListener(maneuver -> laneAssistReportHandler.showRatingDialog(maneuver));

        this.compassMapButton = findViewById(R.id.showNorthButton);
        compassMapButtonHandler.setCompassButton(this.compassMapButton);

        this.continueNavigationButton = findViewById(R.id.continueNavigationButton);
        this.continueNavigationButton.setOnClickListener(this);

        speedViewHandler.setSpeedView(findViewById(R.id.speedViewWrapper));

        // Only country code "us" gets the US speed-limit view; every other code gets the EU view.
        View speedLimitView;
        if (countryCodeProvider.getCountryCode().equals("us")) {
            speedLimitView = findViewById(R.id.speed_limit_us);
        } else {
            speedLimitView = findViewById(R.id.speed_limit_eu);
        }
        speedLimitViewHandler.setSpeedLimitView(speedLimitView);

        attachDrawerEntriesToDrawer();

        bottomInfoHandler.init(this);

        feedbackNotificationCircle = findViewById(R.id.feedbackNotificationCircle);
    }

    /**
     * Gives the drawer to fragments that implement DrawerEntry. Only fragments already held by the
     * fragment manager when this runs are reached.
     */
    private void attachDrawerEntriesToDrawer() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof DrawerEntry) {
                ((DrawerEntry) fragment).setDrawerLayout(this.drawerLayout);
            }
        }
    }

    /**
     * Stopping goes through stopNavigationSession, while cancelling only dismisses the dialog. The
     * "dialog" tag is what isRecreationValid and recreate look for.
     */
    protected void showStopNavigationDialog() {
        StopNavigationDialog stopNavigationDialog = new StopNavigationDialog();
        stopNavigationDialog.setStopNavigationDialogListener(new StopNavigationDialog.StopNavigationDialogListener() {
            @Override
            public void onCancelClicked(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onStopNavigationClicked(DialogInterface dialog) {
                stopNavigationSession();
                dialog.dismiss();
            }
        });
        stopNavigationDialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Ignores null and views already in the list, so repeated calls never animate a view twice.
     */
    protected void attachViewToToolbar(View view) {
        if (view != null && !viewsAttachedToToolbar.contains(view)) {
            viewsAttachedToToolbar.add(view);
        }
    }

    /**
     * Moves the toolbar back to zero offset and full opacity and moves its attached views back to
     * zero offset. Each animation starts after a 150 ms delay, and no duration is set here.
     */
    @Override
    public void showToolbar() {
        GMLog.INSTANCE.d("Show toolbar");
        getToolbar().animate()
                .translationY(0)
                .alpha(1.0f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setStartDelay(TOOLBAR_ANIMATION_DURATION.milliseconds());

        for (View viewAttachedToToolbar : viewsAttachedToToolbar) {
            viewAttachedToToolbar.animate()
                    .translationY(0)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setStartDelay(TOOLBAR_ANIMATION_DURATION.milliseconds());
        }
        toolbarVisible = true;
    }

    /**
     * Slides the attached views up by getBottomViewMargins and moves the toolbar up by its own
     * height while fading it out, both over 150 ms. Map touches are blocked for that time only
     * when the toolbar was visible.
     */
    @Override
    public void hideToolbar() {
        if (toolbarVisible) {
            blockMapTouchForDuration(TOOLBAR_ANIMATION_DURATION);
        }
        int offset = getBottomViewMargins();

        for (View viewAttachedToToolbar : viewsAttachedToToolbar) {
            viewAttachedToToolbar.animate()
                    .translationY(offset)
                    .setDuration(TOOLBAR_ANIMATION_DURATION.milliseconds())
                    .setInterpolator(new AccelerateDecelerateInterpolator());
        }
        getToolbar().animate()
                .setDuration(TOOLBAR_ANIMATION_DURATION.milliseconds())
                .translationY(-getToolbar().getHeight())
                .alpha(0f)
                .setInterpolator(new AccelerateDecelerateInterpolator());
        toolbarVisible = false;

    }

    /**
     * Negative offset equal to the toolbar's measured height plus 14 dp. For example, a 168 px
     * toolbar at a density where 14 dp is 42 px gives -210.
     */
    private int getBottomViewMargins() {
        int buffer = WindowUtils.pxFromDp(this, 14);
        return (toolbar.getMeasuredHeight() + buffer) * -1;
    }

    /**
     * Makes the growl fragment from the layout the repository's update listener, so growls added
     * later are rendered by it.
     */
    protected void initFragments() {
        GrowlFragment growlFragment = (GrowlFragment) getSupportFragmentManager().findFragmentById(R.id.growl_fragment);
        growlRepository.setGrowlUpdateListener(growlFragment);
    }

    /**
     * The positive button opens the system location settings through the intent publisher. The
     * shown dialog is kept in enableGpsDialog.
     */
    protected void showEnableGpsDialog() {
        AlertDialog.Builder enableGpsDialogBuilder = new AlertDialog.Builder(this);
        enableGpsDialogBuilder.setTitle(R.string.gps_disbabled)
                .setMessage(ResourceUtils.getStringFormatted(this, R.string.enable_gps_to_use, R.string.app_name));
        enableGpsDialogBuilder.setPositiveButton(R.string.enable, (dialog, which) -> {
            intentPublisher.publish(BaseMapActivity.this, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            dialog.dismiss();
        });
        enableGpsDialogBuilder.setNegativeButton(pellatia.map.R.string.cancel, (dialog, which) -> dialog.cancel());

        enableGpsDialog = enableGpsDialogBuilder.show();
    }

    /**
     * Only the simple scheduler implementation is initialised here. It receives this activity as
     * both of its first two arguments and the auto-continue progress bar.
     */
    private void initContinueNavigationScheduler() {
        if (continueNavigationScheduler instanceof SimpleContinueNavigationScheduler) {
            SimpleContinueNavigationScheduler scheduler = (SimpleContinueNavigationScheduler) continueNavigationScheduler;
            scheduler.init(this, this, findViewById(R.id.autoContinueProgressbar));
        }
    }

    /**
     * With GPS off, the acquiring growl is removed and the disabled growl is reopened and added.
     * With GPS on, the disabled growl is removed. Then, only if fine location is granted, the
     * acquiring growl is added while the repository has no location and removed once it has one.
     * With GPS on but no permission, the acquiring growl is left as it is.
     */
    protected void updateGpsStatusGrowl() {
        if (growlRepository != null) {
            if (LocationUtils.isGpsActivated(this)) {
                growlRepository.removeGrowl(gpsDisabledGrowl);

                if (PermissionUtils.hasPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Location location = locationRepository.getLocation();
                    if (location == null) {
                        // The contains check stops repeated calls, such as one per location
                        // update, from reopening and re-adding a growl that is already shown.
                        if (!growlRepository.containsGrowl(gpsAcquiringPositionGrowl)) {
                            gpsAcquiringPositionGrowl.setClosed(false);
                            growlRepository.addGrowl(gpsAcquiringPositionGrowl);
                        }
                    } else {
                        growlRepository.removeGrowl(gpsAcquiringPositionGrowl);
                    }
                }
            } else {
                gpsDisabledGrowl.setClosed(false);
                growlRepository.removeGrowl(gpsAcquiringPositionGrowl);
                growlRepository.addGrowl(gpsDisabledGrowl);
            }
        }
    }

    /**
     * Registers for six navigation events and two state callbacks, and removeNavigationListener
     * removes exactly these eight. It is called from both onCreate and onResume.
     */
    protected void attachNavigationListener() {
        navigationEventHandler.addOnInitialRouteReceivedListener(this);
        navigationEventHandler.addOnNavigationStartedListener(this);
        navigationEventHandler.addOnTrackingSpeedReachedListener(this);
        navigationEventHandler.addOnNavigationStoppedListener(this);
        navigationEventHandler.addOnRouteUpdateListener(this);
        navigationEventHandler.addOnRouteRequestFailedListener(this);
        navigationSdk.addOnNavigationStateInitializedListener(this);
        navigationSdk.addOnNavigationStateUpdatedListener(this);
    }

    protected void removeNavigationListener() {
        navigationEventHandler.removeOnInitialRouteReceivedListener(this);
        navigationEventHandler.removeOnRouteUpdateListener(this);
        navigationEventHandler.removeOnNavigationStartedListener(this);
        navigationEventHandler.removeOnTrackingSpeedReachedListener(this);
        navigationEventHandler.removeOnNavigationStoppedListener(this);
        navigationEventHandler.removeOnRouteRequestFailedListener(this);
        navigationSdk.removeOnNavigationStateInitializedListener(this);
        navigationSdk.removeOnNavigationStateUpdatedListener(this);
    }

    /**
     * Stops SDK navigation on the UI thread and logs any exception instead of passing it on.
     */
    protected void stopNavigationSession() {
        runOnUiThread(() -> {
            try {
                navigationSdk.stopNavigation();
            } catch (Exception e) {
                GMLog.INSTANCE.e(e);
            }
        });
    }

    /**
     * Only the first update after creation recentres the camera. Every update stores the location
     * and refreshes the GPS growl, which removes the acquiring growl once a location exists.
     */
    @Override
    public void onLocationUpdated(Location location) {
        if (lastReceivedLocation == null) {
            moveCameraToCurrentPosition();
        }

        this.lastReceivedLocation = location;
        updateGpsStatusGrowl();
    }

    /**
     * The settings item opens the preference fragment; every other item falls through to standard
     * options handling.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.settings_menu) {
            showPreferences();
            return true;
        }
        return onOptionsItemSelected(item);
    }

    /**
     * Runs after onCreate, so views and the drawer toggle set up by subclasses already exist when
     * the bottom sheets and intent consumers are wired.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
        initMapBottomSheetManager();
        initIntentConsumer();
        handleStartupMessage();
    }

    /**
     * Loads a startup message only when this is not a first start and the startup count is above
     * 1. The callback moves to the UI thread. A message with a URL opens in a web view; otherwise
     * it is shown as a non-cancelable dialog. A null message shows nothing, and errors while
     * showing are posted to analytics.
     */
    private void handleStartupMessage() {
        if (!firstStartUp && PreferenceManager.getInt(R.string.key_settings_startup_count) > 1) {
            this.messageRepository.loadStartUpMessage(message -> runOnUiThread(() -> {
                if (message != null) {
                    try {
                        if (org.apache.commons.lang3.StringUtils.isNotEmpty(message.getUrl())) {
                            WebViewActivity.Companion.show(
                                    BaseMapActivity.this,
                                    message.getTitle(),
                                    message.getUrl());
                        } else {
                            new AlertDialog.Builder(BaseMapActivity.this)
                                    .setCancelable(false)
                                    .setMessage(message.getContent())
                                    .setTitle(message.getTitle())
                                    .setPositiveButton(pellatia.map.R.string.close, (dialog, which) -> dialog.dismiss())
                                    .show();
                        }
                    } catch (Exception e) {
                        GMAnalytics.INSTANCE.postError(e, Collections.emptyMap());
                    }
                }
            }));
        }
    }

    /**
     * Reapplies the saved language, invalidates the main layout, and lets the bottom sheet manager
     * react 100 ms later.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        GMLog.INSTANCE.d("onConfigurationChanged");
        super.onConfigurationChanged(newConfig);

        applyUserLanguage();

        View content = findViewById(R.id.map_main_layout);
        content.invalidate();

        runDelayedOnUiThread(() -> mapBottomSheetManager.onConfigurationChanged(), 100);
    }

    @Override
    protected void onStop() {
        super.onStop();

        mapView.onStop();
    }

    /**
     * A failure while saving the map state is logged and does not stop the activity state from
     * being saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        GMLog.INSTANCE.d("onSaveInstanceState()");
        try {
            mapView.onSaveInstanceState(outState);
        } catch (Exception e) {
            GMLog.INSTANCE.e(e);
        }
    }

    /**
     * Fits the camera around the next maneuver and the current location, with tilt 0 and the
     * current rotation kept, then switches to overview. Nothing happens without a next maneuver or
     * a map view. Precondition: a navigation state and a repository location exist.
     */
    private void moveMapToNextTurnCommand() {
        Maneuver nextManeuver = navigationSdk.getNavigationState().getRouteProgress().getNextManeuver();

        if (nextManeuver != null && this.mapView != null) {
            CameraController cameraController = this.mapView.getCameraController();
            cameraController.moveCamera(cameraController.getCameraUpdateBuilderForBoundingBox(
                    Arrays.asList(nextManeuver.getLatLng(), locationRepository.getLocation().getLatLng())
            ).setTilt(0d)
                    .setBearing(cameraController.getRotation())
                    .build());
            setUiState(UiState.NAVIGATING_OVERVIEW);
        }
    }

    /**
     * Back is taken by the first matching case, in this order: active workflow, quick settings
     * (popped), open drawer (closed), fullscreen fragment (detached), active navigation (asks to
     * stop), open bottom sheet (closed), hidden content (shown again). Only when none matches does
     * the default back run.
     */
    @Override
    public void onBackPressed() {
        if (workflowManager.isWorkflowActive()) {
            workflowManager.onBackPressed();
        } else if (isQuickSettingsFragmentShowing()) {
            getSupportFragmentManager().popBackStack();
        } else if (isDrawerOpen()) {
            closeDrawer();
        } else if (getAnyFullscreenFragmentAttached()) {
            detachFullscreenFragment();
        } else if (isCurrentlyNavigating()) {
            showStopNavigationDialog();
        } else if (mapBottomSheetManager.getState() != MapBottomSheetManager.State.NONE) {
            setBottomSheetState(MapBottomSheetManager.State.NONE);
        } else if (!isVisible()) {
            showAllViews();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public StyleProvider getThemeProvider() {
        return themeProvider;
    }

    /**
     * Stores the new intent so the next onResume marks it unconsumed and processes it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Checks the current permission state rather than grantResults. If granted, the location
     * service starts and the UI is revealed; if denied, the explanation dialog offers the settings
     * screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:
                if (PermissionUtils.hasPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    startNavigationLocationService();
                    this.revealAppUi();
                } else {
                    showRequestLocationPermissionDialog();
                }
        }
    }

    /**
     * Non-cancelable; its only button dismisses the dialog and opens the app details settings,
     * whose return comes back to onActivityResult under the same request code.
     */
    private void showRequestLocationPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.growl_location_permission_required)
                .setMessage(R.string.hint_missing_permission_fine_location)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_action_grant_permission, (dialog, which) -> {
                    dialog.dismiss();
                    openPermissionSettingsScreen();
                })
                .show();
    }

    /**
     * Runs when returning from the app details settings opened by openPermissionSettingsScreen and
     * repeats the permission check, so a denial shows the explanation dialog again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:
                if (PermissionUtils.hasPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    startNavigationLocationService();
                    this.revealAppUi();
                } else {
                    showRequestLocationPermissionDialog();
                }
        }
    }

    /**
     * Routes clicks by view id. The centre button asks to enable GPS when it is off; otherwise it
     * requests a fresh location and animates to the current position. The compass button resets
     * bearing and tilt to 0. Unknown ids are ignored.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.center_position_button_wrapper:
                if (!LocationUtils.isGpsActivated(this)) {
                    showEnableGpsDialog();
                } else {
                    NavigationLocationService.Companion.requestLocationUpdate();
                    moveCameraToCurrentPosition();
                }
                break;
            case R.id.continueNavigationButton:
                continueNavigation();
                break;
            case R.id.mapFeedback:
                showFeedbackDialog();
                break;
            case R.id.showNorthButton:
                mapView.getCameraController().animateCamera(CameraUpdateBuilder.getNewInstance().setBearing(0d).setTilt(0d).build());
                break;
            case R.id.routeOverviewButtonWrapper:
                setUiState(UiState.NAVIGATING_OVERVIEW);
                break;
            case R.id.zoom_in:
                cameraController.zoomIn();
                break;
            case R.id.zoom_out:
                cameraController.zoomOut();
                break;
            case R.id.turnInfoWrapper:
                moveMapToNextTurnCommand();
                break;
            default:
                break;
        }
    }

    /**
     * True when the drawer on either side is open.
     */
    protected boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.LEFT) || drawerLayout.isDrawerOpen(Gravity.RIGHT);
    }

    /**
     * Looks for the "preference" tag used by showPreferences.
     */
    private boolean isQuickSettingsFragmentShowing() {
        Fragment preferenceFragment = getSupportFragmentManager().findFragmentByTag("preference");
        return preferenceFragment != null && preferenceFragment.isAdded();
    }

    /**
     * Builds the three fixed growls from activity resources, and none can be closed by the user.
     * Tapping the GPS growl opens location settings, tapping the permission growl opens the app
     * details settings, and the acquiring growl has no tap action.
     */
    protected void initGrowls() {
        gpsDisabledGrowl = GrowlRepository.GrowlBuilder.getNewInstance()
                .setTitle(getString(R.string.activate_gps))
                .setCloseable(false)
                .setIconPadding(WindowUtils.pxFromDp(this, 6))
                .setIconColor(getResources().getColor(R.color.error))
                .setIconResource(R.drawable.ic_anim_gps_disabled)
                .setOnClickRunnable(() -> intentPublisher.publish(BaseMapActivity.this, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .build();

        gpsAcquiringPositionGrowl = GrowlRepository.GrowlBuilder.getNewInstance()
                .setTitle(getString(R.string.acquiring_gps))
                .setIconPadding(WindowUtils.pxFromDp(this, 6))
                .setIconResource(R.drawable.ic_anim_acquiring_location)
                .setCloseable(false)
                .build();

        locationPermissionGrowl = GrowlRepository.GrowlBuilder.getNewInstance()
                .setCloseable(false)
                .setTitle(getString(R.string.growl_location_permission_required))
                .setOnClickRunnable(this::openPermissionSettingsScreen)
                .setIconColor(ResourceUtils.getColor(this, R.color.warning))
                .build();
    }

    /**
     * Opens this package's app details page. The request code sends the return to the location
     * permission case in onActivityResult.
     */
    private void openPermissionSettingsScreen() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
    }

    /**
     * Keeps the touch-blocking view up for two seconds while switching to follower mode, so
     * touches during the switch do not reach the map.
     */
    @Override
    public void continueNavigation() {
        blockMapTouchForDuration(Duration.Companion.fromSeconds(2));
        setUiState(UiState.NAVIGATING_FOLLOWER);
    }

    /**
     * Each option dismisses the selection dialog when it is done.
     */
    private void showFeedbackDialog() {

        FeedbackSelectionDialog feedbackSelectionDialog = new FeedbackSelectionDialog();
        feedbackSelectionDialog.setFeedbackSelectionListener(new FeedbackSelectionDialog.FeedbackSelectionListener() {
            @Override
            public void onReportMapErrorClicked(DialogInterface dialog) {
                showCapturingScreenshotDialog();

                // The screenshot arrives in a callback. A null screenshot shows a toast instead of
                // creating a ticket, and both dialogs are dismissed in either case.
                screenshotCreator.createScreenshot((screenshot) -> {
                    if (screenshot != null) {
                        feedbackHandler.handleMapFeedback(screenshot, mapView.getMapCenter());
                    } else {
                        String notificationText = ResourceUtils.getString(BaseMapActivity.this, R.string.feedback_ticket_not_created);
                        PellatiaToast.show(notificationText);
                    }
                    mapFeedbackProgressDialog.dismiss();
                    dialog.dismiss();
                });
            }

            @Override
            public void onWriteUsClicked(DialogInterface dialog) {
                feedbackHandler.handleWriteUs();
                dialog.dismiss();
            }

            @Override
            public void onReportClosureClicked(DialogInterface dialog) {
                // During navigation the UI switches to free view before the closure workflow
                // starts.
                if (navigationSdk.getNavigationState() != null) {
                    setUiState(UiState.NAVIGATING_FREE_VIEW);
                }
                workflowManager.startWorkflow(createClosureReportWorkflow);

                dialog.dismiss();
            }

            @Override
            public void onTicketSelectionClicked(DialogInterface dialog) {
                feedbackHandler.showTicketList();
                dialog.dismiss();
            }

            @Override
            public void onHelpCenterClicked(DialogInterface dialog) {
                helpCenterHandler.showHelpCenter();
                dialog.dismiss();
            }
        });
        feedbackSelectionDialog.show(getSupportFragmentManager(), "dialog");
    }

    protected void moveCameraToCurrentPosition() {
        mapView.getCameraController().animateCurrentPosition();
    }

    /**
     * The "preference" tag lets isQuickSettingsFragmentShowing and back handling find this
     * fragment.
     */
    protected void showPreferences() {
        attachFullscreenFragment(new OverviewPreferencesFragment(), "preference");
    }

    /**
     * Hides the map content while the fragment is attached and shows it again once it is detached.
     */
    protected void showNavigationInfo() {
        navigationInfoFragment = new NavigationInfoFragment();
        navigationInfoFragment.addAttachListener(descriptor -> hideAllViews());
        navigationInfoFragment.addDetachListener(descriptor -> showAllViews());
        navigationInfoFragment.show(getSupportFragmentManager(), "dialog");
    }

    protected void setBottomSheetState(MapBottomSheetManager.State state) {
        GMLog.INSTANCE.d("BottomSheetState: " + state);
        mapBottomSheetManager.setState(state);
    }

    /**
     * Navigation counts as active whenever the SDK holds a navigation state, even before any route
     * has arrived.
     */
    protected boolean isCurrentlyNavigating() {
        return navigationSdk.getNavigationState() != null;
    }

    /**
     * Opens only the left drawer, and only when it is not already open; failures are logged.
     */
    @Override
    public void openDrawer() {
        if (canOpenDrawer()) {
            try {
                this.drawerLayout.openDrawer(Gravity.LEFT);
            } catch (Exception e) {
                GMLog.INSTANCE.e(e);
            }
        }
    }

    protected boolean canOpenDrawer() {
        return this.drawerLayout != null && !this.drawerLayout.isDrawerOpen(Gravity.LEFT);
    }

    @Override
    public void closeDrawer() {
        if (this.drawerLayout != null && isDrawerOpen()) {
            try {
                this.drawerLayout.closeDrawers();
            } catch (Exception e) {
                GMLog.INSTANCE.e(e);
            }
        }
    }

    /**
     * Allows a requested recreate only when no "dialog" fragment is showing, no fullscreen
     * fragment is attached, the left drawer is closed, no feedback is being processed, and the
     * last touch is more than 4 seconds old. A touch 3.5 s ago blocks it; one 5 s ago allows it.
     */
    @Override
    public boolean isRecreationValid() {
        boolean dialogNotVisible = getSupportFragmentManager().findFragmentByTag("dialog") == null;
        boolean fullscreenNotAttached = !getAnyFullscreenFragmentAttached();
        boolean userIdled = getTimeSinceLastUserTouch() > TimeUnit.SECONDS.toMillis(4);
        boolean drawerClosed = !drawerLayout.isDrawerOpen(Gravity.LEFT);

        return dialogNotVisible && userIdled && drawerClosed && fullscreenNotAttached && !feedbackHandler.getProcessing();
    }

    /**
     * Dismisses a bottom sheet dialog under the "dialog" tag and fades the loading overlay in over
     * 200 ms. The real recreate runs one second later, so the overlay is already covering the map
     * when the restart happens.
     */
    @Override
    public void recreate() {
        GMLog.INSTANCE.d("Recreate");
        Fragment dialog = getSupportFragmentManager().findFragmentByTag("dialog");
        if (dialog instanceof BottomSheetDialogFragment) {
            ((BottomSheetDialogFragment) dialog).dismiss();
        }
        AnimationUtils.fadeInView(mapLoadingOverlay, 200);
        runDelayedOnUiThread(() -> super.recreate(), 1000);
    }

    /**
     * Shows the blocking view and posts its hide after the given duration. Calls do not extend one
     * another: each posts its own hide, so the first hide to run clears the block even if a longer
     * one was requested.
     */
    @Override
    public void blockMapTouchForDuration(Duration duration) {
        runOnUiThread(() -> {
            mapTouchBlockView.setVisibility(View.VISIBLE);
            runDelayedOnUiThread(() -> mapTouchBlockView.setVisibility(View.GONE), duration.milliseconds());
        });
    }

    /**
     * True while a block from blockMapTouchForDuration is still showing.
     */
    protected boolean isMapTouchBlocked() {
        return mapTouchBlockView.getVisibility() == View.VISIBLE;
    }

    /**
     * Injected consumers come first, then the startup consumer with the drawer toggle and layout.
     * Because processIntent stops at the first match, the startup consumer only sees intents the
     * others reject.
     */
    protected void initIntentConsumer() {
        Collections.addAll(baseIntentConsumer, intentConsumers);
        baseIntentConsumer.add(new StartupIntentConsumer(drawerToggle, drawerLayout));
    }

    /**
     * Checked only at creation. A launch with EXTRA_START_UP set and GPS off shows the dialog here
     * once.
     */
    private void displayGpsDialogIfNeeded() {
        if (getIntent().getBooleanExtra(EXTRA_START_UP, false) && !LocationUtils.isGpsActivated(this)) {
            showEnableGpsDialog();
        }
    }

    /**
     * Counterpart of hideAllViews: blocks touches for 200 ms, fades the content frame in, and
     * unlocks the drawers.
     */
    @Override
    public void showAllViews() {
        GMLog.INSTANCE.d("DEBUG", "showAllViews");
        this.blockMapTouchForDuration(Duration.Companion.fromMilliseconds(200L));
        AnimationUtils.fadeInView(findViewById(R.id.content_frame));
        setDrawerLock(false);
    }

    protected void setDrawerLock(boolean lock) {
        this.drawerLayout.setDrawerLockMode(lock ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Blocks touches for 200 ms, fades the content frame out, and locks the drawers closed, so no
     * drawer opens over hidden content.
     */
    @Override
    public void hideAllViews() {
        GMLog.INSTANCE.d("DEBUG", "hideAllViews");
        this.blockMapTouchForDuration(Duration.Companion.fromMilliseconds(200L));
        AnimationUtils.fadeOutView(findViewById(R.id.content_frame));
        setDrawerLock(true);
    }

    /**
     * Checks only the content frame, which is how onBackPressed decides whether back should
     * restore the hidden views.
     */
    @Override
    public boolean isVisible() {
        return findViewById(R.id.content_frame).getVisibility() == View.VISIBLE;
    }

    /**
     * A camera lock becomes a touch block of the same length.
     */
    @Override
    public void lockCamera(Duration duration) {
        blockMapTouchForDuration(duration);
    }

    @Override
    public void onMoveBegin() {

    }

    /**
     * Any map movement re-enables the compass and drops the position lock. In the three following
     * and overview states, a gesture longer than 300 ms switches to free view: 450 ms switches,
     * exactly 300 ms does not. Other states are unaffected.
     */
    @Override
    public void onMove(Duration durationMillis) {
        this.compassMapButton.setEnabled(true);
        this.currentPositionLock = false;
        this.firstUserTouch = true;

        switch (this.uiState) {
            case NAVIGATING_FOLLOWER:
            case NAVIGATING_OVERVIEW:
            case NAVIGATION_DETACHED:
                if (durationMillis.milliseconds() > FREE_MODE_MIN_GESTURE_DURATION_MS) {
                    setUiState(UiState.NAVIGATING_FREE_VIEW);
                }
                break;
        }
    }

    @Override
    public void onMoveEnd() {

    }

    @Override
    public boolean onMapClick(LatLng latLng) {
        return false;
    }

    @Override
    public boolean onMapLongClick(LatLng latLng) {
        return false;
    }

    @Override
    public void onFollowerModeChanged(FollowerMode followerMode) {

    }

    @Override
    public void onInternetConnectionChanged(InternetConnectionInfoProvider.InternetConnectionState internetConnectionState) {

    }

    /**
     * Switches to follower mode and gives the state to the route info sheet.
     */
    @Override
    public void onNavigationStateInitialized(NavigationState navigationState) {
        GMLog.INSTANCE.d("onNavigationStateInitialized()");
        setUiState(UiState.NAVIGATING_FOLLOWER);
        navigationInfoBottomSheet.updateNavigationState(navigationState);
    }

    @Override
    public void onNavigationStateUpdated(NavigationState navigationState) {
        navigationInfoBottomSheet.updateNavigationState(navigationState);
    }

    @Override
    public void onInitialRouteReceived(Route route) {

    }

    /**
     * On the first route update after the state reports initialized, leaves JOINING_SWARM for
     * follower mode. In any other state, route updates change nothing here.
     */
    @Override
    public void onRouteUpdated(Route route) {
        if (uiState == UiState.JOINING_SWARM && navigationSdk.getNavigationState().getInitialized()) {
            setUiState(UiState.NAVIGATING_FOLLOWER);
        }
    }

    /**
     * Resets to DEFAULT, which setUiState always reapplies, clears keep-screen-on, and recentres
     * on the current position.
     */
    @Override
    public void onNavigationStopped() {
        GMLog.INSTANCE.d("onNavigationStopped()");
        setUiState(UiState.DEFAULT);
        disableScreenAlwaysOn();
        moveCameraToCurrentPosition();
    }

    /**
     * Acts only while a navigation exists without any route yet. A missing route, an authorization
     * error or a conversion error ends the session. A missing location only shows a notice and
     * keeps the session. Other errors show a generic message and keep the session.
     */
    @Override
    public void onRouteRequestFailed(Exception exception) {
        NavigationState navigationState = navigationSdk.getNavigationState();

        if (navigationState != null && navigationState.getRoute() == null) {
            if (exception instanceof RouteProvider.RouteNotFoundException) {
                PellatiaToast.show(R.string.error_no_route_to_that_target);
                stopNavigationSession();
            } else if (exception instanceof AuthorizationException) {
                PellatiaToast.show(R.string.error_not_authorized);
                stopNavigationSession();
            } else if (exception instanceof RouteDtoConverter.RouteConversionExceptions) {
                PellatiaToast.show(R.string.error_processing_route);
                stopNavigationSession();
            } else if (exception instanceof NoLocationAvailableException) {
                PellatiaToast.show(R.string.notification_navigation_starts_on_location_fix);
            } else {
                PellatiaToast.show(R.string.error_loading_route);
            }
        }
    }

    @Override
    public void onTrackingSpeedReached(Speed speed) {

    }

    @Override
    public void onDestinationChanged(Routable routable) {

    }

    /**
     * Starts the state flow in JOINING_SWARM, which shows the calculating panel until
     * initialization or a route update moves on. It also keeps the screen on and shows the terms
     * dialog if they are not yet accepted.
     */
    @Override
    public void onNavigationStarted(Routable routable) {
        GMLog.INSTANCE.d("onNavigationStarted()");
        setUiState(UiState.JOINING_SWARM);
        enableScreenAlwaysOn();
        showTermsOfUse();
    }

    /**
     * The section overview handler asks for the route overview state.
     */
    @Override
    public void onShowSectionOverview() {
        setUiState(UiState.NAVIGATING_OVERVIEW);
    }

    /**
     * State driven ui handling
     */
    protected void setUiState(UiState uiState) {
        // A repeated state is ignored, except DEFAULT, which is always reapplied: following twice
        // runs the follower UI once, while DEFAULT twice resets the UI twice. While the route is
        // detached, NAVIGATING_FOLLOWER shows the detached UI but uiState stays
        // NAVIGATING_FOLLOWER, so onMapLocationUpdated can later move it to NAVIGATION_DETACHED.
        if (this.uiState != uiState
                || this.uiState == UiState.DEFAULT) {
            GMLog.INSTANCE.d(String.format("Switching UiState [%s] -> [%s]", this.uiState, uiState));
            this.uiState = uiState;

            switch (this.uiState) {
                case NAVIGATION_DESTINATION_REACHED:
                    showDestinationReachedUi();
                    break;
                case JOINING_SWARM:
                    showJoiningSwarmUi();
                    break;
                case NAVIGATING_FOLLOWER:
                    if (routeDetachStateProvider.getDetached()) {
                        showNavigationDetachedUI();
                    } else {
                        showNavigationFollowerUi();
                    }
                    break;
                case NAVIGATION_DETACHED:
                    showNavigationDetachedUI();
                    break;
                case NAVIGATING_OVERVIEW:
                    showNavigationOverviewUi();
                    break;
                case NAVIGATING_FREE_VIEW:
                    showNavigationFreeViewUi();
                    break;
                case DEFAULT:
                default:
                    showDefaultUi();
                    break;
            }
        }
    }

    /**
     * Only closes the bottom sheet; toolbar, buttons and camera mode keep their previous state.
     */
    protected void showDestinationReachedUi() {
        setBottomSheetState(MapBottomSheetManager.State.NONE);
    }

    /**
     * Map browsing layout: toolbar shown, navigation camera off on both controllers, continue
     * button faded out, centre button large, route button small, drawn route cleared, speed limit
     * hidden, no bottom sheet.
     */
    protected void showDefaultUi() {
        showToolbar();
        cameraController.disableNavigationViewMode();
        AnimationUtils.fadeOutView(continueNavigationButton);
        centerPositionMapButton.enlarge();
        compassMapButton.setEnabled(true);
        routeMapButton.shrink();
        routeLayer.clearAll();
        speedLimitViewHandler.setVisible(false);
        mapView.getCameraController().disableNavigationViewMode();
        setBottomSheetState(MapBottomSheetManager.State.NONE);
    }

    /**
     * Like the default layout, except that the continue button fades in, the centre button
     * shrinks, the route button enlarges, and the drawn route is kept.
     */
    protected void showNavigationFreeViewUi() {
        showToolbar();
        cameraController.disableNavigationViewMode();
        AnimationUtils.fadeInView(continueNavigationButton);
        centerPositionMapButton.shrink();
        compassMapButton.setEnabled(true);
        routeMapButton.enlarge();
        mapView.getCameraController().disableNavigationViewMode();
        speedLimitViewHandler.setVisible(false);
        setBottomSheetState(MapBottomSheetManager.State.NONE);
    }

    /**
     * Hides the toolbar, turns the navigation camera off, shows the continue and route buttons,
     * closes the bottom sheet, and schedules the automatic return to follower mode.
     */
    protected void showNavigationOverviewUi() {
        hideToolbar();
        cameraController.disableNavigationViewMode();
        speedLimitViewHandler.setVisible(false);
        centerPositionMapButton.shrink();
        setBottomSheetState(MapBottomSheetManager.State.NONE);
        AnimationUtils.fadeInView(continueNavigationButton);
        routeMapButton.show();
        continueNavigationScheduler.scheduleAutoContinueNavigation();
    }

    /**
     * Navigation camera on, toolbar hidden, navigation sheet and speed limit shown, continue
     * button faded out.
     */
    protected void showNavigationFollowerUi() {
        hideToolbar();
        centerPositionMapButton.shrink();
        cameraController.enableNavigationViewMode();
        setBottomSheetState(MapBottomSheetManager.State.NAVIGATION);
        routeMapButton.enlarge();
        speedLimitViewHandler.setVisible(true);
        AnimationUtils.fadeOutView(continueNavigationButton);
    }

    /**
     * Closes the drawer and shows only the calculating panel. The continue button is hidden at
     * once instead of faded.
     */
    protected void showJoiningSwarmUi() {
        closeDrawer();
        speedLimitViewHandler.setVisible(false);
        centerPositionMapButton.shrink();
        cameraController.disableNavigationViewMode();
        continueNavigationButton.setVisibility(View.GONE);
        routeMapButton.shrink();
        hideToolbar();
        setBottomSheetState(MapBottomSheetManager.State.CALCULATING);
    }

    /**
     * Keeps the navigation camera on but shows the calculating panel and hides the speed limit
     * while the route is detached.
     */
    protected void showNavigationDetachedUI() {
        hideToolbar();
        setBottomSheetState(MapBottomSheetManager.State.CALCULATING);
        centerPositionMapButton.shrink();
        routeMapButton.shrink();
        speedLimitViewHandler.setVisible(false);
        cameraController.enableNavigationViewMode();
        AnimationUtils.fadeOutView(continueNavigationButton);
    }

    /**
     * DEFAULT is map browsing. JOINING_SWARM lasts from navigation start until initialization. The
     * following, detached, overview and free-view states are switched by gestures, buttons, the
     * overview handler and detach updates. DESTINATION_REACHED only closes the sheet.
     */
    protected enum UiState {
        DEFAULT,
        JOINING_SWARM,
        NAVIGATION_DETACHED,
        NAVIGATING_FOLLOWER,
        NAVIGATING_OVERVIEW,
        NAVIGATING_FREE_VIEW,
        NAVIGATION_DESTINATION_REACHED
    }

    /**
     * The visibility change is posted to the UI thread. Any positive count shows the dot and zero
     * hides it.
     */
    @Override
    public void onUnreadTicketCountUpdated(int unreadTickets) {
        runOnUiThread(() -> feedbackNotificationCircle.setVisibility(unreadTickets > 0 ? View.VISIBLE : View.GONE));
    }

    @Override
    public void onManeuverClicked(Maneuver maneuver) {
        maneuverReportHandler.showRatingDialog(maneuver);
    }

    @Override
    public void onTicketLocationClicked(TicketLocation ticketLocation) {
        showTicketLocationAlertDialog(ticketLocation);
    }

    /**
     * Asks for confirmation before opening the ticket with the clicked location's id.
     */
    private void showTicketLocationAlertDialog(TicketLocation ticketLocation) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.ticket_location_alert_dialog_message)
                .setNegativeButton(pellatia.map.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(pellatia.map.R.string.open, (dialog, which) -> {
                    dialog.dismiss();
                    feedbackHandler.openTicket(ticketLocation.getId());
                })
                .show();
    }

    /**
     * Shows a low-volume toast when the level from AudioUtils is below 5. It runs from onMapReady.
     */
    private void checkVolume() {
        int volume = AudioUtils.INSTANCE.getVolume(this);
        if (volume < 5) {
            PellatiaToast.show(getString(R.string.toast_device_volume_low));
        }
    }

    /**
     * An existing fragment is reused by swapping in the new event. Otherwise a new one marks the
     * event selected when attached; on detach it clears the selection and the field, so the next
     * click creates a new fragment.
     */
    @Override
    public void onTrafficEventClick(TrafficEvent event) {
        if (trafficEventFragment != null) {
            trafficEventFragment.setTrafficEvent(event);
        } else {
            trafficEventFragment = new TrafficEventFragment();
            trafficEventFragment.setContinueNavigationHandler(this);
            trafficEventFragment.setUserTouchTracker(this);
            trafficEventFragment.setTrafficEvent(event);
            trafficEventFragment.addAttachListener((fragment) -> trafficEventLayer.setSelectedTrafficEvent(event));
            trafficEventFragment.addDetachListener((fragment) -> {
                this.trafficEventLayer.clearSelectedTrafficEvent();
                this.trafficEventFragment = null;
            });
            attachFullscreenFragment(trafficEventFragment);
        }
    }

    /**
     * Called in onCreate right after the layout is inflated and before the map view is created.
     */
    protected void bindViews() {
        // To override in inherited classes.
    }

    /**
     * Defaults to true; initViews sets the feedback button to GONE when a subclass returns false.
     */
    protected boolean hasFeedbackFeature() {
        return true;
    }

    /**
     * Defaults to false, so initViews sets both zoom buttons to GONE unless a subclass enables
     * them.
     */
    protected boolean hasZoomControl() {
        return false;
    }

    /**
     * Called in onCreate after the map view exists. It has to assign toolbar, which showToolbar,
     * hideToolbar and getBottomViewMargins use.
     */
    protected abstract void initToolbar();
}
