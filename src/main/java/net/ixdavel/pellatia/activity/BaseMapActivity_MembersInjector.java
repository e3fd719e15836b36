/*
 * Fills the dependency fields of an existing BaseMapActivity from a fixed set of javax.inject
 * providers, by implementing Dagger's MembersInjector interface. The static create factory and the
 * constructor take one Provider per dependency and keep each one in a final field. injectMembers
 * later asks every provider for a value, in one fixed order, and passes each value to a matching
 * public static setter. Each setter writes straight into a field of the activity, so the activity
 * must expose those fields to this package. No state is kept between calls except the stored
 * providers, and each injectMembers call writes every field again.
 */
package net.ixdavel.pellatia.activity;

import com.ixdavel.pellatia.neighbour.LifecycleAwareNearestNeighbourActivator;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;
import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository;
import net.ixdavel.multiplatform.navigation.ui.audio.tts.TextToSpeechHandler;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.android.base.connection.InternetConnectionInfoProvider;
import net.ixdavel.pellatia.core.common.country.CountryCodeProvider;
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository;
import net.ixdavel.pellatia.core.common.intent.IntentConsumer;
import net.ixdavel.pellatia.core.common.intent.IntentPublisher;
import net.ixdavel.pellatia.core.common.permission.PermissionRequestHandler;
import net.ixdavel.pellatia.core.common.style.StyleProvider;
import net.ixdavel.pellatia.core.common.theming.AppThemeHandler;
import net.ixdavel.pellatia.core.common.unit.DistanceConverter;
import net.ixdavel.pellatia.core.common.workflow.WorkflowManager;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.feedback.FeedbackHandler;
import net.ixdavel.pellatia.feedback.closures.CreateClosureReportWorkflow;
import net.ixdavel.pellatia.feedback.map.layer.TicketLocationLayer;
import net.ixdavel.pellatia.feedback.zendesk.helpcenter.HelpCenterHandler;
import net.ixdavel.pellatia.feedback.zendesk.notification.GrowlFeedbackNotificationHandler;
import net.ixdavel.pellatia.info.InternetStatusGrowlHandler;
import net.ixdavel.pellatia.map.NavigationStateLayerVisibilityHandler;
import net.ixdavel.pellatia.map.PreferenceLayerVisibilityHandler;
import net.ixdavel.pellatia.map.infrastructure.MapViewFactory;
import net.ixdavel.pellatia.map.infrastructure.camera.CameraController;
import net.ixdavel.pellatia.map.infrastructure.screenshot.ScreenshotCreator;
import net.ixdavel.pellatia.message.MessageRepository;
import net.ixdavel.pellatia.navigation.camera.ContinueNavigationScheduler;
import net.ixdavel.pellatia.navigation.camera.overview.NavigationSectionOverviewHandler;
import net.ixdavel.pellatia.navigation.emergencylane.detection.TrafficJamDetector;
import net.ixdavel.pellatia.navigation.enforcement.warning.EnforcementNotificationHandler;
import net.ixdavel.pellatia.navigation.enforcement.warning.notification.EnforcementNotificationPlayer;
import net.ixdavel.pellatia.navigation.idle.IdleBehaviorHandler;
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
import net.ixdavel.pellatia.theming.light.LightBasedAppThemeSwitcher;
import net.ixdavel.pellatia.thesis.features.repository.FeaturesRepository;
import net.ixdavel.pellatia.traffic.events.layer.TrafficEventLayer;
import net.ixdavel.pellatia.ui.CompassMapButtonHandler;
import net.ixdavel.pellatia.ui.bottomsheets.MapBottomSheetManager;
import net.ixdavel.pellatia.update.infrastructure.AppUpdateHandler;

/**
 * Holds only providers, never the provided objects, so building the injector creates no
 * dependency. Values are fetched each time injectMembers runs. Whether two runs receive the same
 * object or fresh ones is decided by each provider, not here.
 */
public final class BaseMapActivity_MembersInjector implements MembersInjector<BaseMapActivity> {
  /**
   * This is the only provider here whose type argument is an array. injectIntentConsumers stores
   * the reference it receives without copying it, so later changes to that same array object show
   * through the activity's intentConsumers field.
   */
  private final Provider<IntentConsumer[]> intentConsumersProvider;

  private final Provider<RoutableNavigationCountTracker> routableNavigationCountTrackerProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<NavigationEventHandler> navigationEventHandlerProvider;

  private final Provider<DistanceConverter> distanceConverterProvider;

  private final Provider<PreferenceLayerVisibilityHandler> preferenceLayerVisibilityHandlerProvider;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  private final Provider<MapViewFactory> mapViewFactoryProvider;

  private final Provider<InternetStatusGrowlHandler> internetStatusGrowlHandlerProvider;

  private final Provider<WorkflowManager> workflowManagerProvider;

  private final Provider<CameraController> cameraControllerProvider;

  private final Provider<MapboxRouteLayer> routeLayerProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<InternetConnectionInfoProvider> internetConnectionInfoProvider;

  private final Provider<CreateClosureReportWorkflow> createClosureReportWorkflowProvider;

  private final Provider<LocationProvider> mapLocationProvider;

  /**
   * The leading m belongs to the activity's field name mLightBasedAppThemeSwitcher and is kept
   * here and in the setter name, so a rename has to touch all three.
   */
  private final Provider<LightBasedAppThemeSwitcher> mLightBasedAppThemeSwitcherProvider;

  private final Provider<SpeedViewHandler> speedViewHandlerProvider;

  private final Provider<SpeedLimitViewHandler> speedLimitViewHandlerProvider;

  private final Provider<AppThemeHandler> appThemeHandlerProvider;

  private final Provider<MapBottomSheetManager> mapBottomSheetManagerProvider;

  private final Provider<TrafficEventLayer> trafficEventLayerProvider;

  private final Provider<CompassMapButtonHandler> compassMapButtonHandlerProvider;

  private final Provider<TrafficJamDetector> trafficJamDetectorProvider;

  private final Provider<BottomInfoHandler> bottomInfoHandlerProvider;

  private final Provider<ContinueNavigationScheduler> continueNavigationSchedulerProvider;

  private final Provider<EnforcementNotificationHandler> enforcementNotificationHandlerProvider;

  private final Provider<EnforcementNotificationPlayer> enforcementNotificationPlayerProvider;

  private final Provider<GrowlRepository> growlRepositoryProvider;

  private final Provider<NavigationStatisticsHandler> navigationStatisticsHandlerProvider;

  private final Provider<NavigationSectionOverviewHandler>
      navigationSectionOverviewHandlerProvider;

  private final Provider<AppUpdateHandler> appUpdateHandlerProvider;

  private final Provider<SpeedStatisticsRepository> speedStatisticsRepositoryProvider;

  private final Provider<PermissionRequestHandler> permissionRequestHandlerProvider;

  private final Provider<IntentPublisher> intentPublisherProvider;

  private final Provider<IdleBehaviorHandler> idleBehaviorHandlerProvider;

  private final Provider<LifecycleAwareNearestNeighbourActivator>
      nearestNeighbourActivatorProvider;

  private final Provider<FeedbackHandler> feedbackHandlerProvider;

  private final Provider<HelpCenterHandler> helpCenterHandlerProvider;

  private final Provider<TicketLocationLayer> ticketLocationLayerProvider;

  private final Provider<GrowlFeedbackNotificationHandler>
      growlFeedbackNotificationHandlerProvider;

  /**
   * The field is named themeProvider but its type argument is StyleProvider. injectThemeProvider
   * stores that StyleProvider in the activity field, which is also named themeProvider.
   */
  private final Provider<StyleProvider> themeProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<FeaturesRepository> featuresRepositoryProvider;

  private final Provider<ManeuverReportHandler> maneuverReportHandlerProvider;

  private final Provider<ManeuverLayer> maneuverLayerProvider;

  private final Provider<ScreenshotCreator> screenshotCreatorProvider;

  /**
   * From here on, several fields are named like countryCodeProvider or contextProvider, and their
   * type arguments are also named ...Provider. In each case the field is a javax.inject Provider,
   * and get returns the object of the named type, not another wrapper.
   */
  private final Provider<CountryCodeProvider> countryCodeProvider;

  private final Provider<LocaleProvider> localeProvider;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<TextToSpeechHandler> textToSpeechHandlerProvider;

  private final Provider<DestinationRepository> destinationRepositoryProvider;

  private final Provider<LaneAssistReportHandler> laneAssistReportHandlerProvider;

  private final Provider<NavigationStateLayerVisibilityHandler>
      navigationStateLayerVisibilityHandlerProvider;

  private final Provider<VehicleConfigProvider> vehicleConfigProvider;

  private final Provider<RouteDetachStateProvider> routeDetachStateProvider;

  /**
   * Stores each provider without calling it and without checking for null. A null passed here is
   * only noticed when injectMembers calls get on it and fails with a NullPointerException. Every
   * parameter has a different type argument, so a typed argument passed in the wrong position
   * fails to compile instead of wiring the wrong dependency.
   */
  public BaseMapActivity_MembersInjector(
      Provider<IntentConsumer[]> intentConsumersProvider,
      Provider<RoutableNavigationCountTracker> routableNavigationCountTrackerProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<NavigationEventHandler> navigationEventHandlerProvider,
      Provider<DistanceConverter> distanceConverterProvider,
      Provider<PreferenceLayerVisibilityHandler> preferenceLayerVisibilityHandlerProvider,
      Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<MapViewFactory> mapViewFactoryProvider,
      Provider<InternetStatusGrowlHandler> internetStatusGrowlHandlerProvider,
      Provider<WorkflowManager> workflowManagerProvider,
      Provider<CameraController> cameraControllerProvider,
      Provider<MapboxRouteLayer> routeLayerProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<InternetConnectionInfoProvider> internetConnectionInfoProvider,
      Provider<CreateClosureReportWorkflow> createClosureReportWorkflowProvider,
      Provider<LocationProvider> mapLocationProvider,
      Provider<LightBasedAppThemeSwitcher> mLightBasedAppThemeSwitcherProvider,
      Provider<SpeedViewHandler> speedViewHandlerProvider,
      Provider<SpeedLimitViewHandler> speedLimitViewHandlerProvider,
      Provider<AppThemeHandler> appThemeHandlerProvider,
      Provider<MapBottomSheetManager> mapBottomSheetManagerProvider,
      Provider<TrafficEventLayer> trafficEventLayerProvider,
      Provider<CompassMapButtonHandler> compassMapButtonHandlerProvider,
      Provider<TrafficJamDetector> trafficJamDetectorProvider,
      Provider<BottomInfoHandler> bottomInfoHandlerProvider,
      Provider<ContinueNavigationScheduler> continueNavigationSchedulerProvider,
      Provider<EnforcementNotificationHandler> enforcementNotificationHandlerProvider,
      Provider<EnforcementNotificationPlayer> enforcementNotificationPlayerProvider,
      Provider<GrowlRepository> growlRepositoryProvider,
      Provider<NavigationStatisticsHandler> navigationStatisticsHandlerProvider,
      Provider<NavigationSectionOverviewHandler> navigationSectionOverviewHandlerProvider,
      Provider<AppUpdateHandler> appUpdateHandlerProvider,
      Provider<SpeedStatisticsRepository> speedStatisticsRepositoryProvider,
      Provider<PermissionRequestHandler> permissionRequestHandlerProvider,
      Provider<IntentPublisher> intentPublisherProvider,
      Provider<IdleBehaviorHandler> idleBehaviorHandlerProvider,
      Provider<LifecycleAwareNearestNeighbourActivator> nearestNeighbourActivatorProvider,
      Provider<FeedbackHandler> feedbackHandlerProvider,
      Provider<HelpCenterHandler> helpCenterHandlerProvider,
      Provider<TicketLocationLayer> ticketLocationLayerProvider,
      Provider<GrowlFeedbackNotificationHandler> growlFeedbackNotificationHandlerProvider,
      Provider<StyleProvider> themeProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<FeaturesRepository> featuresRepositoryProvider,
      Provider<ManeuverReportHandler> maneuverReportHandlerProvider,
      Provider<ManeuverLayer> maneuverLayerProvider,
      Provider<ScreenshotCreator> screenshotCreatorProvider,
      Provider<CountryCodeProvider> countryCodeProvider,
      Provider<LocaleProvider> localeProvider,
      Provider<ContextProvider> contextProvider,
      Provider<TextToSpeechHandler> textToSpeechHandlerProvider,
      Provider<DestinationRepository> destinationRepositoryProvider,
      Provider<LaneAssistReportHandler> laneAssistReportHandlerProvider,
      Provider<NavigationStateLayerVisibilityHandler> navigationStateLayerVisibilityHandlerProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider) {
    // The assignments mirror the parameter list one to one. Adding a dependency means adding a
    // field, a constructor parameter, an assignment, a create parameter and argument, a setter and
    // a line in injectMembers, each in the matching position.
    this.intentConsumersProvider = intentConsumersProvider;
    this.routableNavigationCountTrackerProvider = routableNavigationCountTrackerProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.navigationEventHandlerProvider = navigationEventHandlerProvider;
    this.distanceConverterProvider = distanceConverterProvider;
    this.preferenceLayerVisibilityHandlerProvider = preferenceLayerVisibilityHandlerProvider;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
    this.mapViewFactoryProvider = mapViewFactoryProvider;
    this.internetStatusGrowlHandlerProvider = internetStatusGrowlHandlerProvider;
    this.workflowManagerProvider = workflowManagerProvider;
    this.cameraControllerProvider = cameraControllerProvider;
    this.routeLayerProvider = routeLayerProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.internetConnectionInfoProvider = internetConnectionInfoProvider;
    this.createClosureReportWorkflowProvider = createClosureReportWorkflowProvider;
    this.mapLocationProvider = mapLocationProvider;
    this.mLightBasedAppThemeSwitcherProvider = mLightBasedAppThemeSwitcherProvider;
    this.speedViewHandlerProvider = speedViewHandlerProvider;
    this.speedLimitViewHandlerProvider = speedLimitViewHandlerProvider;
    this.appThemeHandlerProvider = appThemeHandlerProvider;
    this.mapBottomSheetManagerProvider = mapBottomSheetManagerProvider;
    this.trafficEventLayerProvider = trafficEventLayerProvider;
    this.compassMapButtonHandlerProvider = compassMapButtonHandlerProvider;
    this.trafficJamDetectorProvider = trafficJamDetectorProvider;
    this.bottomInfoHandlerProvider = bottomInfoHandlerProvider;
    this.continueNavigationSchedulerProvider = continueNavigationSchedulerProvider;
    this.enforcementNotificationHandlerProvider = enforcementNotificationHandlerProvider;
    this.enforcementNotificationPlayerProvider = enforcementNotificationPlayerProvider;
    this.growlRepositoryProvider = growlRepositoryProvider;
    this.navigationStatisticsHandlerProvider = navigationStatisticsHandlerProvider;
    this.navigationSectionOverviewHandlerProvider = navigationSectionOverviewHandlerProvider;
    this.appUpdateHandlerProvider = appUpdateHandlerProvider;
    this.speedStatisticsRepositoryProvider = speedStatisticsRepositoryProvider;
    this.permissionRequestHandlerProvider = permissionRequestHandlerProvider;
    this.intentPublisherProvider = intentPublisherProvider;
    this.idleBehaviorHandlerProvider = idleBehaviorHandlerProvider;
    this.nearestNeighbourActivatorProvider = nearestNeighbourActivatorProvider;
    this.feedbackHandlerProvider = feedbackHandlerProvider;
    this.helpCenterHandlerProvider = helpCenterHandlerProvider;
    this.ticketLocationLayerProvider = ticketLocationLayerProvider;
    this.growlFeedbackNotificationHandlerProvider = growlFeedbackNotificationHandlerProvider;
    this.themeProvider = themeProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.featuresRepositoryProvider = featuresRepositoryProvider;
    this.maneuverReportHandlerProvider = maneuverReportHandlerProvider;
    this.maneuverLayerProvider = maneuverLayerProvider;
    this.screenshotCreatorProvider = screenshotCreatorProvider;
    this.countryCodeProvider = countryCodeProvider;
    this.localeProvider = localeProvider;
    this.contextProvider = contextProvider;
    this.textToSpeechHandlerProvider = textToSpeechHandlerProvider;
    this.destinationRepositoryProvider = destinationRepositoryProvider;
    this.laneAssistReportHandlerProvider = laneAssistReportHandlerProvider;
    this.navigationStateLayerVisibilityHandlerProvider =
        navigationStateLayerVisibilityHandlerProvider;
    this.vehicleConfigProvider = vehicleConfigProvider;
    this.routeDetachStateProvider = routeDetachStateProvider;
  }

  /**
   * This static factory is typed as the MembersInjector interface, so callers depend only on
   * injectMembers and not on this class. It passes its arguments to the constructor in the same
   * order and does nothing else.
   */
  public static MembersInjector<BaseMapActivity> create(
      Provider<IntentConsumer[]> intentConsumersProvider,
      Provider<RoutableNavigationCountTracker> routableNavigationCountTrackerProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<NavigationEventHandler> navigationEventHandlerProvider,
      Provider<DistanceConverter> distanceConverterProvider,
      Provider<PreferenceLayerVisibilityHandler> preferenceLayerVisibilityHandlerProvider,
      Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<MapViewFactory> mapViewFactoryProvider,
      Provider<InternetStatusGrowlHandler> internetStatusGrowlHandlerProvider,
      Provider<WorkflowManager> workflowManagerProvider,
      Provider<CameraController> cameraControllerProvider,
      Provider<MapboxRouteLayer> routeLayerProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<InternetConnectionInfoProvider> internetConnectionInfoProvider,
      Provider<CreateClosureReportWorkflow> createClosureReportWorkflowProvider,
      Provider<LocationProvider> mapLocationProvider,
      Provider<LightBasedAppThemeSwitcher> mLightBasedAppThemeSwitcherProvider,
      Provider<SpeedViewHandler> speedViewHandlerProvider,
      Provider<SpeedLimitViewHandler> speedLimitViewHandlerProvider,
      Provider<AppThemeHandler> appThemeHandlerProvider,
      Provider<MapBottomSheetManager> mapBottomSheetManagerProvider,
      Provider<TrafficEventLayer> trafficEventLayerProvider,
      Provider<CompassMapButtonHandler> compassMapButtonHandlerProvider,
      Provider<TrafficJamDetector> trafficJamDetectorProvider,
      Provider<BottomInfoHandler> bottomInfoHandlerProvider,
      Provider<ContinueNavigationScheduler> continueNavigationSchedulerProvider,
      Provider<EnforcementNotificationHandler> enforcementNotificationHandlerProvider,
      Provider<EnforcementNotificationPlayer> enforcementNotificationPlayerProvider,
      Provider<GrowlRepository> growlRepositoryProvider,
      Provider<NavigationStatisticsHandler> navigationStatisticsHandlerProvider,
      Provider<NavigationSectionOverviewHandler> navigationSectionOverviewHandlerProvider,
      Provider<AppUpdateHandler> appUpdateHandlerProvider,
      Provider<SpeedStatisticsRepository> speedStatisticsRepositoryProvider,
      Provider<PermissionRequestHandler> permissionRequestHandlerProvider,
      Provider<IntentPublisher> intentPublisherProvider,
      Provider<IdleBehaviorHandler> idleBehaviorHandlerProvider,
      Provider<LifecycleAwareNearestNeighbourActivator> nearestNeighbourActivatorProvider,
      Provider<FeedbackHandler> feedbackHandlerProvider,
      Provider<HelpCenterHandler> helpCenterHandlerProvider,
      Provider<TicketLocationLayer> ticketLocationLayerProvider,
      Provider<GrowlFeedbackNotificationHandler> growlFeedbackNotificationHandlerProvider,
      Provider<StyleProvider> themeProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<FeaturesRepository> featuresRepositoryProvider,
      Provider<ManeuverReportHandler> maneuverReportHandlerProvider,
      Provider<ManeuverLayer> maneuverLayerProvider,
      Provider<ScreenshotCreator> screenshotCreatorProvider,
      Provider<CountryCodeProvider> countryCodeProvider,
      Provider<LocaleProvider> localeProvider,
      Provider<ContextProvider> contextProvider,
      Provider<TextToSpeechHandler> textToSpeechHandlerProvider,
      Provider<DestinationRepository> destinationRepositoryProvider,
      Provider<LaneAssistReportHandler> laneAssistReportHandlerProvider,
      Provider<NavigationStateLayerVisibilityHandler> navigationStateLayerVisibilityHandlerProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider) {
    // Each call builds a new injector, and nothing is cached here. Two create calls with the same
    // providers give two separate injectors that behave the same.
    return new BaseMapActivity_MembersInjector(
        intentConsumersProvider,
        routableNavigationCountTrackerProvider,
        navigationSdkProvider,
        navigationEventHandlerProvider,
        distanceConverterProvider,
        preferenceLayerVisibilityHandlerProvider,
        pellatiaConfigProvider,
        mapViewFactoryProvider,
        internetStatusGrowlHandlerProvider,
        workflowManagerProvider,
        cameraControllerProvider,
        routeLayerProvider,
        locationRepositoryProvider,
        internetConnectionInfoProvider,
        createClosureReportWorkflowProvider,
        mapLocationProvider,
        mLightBasedAppThemeSwitcherProvider,
        speedViewHandlerProvider,
        speedLimitViewHandlerProvider,
        appThemeHandlerProvider,
        mapBottomSheetManagerProvider,
        trafficEventLayerProvider,
        compassMapButtonHandlerProvider,
        trafficJamDetectorProvider,
        bottomInfoHandlerProvider,
        continueNavigationSchedulerProvider,
        enforcementNotificationHandlerProvider,
        enforcementNotificationPlayerProvider,
        growlRepositoryProvider,
        navigationStatisticsHandlerProvider,
        navigationSectionOverviewHandlerProvider,
        appUpdateHandlerProvider,
        speedStatisticsRepositoryProvider,
        permissionRequestHandlerProvider,
        intentPublisherProvider,
        idleBehaviorHandlerProvider,
        nearestNeighbourActivatorProvider,
        feedbackHandlerProvider,
        helpCenterHandlerProvider,
        ticketLocationLayerProvider,
        growlFeedbackNotificationHandlerProvider,
        themeProvider,
        messageRepositoryProvider,
        featuresRepositoryProvider,
        maneuverReportHandlerProvider,
        maneuverLayerProvider,
        screenshotCreatorProvider,
        countryCodeProvider,
        localeProvider,
        contextProvider,
        textToSpeechHandlerProvider,
        destinationRepositoryProvider,
        laneAssistReportHandlerProvider,
        navigationStateLayerVisibilityHandlerProvider,
        vehicleConfigProvider,
        routeDetachStateProvider);
  }

  /**
   * Fetches one value per provider and assigns it through the static setters, with one statement
   * per field. No error handling wraps these calls. If a provider's get throws, the exception
   * escapes: fields set by earlier statements keep their new values and later fields keep whatever
   * they held before. For example, a failure in the pellatiaConfig provider leaves intentConsumers
   * through preferenceLayerVisibilityHandler already set, while mapViewFactory and every field
   * after it stay untouched.
   */
  @Override
  public void injectMembers(BaseMapActivity instance) {
    // Provider.get runs here, at injection time, not when the injector was built, so any cost of
    // producing a value is paid at this point. The instance argument is never checked. A null
    // instance fails on the first field write, after this first provider has already returned its
    // value.
    injectIntentConsumers(instance, intentConsumersProvider.get());
    injectRoutableNavigationCountTracker(instance, routableNavigationCountTrackerProvider.get());
    injectNavigationSdk(instance, navigationSdkProvider.get());
    injectNavigationEventHandler(instance, navigationEventHandlerProvider.get());
    injectDistanceConverter(instance, distanceConverterProvider.get());
    injectPreferenceLayerVisibilityHandler(instance, preferenceLayerVisibilityHandlerProvider.get());
    // Java evaluates each get before the setter it feeds is called. A provider that throws
    // therefore leaves even its own field unchanged, not half-written.
    injectPellatiaConfig(instance, pellatiaConfigProvider.get());
    injectMapViewFactory(instance, mapViewFactoryProvider.get());
    injectInternetStatusGrowlHandler(instance, internetStatusGrowlHandlerProvider.get());
    injectWorkflowManager(instance, workflowManagerProvider.get());
    injectCameraController(instance, cameraControllerProvider.get());
    injectRouteLayer(instance, routeLayerProvider.get());
    injectLocationRepository(instance, locationRepositoryProvider.get());
    injectInternetConnectionInfoProvider(instance, internetConnectionInfoProvider.get());
    injectCreateClosureReportWorkflow(instance, createClosureReportWorkflowProvider.get());
    // mapLocationProvider has a field name that differs from its LocationProvider type. The value
    // it returns is what the qualified setter below stores.
    injectMapLocationProvider(instance, mapLocationProvider.get());
    injectMLightBasedAppThemeSwitcher(instance, mLightBasedAppThemeSwitcherProvider.get());
    injectSpeedViewHandler(instance, speedViewHandlerProvider.get());
    injectSpeedLimitViewHandler(instance, speedLimitViewHandlerProvider.get());
    injectAppThemeHandler(instance, appThemeHandlerProvider.get());
    injectMapBottomSheetManager(instance, mapBottomSheetManagerProvider.get());
    injectTrafficEventLayer(instance, trafficEventLayerProvider.get());
    injectCompassMapButtonHandler(instance, compassMapButtonHandlerProvider.get());
    injectTrafficJamDetector(instance, trafficJamDetectorProvider.get());
    injectBottomInfoHandler(instance, bottomInfoHandlerProvider.get());
    injectContinueNavigationScheduler(instance, continueNavigationSchedulerProvider.get());
    injectEnforcementNotificationHandler(instance, enforcementNotificationHandlerProvider.get());
    injectEnforcementNotificationPlayer(instance, enforcementNotificationPlayerProvider.get());
    // The growl repository is fetched and stored separately from internetStatusGrowlHandler and
    // growlFeedbackNotificationHandler. This injector creates no link between them; any link comes
    // from the providers or the activity.
    injectGrowlRepository(instance, growlRepositoryProvider.get());
    injectNavigationStatisticsHandler(instance, navigationStatisticsHandlerProvider.get());
    injectNavigationSectionOverviewHandler(instance, navigationSectionOverviewHandlerProvider.get());
    injectAppUpdateHandler(instance, appUpdateHandlerProvider.get());
    injectSpeedStatisticsRepository(instance, speedStatisticsRepositoryProvider.get());
    injectPermissionRequestHandler(instance, permissionRequestHandlerProvider.get());
    injectIntentPublisher(instance, intentPublisherProvider.get());
    injectIdleBehaviorHandler(instance, idleBehaviorHandlerProvider.get());
    injectNearestNeighbourActivator(instance, nearestNeighbourActivatorProvider.get());
    injectFeedbackHandler(instance, feedbackHandlerProvider.get());
    injectHelpCenterHandler(instance, helpCenterHandlerProvider.get());
    injectTicketLocationLayer(instance, ticketLocationLayerProvider.get());
    injectGrowlFeedbackNotificationHandler(instance, growlFeedbackNotificationHandlerProvider.get());
    // themeProvider.get returns a StyleProvider object, not a javax.inject Provider, even though
    // the field name ends in Provider.
    injectThemeProvider(instance, themeProvider.get());
    injectMessageRepository(instance, messageRepositoryProvider.get());
    injectFeaturesRepository(instance, featuresRepositoryProvider.get());
    injectManeuverReportHandler(instance, maneuverReportHandlerProvider.get());
    injectManeuverLayer(instance, maneuverLayerProvider.get());
    injectScreenshotCreator(instance, screenshotCreatorProvider.get());
    // The same pattern holds for countryCodeProvider, localeProvider and contextProvider here, and
    // for vehicleConfigProvider and routeDetachStateProvider below: get unwraps the javax.inject
    // Provider, and the setter stores the unwrapped object.
    injectCountryCodeProvider(instance, countryCodeProvider.get());
    injectLocaleProvider(instance, localeProvider.get());
    injectContextProvider(instance, contextProvider.get());
    injectTextToSpeechHandler(instance, textToSpeechHandlerProvider.get());
    injectDestinationRepository(instance, destinationRepositoryProvider.get());
    injectLaneAssistReportHandler(instance, laneAssistReportHandlerProvider.get());
    injectNavigationStateLayerVisibilityHandler(
        instance, navigationStateLayerVisibilityHandlerProvider.get());
    injectVehicleConfigProvider(instance, vehicleConfigProvider.get());
    // This is the last assignment. Once it returns, every activity field this method writes holds
    // what its provider returned. A provider that returns null leaves a null field, because no
    // value is checked here.
    injectRouteDetachStateProvider(instance, routeDetachStateProvider.get());
  }

  /**
   * The setters are public and static. Code that has an activity and a value can set one field
   * without building the injector or calling any provider, and the call overwrites whatever the
   * field held.
   */
  public static void injectIntentConsumers(
      BaseMapActivity instance, IntentConsumer[] intentConsumers) {
    // Stores the array reference directly. An empty array is stored as an empty array and null as
    // null, because nothing here checks or copies it.
    instance.intentConsumers = intentConsumers;
  }

  /**
   * Every setter takes the activity first and the value second, matching how injectMembers calls
   * them. The value must be assignable to the activity field's declared type.
   */
  public static void injectRoutableNavigationCountTracker(
      BaseMapActivity instance, RoutableNavigationCountTracker routableNavigationCountTracker) {
    instance.routableNavigationCountTracker = routableNavigationCountTracker;
  }

  /**
   * This assignment needs the activity's navigationSdk field to be visible from this package. If
   * that field were private, this class would not compile, and the same holds for every other
   * field written here.
   */
  public static void injectNavigationSdk(BaseMapActivity instance, NavigationSdk navigationSdk) {
    instance.navigationSdk = navigationSdk;
  }

  public static void injectNavigationEventHandler(
      BaseMapActivity instance, NavigationEventHandler navigationEventHandler) {
    instance.navigationEventHandler = navigationEventHandler;
  }

  public static void injectDistanceConverter(
      BaseMapActivity instance, DistanceConverter distanceConverter) {
    instance.distanceConverter = distanceConverter;
  }

  /**
   * Like every setter, this one returns nothing and does nothing besides its one field write.
   * Calling it twice keeps only the second value.
   */
  public static void injectPreferenceLayerVisibilityHandler(
      BaseMapActivity instance,
      PreferenceLayerVisibilityHandler preferenceLayerVisibilityHandler) {
    instance.preferenceLayerVisibilityHandler = preferenceLayerVisibilityHandler;
  }

  /**
   * Writes the PellatiaConfig reference the provider returned. Whether that object is shared with
   * other injections or made fresh each time depends on the binding, because this code only passes
   * the reference through.
   */
  public static void injectPellatiaConfig(BaseMapActivity instance, PellatiaConfig pellatiaConfig) {
    instance.pellatiaConfig = pellatiaConfig;
  }

  /**
   * No setter here calls a method on the value it stores. Any work done to build a value happens
   * inside the provider's get, before the setter runs.
   */
  public static void injectMapViewFactory(BaseMapActivity instance, MapViewFactory mapViewFactory) {
    instance.mapViewFactory = mapViewFactory;
  }

  public static void injectInternetStatusGrowlHandler(
      BaseMapActivity instance, InternetStatusGrowlHandler internetStatusGrowlHandler) {
    instance.internetStatusGrowlHandler = internetStatusGrowlHandler;
  }

  public static void injectWorkflowManager(BaseMapActivity instance, WorkflowManager workflowManager) {
    instance.workflowManager = workflowManager;
  }

  public static void injectCameraController(
      BaseMapActivity instance, CameraController cameraController) {
    instance.cameraController = cameraController;
  }

  /**
   * The parameter type is MapboxRouteLayer, but the field and setter are named routeLayer. Search
   * by the field name to find where it is used.
   */
  public static void injectRouteLayer(BaseMapActivity instance, MapboxRouteLayer routeLayer) {
    instance.routeLayer = routeLayer;
  }

  public static void injectLocationRepository(
      BaseMapActivity instance, LocationRepository locationRepository) {
    instance.locationRepository = locationRepository;
  }

  /**
   * The name internetConnectionInfoProvider means a javax.inject Provider in the injector but an
   * InternetConnectionInfoProvider object in the activity. Keep the two apart when reading
   * injectMembers.
   */
  public static void injectInternetConnectionInfoProvider(
      BaseMapActivity instance, InternetConnectionInfoProvider internetConnectionInfoProvider) {
    instance.internetConnectionInfoProvider = internetConnectionInfoProvider;
  }

  public static void injectCreateClosureReportWorkflow(
      BaseMapActivity instance, CreateClosureReportWorkflow createClosureReportWorkflow) {
    instance.createClosureReportWorkflow = createClosureReportWorkflow;
  }

  @Named("MapLocationProvider")
  public static void injectMapLocationProvider(
      BaseMapActivity instance, LocationProvider mapLocationProvider) {
    // The activity field has the same name as the injector's provider field, but it holds the
    // LocationProvider itself, not a Provider of it.
    instance.mapLocationProvider = mapLocationProvider;
  }

  /**
   * The setter name copies the m prefix from the activity field, so renaming the field means
   * renaming this method and its call in injectMembers too.
   */
  public static void injectMLightBasedAppThemeSwitcher(
      BaseMapActivity instance, LightBasedAppThemeSwitcher mLightBasedAppThemeSwitcher) {
    instance.mLightBasedAppThemeSwitcher = mLightBasedAppThemeSwitcher;
  }

  public static void injectSpeedViewHandler(
      BaseMapActivity instance, SpeedViewHandler speedViewHandler) {
    instance.speedViewHandler = speedViewHandler;
  }

  public static void injectSpeedLimitViewHandler(
      BaseMapActivity instance, SpeedLimitViewHandler speedLimitViewHandler) {
    instance.speedLimitViewHandler = speedLimitViewHandler;
  }

  public static void injectAppThemeHandler(
      BaseMapActivity instance, AppThemeHandler appThemeHandler) {
    instance.appThemeHandler = appThemeHandler;
  }

  public static void injectMapBottomSheetManager(
      BaseMapActivity instance, MapBottomSheetManager mapBottomSheetManager) {
    instance.mapBottomSheetManager = mapBottomSheetManager;
  }

  public static void injectTrafficEventLayer(
      BaseMapActivity instance, TrafficEventLayer trafficEventLayer) {
    instance.trafficEventLayer = trafficEventLayer;
  }

  public static void injectCompassMapButtonHandler(
      BaseMapActivity instance, CompassMapButtonHandler compassMapButtonHandler) {
    instance.compassMapButtonHandler = compassMapButtonHandler;
  }

  public static void injectTrafficJamDetector(
      BaseMapActivity instance, TrafficJamDetector trafficJamDetector) {
    instance.trafficJamDetector = trafficJamDetector;
  }

  public static void injectBottomInfoHandler(
      BaseMapActivity instance, BottomInfoHandler bottomInfoHandler) {
    instance.bottomInfoHandler = bottomInfoHandler;
  }

  /**
   * The parameter list wraps only for length. ContinueNavigationScheduler is stored like the
   * others, with no scheduling done at injection time by this code.
   */
  public static void injectContinueNavigationScheduler(
      BaseMapActivity instance,
      ContinueNavigationScheduler continueNavigationScheduler) {
    instance.continueNavigationScheduler = continueNavigationScheduler;
  }

  public static void injectEnforcementNotificationHandler(
      BaseMapActivity instance, EnforcementNotificationHandler enforcementNotificationHandler) {
    instance.enforcementNotificationHandler = enforcementNotificationHandler;
  }

  /**
   * The enforcement notification handler and player are separate fields filled by separate
   * providers. Setting one does not set the other.
   */
  public static void injectEnforcementNotificationPlayer(
      BaseMapActivity instance, EnforcementNotificationPlayer enforcementNotificationPlayer) {
    instance.enforcementNotificationPlayer = enforcementNotificationPlayer;
  }

  public static void injectGrowlRepository(
      BaseMapActivity instance, GrowlRepository growlRepository) {
    instance.growlRepository = growlRepository;
  }

  public static void injectNavigationStatisticsHandler(
      BaseMapActivity instance, NavigationStatisticsHandler navigationStatisticsHandler) {
    instance.navigationStatisticsHandler = navigationStatisticsHandler;
  }

  /**
   * NavigationSectionOverviewHandler is stored once per injectMembers call. A second injection
   * replaces the reference, and the previous object is left alone.
   */
  public static void injectNavigationSectionOverviewHandler(
      BaseMapActivity instance,
      NavigationSectionOverviewHandler navigationSectionOverviewHandler) {
    instance.navigationSectionOverviewHandler = navigationSectionOverviewHandler;
  }

  public static void injectAppUpdateHandler(
      BaseMapActivity instance, AppUpdateHandler appUpdateHandler) {
    instance.appUpdateHandler = appUpdateHandler;
  }

  public static void injectSpeedStatisticsRepository(
      BaseMapActivity instance, SpeedStatisticsRepository speedStatisticsRepository) {
    instance.speedStatisticsRepository = speedStatisticsRepository;
  }

  public static void injectPermissionRequestHandler(
      BaseMapActivity instance, PermissionRequestHandler permissionRequestHandler) {
    instance.permissionRequestHandler = permissionRequestHandler;
  }

  public static void injectIntentPublisher(
      BaseMapActivity instance, IntentPublisher intentPublisher) {
    instance.intentPublisher = intentPublisher;
  }

  public static void injectIdleBehaviorHandler(
      BaseMapActivity instance, IdleBehaviorHandler idleBehaviorHandler) {
    instance.idleBehaviorHandler = idleBehaviorHandler;
  }

  /**
   * The activity field's declared type is LifecycleAwareNearestNeighbourActivator itself, so the
   * binding must supply that class or a subclass.
   */
  public static void injectNearestNeighbourActivator(
      BaseMapActivity instance,
      LifecycleAwareNearestNeighbourActivator nearestNeighbourActivator) {
    instance.nearestNeighbourActivator = nearestNeighbourActivator;
  }

  public static void injectFeedbackHandler(
      BaseMapActivity instance, FeedbackHandler feedbackHandler) {
    instance.feedbackHandler = feedbackHandler;
  }

  public static void injectHelpCenterHandler(
      BaseMapActivity instance, HelpCenterHandler helpCenterHandler) {
    instance.helpCenterHandler = helpCenterHandler;
  }

  public static void injectTicketLocationLayer(
      BaseMapActivity instance, TicketLocationLayer ticketLocationLayer) {
    instance.ticketLocationLayer = ticketLocationLayer;
  }

  public static void injectGrowlFeedbackNotificationHandler(
      BaseMapActivity instance,
      GrowlFeedbackNotificationHandler growlFeedbackNotificationHandler) {
    instance.growlFeedbackNotificationHandler = growlFeedbackNotificationHandler;
  }

  /**
   * The parameter type is StyleProvider, while the setter and field are named themeProvider. The
   * value is stored unchanged under that name.
   */
  public static void injectThemeProvider(BaseMapActivity instance, StyleProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }

  public static void injectMessageRepository(
      BaseMapActivity instance, MessageRepository messageRepository) {
    instance.messageRepository = messageRepository;
  }

  public static void injectFeaturesRepository(
      BaseMapActivity instance, FeaturesRepository featuresRepository) {
    instance.featuresRepository = featuresRepository;
  }

  public static void injectManeuverReportHandler(
      BaseMapActivity instance, ManeuverReportHandler maneuverReportHandler) {
    instance.maneuverReportHandler = maneuverReportHandler;
  }

  /**
   * ManeuverLayer and ManeuverReportHandler come from separate providers and are set by separate
   * calls in injectMembers.
   */
  public static void injectManeuverLayer(BaseMapActivity instance, ManeuverLayer maneuverLayer) {
    instance.maneuverLayer = maneuverLayer;
  }

  public static void injectScreenshotCreator(
      BaseMapActivity instance, ScreenshotCreator screenshotCreator) {
    instance.screenshotCreator = screenshotCreator;
  }

  /**
   * Stores the CountryCodeProvider object unchanged. Whatever country code it later yields is
   * decided by that object, not at injection time.
   */
  public static void injectCountryCodeProvider(
      BaseMapActivity instance, CountryCodeProvider countryCodeProvider) {
    instance.countryCodeProvider = countryCodeProvider;
  }

  public static void injectLocaleProvider(BaseMapActivity instance, LocaleProvider localeProvider) {
    instance.localeProvider = localeProvider;
  }

  public static void injectContextProvider(
      BaseMapActivity instance, ContextProvider contextProvider) {
    instance.contextProvider = contextProvider;
  }

  public static void injectTextToSpeechHandler(
      BaseMapActivity instance, TextToSpeechHandler textToSpeechHandler) {
    instance.textToSpeechHandler = textToSpeechHandler;
  }

  public static void injectDestinationRepository(
      BaseMapActivity instance, DestinationRepository destinationRepository) {
    instance.destinationRepository = destinationRepository;
  }

  public static void injectLaneAssistReportHandler(
      BaseMapActivity instance, LaneAssistReportHandler laneAssistReportHandler) {
    instance.laneAssistReportHandler = laneAssistReportHandler;
  }

  /**
   * The parameter list is wrapped only for length. The field name matches the type name apart from
   * its first letter, like most setters here.
   */
  public static void injectNavigationStateLayerVisibilityHandler(
      BaseMapActivity instance,
      NavigationStateLayerVisibilityHandler navigationStateLayerVisibilityHandler) {
    instance.navigationStateLayerVisibilityHandler = navigationStateLayerVisibilityHandler;
  }

  public static void injectVehicleConfigProvider(
      BaseMapActivity instance, VehicleConfigProvider vehicleConfigProvider) {
    instance.vehicleConfigProvider = vehicleConfigProvider;
  }

  /**
   * injectMembers calls this setter last. If it runs without an exception, every other field has
   * already been written in the same pass.
   */
  public static void injectRouteDetachStateProvider(
      BaseMapActivity instance, RouteDetachStateProvider routeDetachStateProvider) {
    // Stores the RouteDetachStateProvider object under the same name the injector uses for its
    // javax.inject provider field.
    instance.routeDetachStateProvider = routeDetachStateProvider;
  }
}
