/*
 * Fills the dependency fields of a MapActivity from Dagger Provider objects. The constructor,
 * usually reached through create, stores 65 providers in final fields and calls none of them, so
 * building the injector resolves no dependency. Later, injectMembers calls get() on every provider
 * and hands each result to a public static helper. That helper writes one field of the given
 * activity by plain assignment. The injector keeps no per-activity state, so one instance can fill
 * several activities, and calling injectMembers again on the same activity reassigns every field
 * with new get() results.
 */
package net.ixdavel.pellatia.activity;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.calendar.growl.CalendarGrowlProvider;
import net.ixdavel.pellatia.calendar.repository.CalendarRepository;
import net.ixdavel.pellatia.calendar.view.handler.CalendarSelectionDialogHandler;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.connection.InternetConnectionInfoProvider;
import net.ixdavel.pellatia.core.common.country.CountryCodeProvider;
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider;
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository;
import net.ixdavel.pellatia.core.common.intent.IntentConsumer;
import net.ixdavel.pellatia.core.common.intent.IntentPublisher;
import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.common.permission.PermissionRequestHandler;
import net.ixdavel.pellatia.core.common.style.StyleProvider;
import net.ixdavel.pellatia.core.common.theming.AppThemeHandler;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.common.unit.DistanceConverter;
import net.ixdavel.pellatia.core.common.workflow.GeoCodingWorkflowInterceptor;
import net.ixdavel.pellatia.core.common.workflow.WorkflowManager;
import net.ixdavel.pellatia.core.map.infrastructure.MapViewFactory;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler;
import net.ixdavel.pellatia.core.map.infrastructure.screenshot.ScreenshotCreator;
import net.ixdavel.pellatia.core.map.layer.NavigationStateLayerVisibilityHandler;
import net.ixdavel.pellatia.feature.beacon.BluetoothActivationHandler;
import net.ixdavel.pellatia.feature.beacon.GrowlBeaconInfoHandler;
import net.ixdavel.pellatia.feature.contacts.map.ContactsLayer;
import net.ixdavel.pellatia.feature.contacts.repository.ContactsRepository;
import net.ixdavel.pellatia.feature.eslot.destination.ESlotStopReachedHandler;
import net.ixdavel.pellatia.feature.events.info.InfoFragmentDisplayHandler;
import net.ixdavel.pellatia.feature.events.navigation.destination.EventDestinationReachedHandler;
import net.ixdavel.pellatia.feature.events.navigation.destination.ScheduledDestinationInfoTrigger;
import net.ixdavel.pellatia.feature.favorites.FavoriteLayer;
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate;
import net.ixdavel.pellatia.feature.navigation.destination.DestinationReachedHandler;
import net.ixdavel.pellatia.feature.navigation.emergencylane.EmergencyLaneVoiceNotificationManager;
import net.ixdavel.pellatia.feature.navigation.enforcement.warning.EnforcementNotificationHandler;
import net.ixdavel.pellatia.feature.navigation.enforcement.warning.notification.EnforcementNotificationPlayer;
import net.ixdavel.pellatia.feature.navigation.idle.IdleBehaviorHandler;
import net.ixdavel.pellatia.feature.navigation.maneuver.ManeuverLayer;
import net.ixdavel.pellatia.feature.navigation.map.route.MapboxRouteLayer;
import net.ixdavel.pellatia.feature.navigation.preview.PreviewHandler;
import net.ixdavel.pellatia.feature.navigation.statistics.NavigationStatisticsHandler;
import net.ixdavel.pellatia.feature.navigation.statistics.SpeedStatisticsRepository;
import net.ixdavel.pellatia.feature.navigation.tracker.RoutableNavigationCountTracker;
import net.ixdavel.pellatia.feature.suggestions.ui.SuggestionDisplayHandler;
import net.ixdavel.pellatia.feature.trafficevents.layer.TrafficEventLayer;
import net.ixdavel.pellatia.feature.usercount.usercount.repository.UserCountRepository;
import net.ixdavel.pellatia.feature.userplace.UserPlacesLayer;
import net.ixdavel.pellatia.feature.userplace.car.CarLocationRepository;
import net.ixdavel.pellatia.feature.zendesk.helpcenter.HelpCenterHandler;
import net.ixdavel.pellatia.feature.zendesk.notification.GrowlFeedbackNotificationHandler;
import net.ixdavel.pellatia.feedback.FeedbackHandler;
import net.ixdavel.pellatia.feedback.closures.CreateClosureReportWorkflow;
import net.ixdavel.pellatia.feedback.map.layer.TicketLocationLayer;
import net.ixdavel.pellatia.map.PreferenceLayerVisibilityHandler;
import net.ixdavel.pellatia.message.MessageRepository;
import net.ixdavel.pellatia.navigation.destination.PoiDestinationMapClickHandler;
import net.ixdavel.pellatia.navigation.info.VehicleTypeGrowlInfoHandler;
import net.ixdavel.pellatia.navigation.turncommands.report.ManeuverReportHandler;
import net.ixdavel.pellatia.search.qrreader.QrCodeScanHandler;
import net.ixdavel.pellatia.shortcuts.PellatiaShortcutUpdater;
import net.ixdavel.pellatia.ui.CompassMapButtonHandler;
import net.ixdavel.pellatia.ui.PlaceSearchEntryProvider;
import net.ixdavel.pellatia.update.infrastructure.AppUpdateHandler;

/**
 * Implements injectMembers from Dagger's MembersInjector for MapActivity, which is referenced
 * without an import and so lives in this package. The static helpers below assign MapActivity
 * fields directly, so every target field there must be neither private nor final. Renaming, hiding
 * or finalising one of them breaks compilation of its helper rather than failing at run time.
 */
public final class MapActivity_MembersInjector implements MembersInjector<MapActivity> {

    /**
     * Declared first but passed second to the constructor and read second in injectMembers. The
     * declaration order of these fields has no effect on behaviour; only the constructor parameter
     * sequence and the injectMembers sequence matter.
     */
    private final Provider<RoutableNavigationCountTracker> routableNavigationCountTrackerProvider;

    private final Provider<PellatiaShortcutUpdater> shortcutUpdaterProvider;

    private final Provider<NavigationSdk> navigationSdkProvider;

    /**
     * Supplies an array rather than a List, unlike the two list-typed providers further down.
     * injectIntentConsumers stores whatever array get() returns, zero-length or not, and makes no
     * copy of its own.
     */
    private final Provider<IntentConsumer[]> intentConsumersProvider;

    private final Provider<DistanceConverter> distanceConverterProvider;

    /**
     * Distinct in type from navigationStateLayerVisibilityHandlerProvider further down. The two
     * are read at steps 6 and 54 of injectMembers and feed two separate activity fields.
     */
    private final Provider<PreferenceLayerVisibilityHandler> preferenceLayerVisibilityHandlerProvider;

    private final Provider<MapViewFactory> mapViewFactoryProvider;

    /**
     * First of two Provider<CameraHandler> fields. This one feeds the activity's cameraHandler
     * field at step 8 of injectMembers, while cameraComponentProvider feeds cameraComponent at
     * step 61. Nothing here ties the two together, so the activity may end up with two distinct
     * objects or one shared object.
     */
    private final Provider<CameraHandler> cameraHandlerProvider;

    /**
     * The type is MapboxRouteLayer, but this field, the helper's parameter and the activity field
     * all use the shorter name routeLayer. A search by type name will not find the field names.
     */
    private final Provider<MapboxRouteLayer> routeLayerProvider;

    private final Provider<UserCountRepository> userCountRepositoryProvider;

    private final Provider<GrowlBeaconInfoHandler> growlBeaconInfoHandlerProvider;

    private final Provider<BluetoothActivationHandler> bluetoothActivationHandlerProvider;

    private final Provider<CalendarSelectionDialogHandler> calendarSelectionDialogHandlerProvider;

    /**
     * Unlike most fields here, the name carries no extra Provider suffix.
     * calendarGrowlProvider.get() returns a CalendarGrowlProvider, and that object itself is what
     * injectCalendarGrowlProvider stores in the activity field of the same name.
     */
    private final Provider<CalendarGrowlProvider> calendarGrowlProvider;

    /**
     * Same naming pattern as calendarGrowlProvider: this field is the Provider, and the
     * PlaceSearchEntryProvider it yields is what gets stored. The activity receives it separately
     * from the searchEntryProviders list.
     */
    private final Provider<PlaceSearchEntryProvider> placeSearchEntryProvider;

    private final Provider<PreviewHandler> previewHandlerProvider;

    private final Provider<NavigationStartDelegate> navigationStartDelegateProvider;

    private final Provider<VehicleTypeGrowlInfoHandler> vehicleTypeGrowlInfoHandlerProvider;

    private final Provider<ContactsRepository> contactsRepositoryProvider;

    private final Provider<ScheduledDestinationInfoTrigger> scheduledDestinationInfoTriggerProvider;

    private final Provider<PoiDestinationMapClickHandler> poiDestinationMapClickHandlerProvider;

    /**
     * Supplies a whole List in one get() call. injectMembers passes that list reference straight
     * to the activity, so an empty list is stored as empty and a null one as null.
     */
    private final Provider<List<DestinationReachedHandler>> destinationReachedHandlersProvider;

    private final Provider<GeoCodingWorkflowInterceptor> geoCodingWorkflowInterceptorProvider;

    private final Provider<UserPlacesLayer> userPlacesLayerProvider;

    private final Provider<ContactsLayer> contactsLayerProvider;

    private final Provider<FavoriteLayer> favoriteLayerProvider;

    private final Provider<SuggestionDisplayHandler> suggestionDisplayHandlerProvider;

    /**
     * Another list-typed binding read once per injectMembers call at step 28. Nothing here checks
     * whether the single PlaceSearchEntryProvider injected at step 15 also appears in this list.
     */
    private final Provider<List<SearchEntryProvider>> searchEntryProvidersProvider;

    private final Provider<EventDestinationReachedHandler> eventDestinationReachedHandlerProvider;

    private final Provider<InfoFragmentDisplayHandler> infoFragmentDisplayHandlerProvider;

    private final Provider<CarLocationRepository> carLocationRepositoryProvider;

    private final Provider<ESlotStopReachedHandler> eSlotStopReachedHandlerProvider;

    /**
     * Holds a Provider<ImageProvider>. Its get() yields the ImageProvider object that ends up in
     * the activity's imageProvider field, so this field and the activity field share a name but
     * not a type.
     */
    private final Provider<ImageProvider> imageProvider;

    private final Provider<CalendarRepository> calendarRepositoryProvider;

    private final Provider<QrCodeScanHandler> qrCodeScanHandlerProvider;

    /**
     * AppThemeHandler, read at step 36, is a different type from the AppThemeProvider read at step
     * 60 and the StyleProvider read at step 52. Each reaches the activity through its own helper.
     */
    private final Provider<AppThemeHandler> appThemeHandlerProvider;

    private final Provider<TrafficEventLayer> trafficEventLayerProvider;

    private final Provider<CompassMapButtonHandler> compassMapButtonHandlerProvider;

    private final Provider<EnforcementNotificationHandler> enforcementNotificationHandlerProvider;

    /**
     * Handler and player are separate types with separate providers, read at steps 39 and 40.
     * Nothing in this class connects one to the other.
     */
    private final Provider<EnforcementNotificationPlayer> enforcementNotificationPlayerProvider;

    private final Provider<GrowlRepository> growlRepositoryProvider;

    private final Provider<NavigationStatisticsHandler> navigationStatisticsHandlerProvider;

    private final Provider<AppUpdateHandler> appUpdateHandlerProvider;

    private final Provider<SpeedStatisticsRepository> speedStatisticsRepositoryProvider;

    private final Provider<PermissionRequestHandler> permissionRequestHandlerProvider;

    private final Provider<IntentPublisher> intentPublisherProvider;

    private final Provider<IdleBehaviorHandler> idleBehaviorHandlerProvider;

    private final Provider<FeedbackHandler> feedbackHandlerProvider;

    private final Provider<HelpCenterHandler> helpCenterHandlerProvider;

    private final Provider<TicketLocationLayer> ticketLocationLayerProvider;

    private final Provider<GrowlFeedbackNotificationHandler> growlFeedbackNotificationHandlerProvider;

    /**
     * Named themeProvider but typed Provider<StyleProvider>. injectThemeProvider writes the
     * StyleProvider into the activity's themeProvider field, so a search for a ThemeProvider type
     * will not find this dependency.
     */
    private final Provider<StyleProvider> themeProvider;

    private final Provider<MessageRepository> messageRepositoryProvider;

    private final Provider<NavigationStateLayerVisibilityHandler> navigationStateLayerVisibilityHandlerProvider;

    private final Provider<ManeuverReportHandler> maneuverReportHandlerProvider;

    private final Provider<ManeuverLayer> maneuverLayerProvider;

    private final Provider<ScreenshotCreator> screenshotCreatorProvider;

    /**
     * Same shape as imageProvider: this field is the Provider, and the CountryCodeProvider
     * returned by get() is the object stored on the activity.
     */
    private final Provider<CountryCodeProvider> countryCodeProvider;

    /**
     * Provider<ContextProvider>; the ContextProvider object itself is stored at step 59. This
     * class never calls anything on it.
     */
    private final Provider<ContextProvider> contextProvider;

    /**
     * Provider<AppThemeProvider>, read at step 60. It is unrelated in type to themeProvider, whose
     * value is a StyleProvider, and each value lands in its own activity field.
     */
    private final Provider<AppThemeProvider> appThemeProvider;

    /**
     * Second Provider<CameraHandler>, read at step 61, long after cameraHandlerProvider at step 8.
     * If both bindings build on demand, two CameraHandler objects are created at those two points
     * in the sequence.
     */
    private final Provider<CameraHandler> cameraComponentProvider;

    private final Provider<WorkflowManager> workflowManagerProvider;

    private final Provider<CreateClosureReportWorkflow> createClosureReportWorkflowProvider;

    private final Provider<EmergencyLaneVoiceNotificationManager> emergencyLaneVoiceNotificationManagerProvider;

    /**
     * Last provider in the field list, the constructor and injectMembers, read at step 65. A
     * failure in its get() happens only after the other 64 activity fields have already been
     * assigned.
     */
    private final Provider<InternetConnectionInfoProvider> internetConnectionInfoProvider;


    /**
     * Arguments are matched purely by position, so the order here must stay identical to the order
     * create passes them in and to any other caller's. Most parameters have distinct types, so a
     * misordering usually fails to compile. The two Provider<CameraHandler> parameters are the
     * exception: cameraHandlerProvider (8th) and cameraComponentProvider (61st) could be swapped
     * and the code would still build. The cameraHandler and cameraComponent fields would then
     * silently exchange sources. Note that this parameter order differs from the field declaration
     * order: intentConsumersProvider comes first here but is the fourth field above.
     */
    public MapActivity_MembersInjector(
            Provider<IntentConsumer[]> intentConsumersProvider,
            Provider<RoutableNavigationCountTracker> routableNavigationCountTrackerProvider,
            Provider<PellatiaShortcutUpdater> shortcutUpdaterProvider,
            Provider<NavigationSdk> navigationSdkProvider,
            Provider<DistanceConverter> distanceConverterProvider,
            Provider<PreferenceLayerVisibilityHandler> preferenceLayerVisibilityHandlerProvider,
            Provider<MapViewFactory> mapViewFactoryProvider,
            Provider<CameraHandler> cameraHandlerProvider,
            Provider<MapboxRouteLayer> routeLayerProvider,
            Provider<UserCountRepository> userCountRepositoryProvider,
            Provider<GrowlBeaconInfoHandler> growlBeaconInfoHandlerProvider,
            Provider<BluetoothActivationHandler> bluetoothActivationHandlerProvider,
            Provider<CalendarSelectionDialogHandler> calendarSelectionDialogHandlerProvider,
            Provider<CalendarGrowlProvider> calendarGrowlProvider,
            Provider<PlaceSearchEntryProvider> placeSearchEntryProvider,
            Provider<PreviewHandler> previewHandlerProvider,
            Provider<NavigationStartDelegate> navigationStartDelegateProvider,
            Provider<VehicleTypeGrowlInfoHandler> vehicleTypeGrowlInfoHandlerProvider,
            Provider<ContactsRepository> contactsRepositoryProvider,
            Provider<ScheduledDestinationInfoTrigger> scheduledDestinationInfoTriggerProvider,
            Provider<PoiDestinationMapClickHandler> poiDestinationMapClickHandlerProvider,
            Provider<List<DestinationReachedHandler>> destinationReachedHandlersProvider,
            Provider<GeoCodingWorkflowInterceptor> geoCodingWorkflowInterceptorProvider,
            Provider<UserPlacesLayer> userPlacesLayerProvider,
            Provider<ContactsLayer> contactsLayerProvider,
            Provider<FavoriteLayer> favoriteLayerProvider,
            Provider<SuggestionDisplayHandler> suggestionDisplayHandlerProvider,
            Provider<List<SearchEntryProvider>> searchEntryProvidersProvider,
            Provider<EventDestinationReachedHandler> eventDestinationReachedHandlerProvider,
            Provider<InfoFragmentDisplayHandler> infoFragmentDisplayHandlerProvider,
            Provider<CarLocationRepository> carLocationRepositoryProvider,
            Provider<ESlotStopReachedHandler> eSlotStopReachedHandlerProvider,
            Provider<ImageProvider> imageProvider,
            Provider<CalendarRepository> calendarRepositoryProvider,
            Provider<QrCodeScanHandler> qrCodeScanHandlerProvider,
            Provider<AppThemeHandler> appThemeHandlerProvider,
            Provider<TrafficEventLayer> trafficEventLayerProvider,
            Provider<CompassMapButtonHandler> compassMapButtonHandlerProvider,
            Provider<EnforcementNotificationHandler> enforcementNotificationHandlerProvider,
            Provider<EnforcementNotificationPlayer> enforcementNotificationPlayerProvider,
            Provider<GrowlRepository> growlRepositoryProvider,
            Provider<NavigationStatisticsHandler> navigationStatisticsHandlerProvider,
            Provider<AppUpdateHandler> appUpdateHandlerProvider,
            Provider<SpeedStatisticsRepository> speedStatisticsRepositoryProvider,
            Provider<PermissionRequestHandler> permissionRequestHandlerProvider,
            Provider<IntentPublisher> intentPublisherProvider,
            Provider<IdleBehaviorHandler> idleBehaviorHandlerProvider,
            Provider<FeedbackHandler> feedbackHandlerProvider,
            Provider<HelpCenterHandler> helpCenterHandlerProvider,
            Provider<TicketLocationLayer> ticketLocationLayerProvider,
            Provider<GrowlFeedbackNotificationHandler> growlFeedbackNotificationHandlerProvider,
            Provider<StyleProvider> themeProvider,
            Provider<MessageRepository> messageRepositoryProvider,
            Provider<NavigationStateLayerVisibilityHandler> navigationStateLayerVisibilityHandlerProvider,
            Provider<ManeuverReportHandler> maneuverReportHandlerProvider,
            Provider<ManeuverLayer> maneuverLayerProvider,
            Provider<ScreenshotCreator> screenshotCreatorProvider,
            Provider<CountryCodeProvider> countryCodeProvider,
            Provider<ContextProvider> contextProvider,
            Provider<AppThemeProvider> appThemeProvider,
            Provider<CameraHandler> cameraComponentProvider,
            Provider<WorkflowManager> workflowManagerProvider,
            Provider<CreateClosureReportWorkflow> createClosureReportWorkflowProvider,
            Provider<EmergencyLaneVoiceNotificationManager> emergencyLaneVoiceNotificationManagerProvider,
            Provider<InternetConnectionInfoProvider> internetConnectionInfoProvider
    ) {
        // Every assignment needs this. because each parameter shadows the field of the same name.
        // Without it the line would assign the parameter to itself and leave the final field
        // unset, which fails to compile. No argument is null-checked, so a null provider is stored
        // and only fails later, when injectMembers calls get() on it and throws
        // NullPointerException.
        this.intentConsumersProvider = intentConsumersProvider;
        this.routableNavigationCountTrackerProvider = routableNavigationCountTrackerProvider;
        this.shortcutUpdaterProvider = shortcutUpdaterProvider;
        this.navigationSdkProvider = navigationSdkProvider;
        this.distanceConverterProvider = distanceConverterProvider;
        this.preferenceLayerVisibilityHandlerProvider = preferenceLayerVisibilityHandlerProvider;
        this.mapViewFactoryProvider = mapViewFactoryProvider;
        // Parameter 8 goes to cameraHandlerProvider. The names on both sides must stay matched,
        // because the compiler cannot catch a cross-wiring with the cameraComponentProvider
        // assignment below.
        this.cameraHandlerProvider = cameraHandlerProvider;
        this.routeLayerProvider = routeLayerProvider;
        this.userCountRepositoryProvider = userCountRepositoryProvider;
        this.growlBeaconInfoHandlerProvider = growlBeaconInfoHandlerProvider;
        this.bluetoothActivationHandlerProvider = bluetoothActivationHandlerProvider;
        this.calendarSelectionDialogHandlerProvider = calendarSelectionDialogHandlerProvider;
        // The parameter and field here are both the Provider<CalendarGrowlProvider>, not the
        // CalendarGrowlProvider itself. Only injectMembers turns it into a value.
        this.calendarGrowlProvider = calendarGrowlProvider;
        this.placeSearchEntryProvider = placeSearchEntryProvider;
        this.previewHandlerProvider = previewHandlerProvider;
        this.navigationStartDelegateProvider = navigationStartDelegateProvider;
        this.vehicleTypeGrowlInfoHandlerProvider = vehicleTypeGrowlInfoHandlerProvider;
        this.contactsRepositoryProvider = contactsRepositoryProvider;
        this.scheduledDestinationInfoTriggerProvider = scheduledDestinationInfoTriggerProvider;
        this.poiDestinationMapClickHandlerProvider = poiDestinationMapClickHandlerProvider;
        this.destinationReachedHandlersProvider = destinationReachedHandlersProvider;
        this.geoCodingWorkflowInterceptorProvider = geoCodingWorkflowInterceptorProvider;
        this.userPlacesLayerProvider = userPlacesLayerProvider;
        this.contactsLayerProvider = contactsLayerProvider;
        this.favoriteLayerProvider = favoriteLayerProvider;
        this.suggestionDisplayHandlerProvider = suggestionDisplayHandlerProvider;
        this.searchEntryProvidersProvider = searchEntryProvidersProvider;
        this.eventDestinationReachedHandlerProvider = eventDestinationReachedHandlerProvider;
        this.infoFragmentDisplayHandlerProvider = infoFragmentDisplayHandlerProvider;
        this.carLocationRepositoryProvider = carLocationRepositoryProvider;
        this.eSlotStopReachedHandlerProvider = eSlotStopReachedHandlerProvider;
        this.imageProvider = imageProvider;
        this.calendarRepositoryProvider = calendarRepositoryProvider;
        this.qrCodeScanHandlerProvider = qrCodeScanHandlerProvider;
        this.appThemeHandlerProvider = appThemeHandlerProvider;
        this.trafficEventLayerProvider = trafficEventLayerProvider;
        this.compassMapButtonHandlerProvider = compassMapButtonHandlerProvider;
        this.enforcementNotificationHandlerProvider = enforcementNotificationHandlerProvider;
        this.enforcementNotificationPlayerProvider = enforcementNotificationPlayerProvider;
        this.growlRepositoryProvider = growlRepositoryProvider;
        this.navigationStatisticsHandlerProvider = navigationStatisticsHandlerProvider;
        this.appUpdateHandlerProvider = appUpdateHandlerProvider;
        this.speedStatisticsRepositoryProvider = speedStatisticsRepositoryProvider;
        this.permissionRequestHandlerProvider = permissionRequestHandlerProvider;
        this.intentPublisherProvider = intentPublisherProvider;
        this.idleBehaviorHandlerProvider = idleBehaviorHandlerProvider;
        this.feedbackHandlerProvider = feedbackHandlerProvider;
        this.helpCenterHandlerProvider = helpCenterHandlerProvider;
        this.ticketLocationLayerProvider = ticketLocationLayerProvider;
        this.growlFeedbackNotificationHandlerProvider = growlFeedbackNotificationHandlerProvider;
        // Both sides are the Provider<StyleProvider>. The field's final modifier means a different
        // StyleProvider source can only be chosen by constructing a new injector.
        this.themeProvider = themeProvider;
        this.messageRepositoryProvider = messageRepositoryProvider;
        this.navigationStateLayerVisibilityHandlerProvider = navigationStateLayerVisibilityHandlerProvider;
        this.maneuverReportHandlerProvider = maneuverReportHandlerProvider;
        this.maneuverLayerProvider = maneuverLayerProvider;
        this.screenshotCreatorProvider = screenshotCreatorProvider;
        this.countryCodeProvider = countryCodeProvider;
        this.contextProvider = contextProvider;
        this.appThemeProvider = appThemeProvider;
        // Parameter 61, the second CameraHandler provider, lands here. Swapping it with the
        // earlier cameraHandlerProvider assignment would compile but reverse what the activity's
        // two camera fields receive.
        this.cameraComponentProvider = cameraComponentProvider;
        this.workflowManagerProvider = workflowManagerProvider;
        this.createClosureReportWorkflowProvider = createClosureReportWorkflowProvider;
        this.emergencyLaneVoiceNotificationManagerProvider = emergencyLaneVoiceNotificationManagerProvider;
        // Last of 65 assignments. After it the injector is fully built and immutable, and no
        // provider has yet been asked for a value.
        this.internetConnectionInfoProvider = internetConnectionInfoProvider;
    }

    /**
     * Static factory that forwards its 65 arguments unchanged to the constructor. Its parameter
     * list mirrors the constructor's exactly, and it must keep doing so. Any change in the order,
     * count or types of parameters has to be made in three places together: here, in the
     * constructor, and in the argument list below.
     */
    public static MembersInjector<MapActivity> create(
            Provider<IntentConsumer[]> intentConsumersProvider,
            Provider<RoutableNavigationCountTracker> routableNavigationCountTrackerProvider,
            Provider<PellatiaShortcutUpdater> shortcutUpdaterProvider,
            Provider<NavigationSdk> navigationSdkProvider,
            Provider<DistanceConverter> distanceConverterProvider,
            Provider<PreferenceLayerVisibilityHandler> preferenceLayerVisibilityHandlerProvider,
            Provider<MapViewFactory> mapViewFactoryProvider,
            Provider<CameraHandler> cameraHandlerProvider,
            Provider<MapboxRouteLayer> routeLayerProvider,
            Provider<UserCountRepository> userCountRepositoryProvider,
            Provider<GrowlBeaconInfoHandler> growlBeaconInfoHandler,
            Provider<BluetoothActivationHandler> bluetoothActivationHandlerProvider,
            Provider<CalendarSelectionDialogHandler> calendarSelectionDialogHandlerProvider,
            Provider<CalendarGrowlProvider> calendarGrowlProvider,
            Provider<PlaceSearchEntryProvider> placeSearchEntryProvider,
            Provider<PreviewHandler> previewHandlerProvider,
            Provider<NavigationStartDelegate> navigationStartDelegateProvider,
            Provider<VehicleTypeGrowlInfoHandler> vehicleTypeGrowlInfoHandlerProvider,
            Provider<ContactsRepository> contactsRepositoryProvider,
            Provider<ScheduledDestinationInfoTrigger> scheduledDestinationInfoTriggerProvider,
            Provider<PoiDestinationMapClickHandler> poiDestinationMapClickHandlerProvider,
            Provider<List<DestinationReachedHandler>> destinationReachedHandlersProvider,
            Provider<GeoCodingWorkflowInterceptor> geoCodingWorkflowInterceptorProvider,
            Provider<UserPlacesLayer> userPlacesLayerProvider,
            Provider<ContactsLayer> contactsLayerProvider,
            Provider<FavoriteLayer> favoriteLayerProvider,
            Provider<SuggestionDisplayHandler> suggestionDisplayHandlerProvider,
            Provider<List<SearchEntryProvider>> searchEntryProvidersProvider,
            Provider<EventDestinationReachedHandler> eventDestinationReachedHandlerProvider,
            Provider<InfoFragmentDisplayHandler> infoFragmentDisplayHandlerProvider,
            Provider<CarLocationRepository> carLocationRepositoryProvider,
            Provider<ESlotStopReachedHandler> eSlotStopReachedHandlerProvider,
            Provider<ImageProvider> imageProvider,
            Provider<CalendarRepository> calendarRepositoryProvider,
            Provider<QrCodeScanHandler> qrCodeScanHandlerProvider,
            Provider<AppThemeHandler> appThemeHandlerProvider,
            Provider<TrafficEventLayer> trafficEventLayerProvider,
            Provider<CompassMapButtonHandler> compassMapButtonHandlerProvider,
            Provider<EnforcementNotificationHandler> enforcementNotificationHandlerProvider,
            Provider<EnforcementNotificationPlayer> enforcementNotificationPlayerProvider,
            Provider<GrowlRepository> growlRepositoryProvider,
            Provider<NavigationStatisticsHandler> navigationStatisticsHandlerProvider,
            Provider<AppUpdateHandler> appUpdateHandlerProvider,
            Provider<SpeedStatisticsRepository> speedStatisticsRepositoryProvider,
            Provider<PermissionRequestHandler> permissionRequestHandlerProvider,
            Provider<IntentPublisher> intentPublisherProvider,
            Provider<IdleBehaviorHandler> idleBehaviorHandlerProvider,
            Provider<FeedbackHandler> feedbackHandlerProvider,
            Provider<HelpCenterHandler> helpCenterHandlerProvider,
            Provider<TicketLocationLayer> ticketLocationLayerProvider,
            Provider<GrowlFeedbackNotificationHandler> growlFeedbackNotificationHandlerProvider,
            Provider<StyleProvider> themeProvider,
            Provider<MessageRepository> messageRepositoryProvider,
            Provider<NavigationStateLayerVisibilityHandler> navigationStateLayerVisibilityHandlerProvider,
            Provider<ManeuverReportHandler> maneuverReportHandlerProvider,
            Provider<ManeuverLayer> maneuverLayerProvider,
            Provider<ScreenshotCreator> screenshotCreatorProvider,
            Provider<CountryCodeProvider> countryCodeProvider,
            Provider<ContextProvider> contextProvider,
            Provider<AppThemeProvider> appThemeProvider,
            Provider<CameraHandler> cameraComponentProvider,
            Provider<WorkflowManager> workflowManagerProvider,
            Provider<CreateClosureReportWorkflow> createClosureReportWorkflowProvider,
            Provider<EmergencyLaneVoiceNotificationManager> emergencyLaneVoiceNotificationManagerProvider,
            Provider<InternetConnectionInfoProvider> internetConnectionInfoProvider
    ) {
        // Each argument lands in the constructor parameter at the same position. The 11th, named
        // growlBeaconInfoHandler here, becomes the constructor's growlBeaconInfoHandlerProvider.
        // As with the constructor itself, swapping cameraHandlerProvider and
        // cameraComponentProvider would still compile, because both are Provider<CameraHandler>.
        return new MapActivity_MembersInjector(
                intentConsumersProvider,
                routableNavigationCountTrackerProvider,
                shortcutUpdaterProvider,
                navigationSdkProvider,
                distanceConverterProvider,
                preferenceLayerVisibilityHandlerProvider,
                mapViewFactoryProvider,
                cameraHandlerProvider,
                routeLayerProvider,
                userCountRepositoryProvider,
                growlBeaconInfoHandler,
                bluetoothActivationHandlerProvider,
                calendarSelectionDialogHandlerProvider,
                calendarGrowlProvider,
                placeSearchEntryProvider,
                previewHandlerProvider,
                navigationStartDelegateProvider,
                vehicleTypeGrowlInfoHandlerProvider,
                contactsRepositoryProvider,
                scheduledDestinationInfoTriggerProvider,
                poiDestinationMapClickHandlerProvider,
                destinationReachedHandlersProvider,
                geoCodingWorkflowInterceptorProvider,
                userPlacesLayerProvider,
                contactsLayerProvider,
                favoriteLayerProvider,
                suggestionDisplayHandlerProvider,
                searchEntryProvidersProvider,
                eventDestinationReachedHandlerProvider,
                infoFragmentDisplayHandlerProvider,
                carLocationRepositoryProvider,
                eSlotStopReachedHandlerProvider,
                imageProvider,
                calendarRepositoryProvider,
                qrCodeScanHandlerProvider,
                appThemeHandlerProvider,
                trafficEventLayerProvider,
                compassMapButtonHandlerProvider,
                enforcementNotificationHandlerProvider,
                enforcementNotificationPlayerProvider,
                growlRepositoryProvider,
                navigationStatisticsHandlerProvider,
                appUpdateHandlerProvider,
                speedStatisticsRepositoryProvider,
                permissionRequestHandlerProvider,
                intentPublisherProvider,
                idleBehaviorHandlerProvider,
                feedbackHandlerProvider,
                helpCenterHandlerProvider,
                ticketLocationLayerProvider,
                growlFeedbackNotificationHandlerProvider,
                themeProvider,
                messageRepositoryProvider,
                navigationStateLayerVisibilityHandlerProvider,
                maneuverReportHandlerProvider,
                maneuverLayerProvider,
                screenshotCreatorProvider,
                countryCodeProvider,
                contextProvider,
                appThemeProvider,
                cameraComponentProvider,
                workflowManagerProvider,
                createClosureReportWorkflowProvider,
                emergencyLaneVoiceNotificationManagerProvider,
                internetConnectionInfoProvider
        );
    }

    /**
     * Fills all 65 fields of the given activity, one provider at a time, in the same order as the
     * constructor's parameters rather than the order the fields are declared above. Each get()
     * runs exactly once per call. Whether that returns a shared object or a new one depends on how
     * each provider is bound, not on anything here. The order matters only to the extent that a
     * provider builds its object at the moment get() is called: such objects are created in this
     * sequence. If any get() or assignment throws, the exception propagates unchanged and nothing
     * is rolled back. The fields before the failing step are already set, and the rest keep
     * whatever value they held before the call.
     */
    @Override
    public void injectMembers(MapActivity instance) {
        // Step 1 of 65. The argument get() is evaluated before the helper runs, so if instance is
        // null this get() has already executed when the helper throws NullPointerException.
        injectIntentConsumers(instance, intentConsumersProvider.get());
        injectRoutableNavigationCountTracker(instance, routableNavigationCountTrackerProvider.get());
        injectShortcutUpdater(instance, shortcutUpdaterProvider.get());
        injectNavigationSdk(instance, navigationSdkProvider.get());
        injectDistanceConverter(instance, distanceConverterProvider.get());
        injectPreferenceLayerVisibilityHandler(instance, preferenceLayerVisibilityHandlerProvider.get());
        injectMapViewFactory(instance, mapViewFactoryProvider.get());
        // Step 8 fills cameraHandler. Any object this get() builds on demand exists before the
        // providers read in steps 9 to 65 are called.
        injectCameraHandler(instance, cameraHandlerProvider.get());
        injectRouteLayer(instance, routeLayerProvider.get());
        injectUserCountRepository(instance, userCountRepositoryProvider.get());
        // The field read here is growlBeaconInfoHandlerProvider, which create receives under the
        // shorter parameter name growlBeaconInfoHandler.
        injectGrowlBeaconInfoHandler(instance, growlBeaconInfoHandlerProvider.get());
        injectBluetoothActivationHandler(instance, bluetoothActivationHandlerProvider.get());
        injectCalendarSelectionDialogHandler(instance, calendarSelectionDialogHandlerProvider.get());
        // Step 14: get() returns a CalendarGrowlProvider, which is stored as is, not asked for
        // anything.
        injectCalendarGrowlProvider(instance, calendarGrowlProvider.get());
        injectPlaceSearchEntryProvider(instance, placeSearchEntryProvider.get());
        injectPreviewHandler(instance, previewHandlerProvider.get());
        injectNavigationStartDelegate(instance, navigationStartDelegateProvider.get());
        injectVehicleTypeGrowlInfoHandler(instance, vehicleTypeGrowlInfoHandlerProvider.get());
        injectContactsRepository(instance, contactsRepositoryProvider.get());
        injectScheduledDestinationInfoTrigger(instance, scheduledDestinationInfoTriggerProvider.get());
        injectPoiDestinationMapClickHandler(instance, poiDestinationMapClickHandlerProvider.get());
        // Step 22 fetches the whole handler list with one get() call. Items are not added one at a
        // time, so the activity sees exactly the list object the binding returns.
        injectDestinationReachedHandlers(instance, destinationReachedHandlersProvider.get());
        injectGeoCodingWorkflowInterceptor(instance, geoCodingWorkflowInterceptorProvider.get());
        injectUserPlacesLayer(instance, userPlacesLayerProvider.get());
        injectContactsLayer(instance, contactsLayerProvider.get());
        injectFavoriteLayer(instance, favoriteLayerProvider.get());
        injectSuggestionDisplayHandler(instance, suggestionDisplayHandlerProvider.get());
        // Step 28, the second list-typed dependency, handled the same way as the
        // destination-reached list.
        injectSearchEntryProviders(instance, searchEntryProvidersProvider.get());
        injectEventDestinationReachedHandler(instance, eventDestinationReachedHandlerProvider.get());
        injectInfoFragmentDisplayHandler(instance, infoFragmentDisplayHandlerProvider.get());
        injectCarLocationRepository(instance, carLocationRepositoryProvider.get());
        injectESlotStopReachedHandler(instance, eSlotStopReachedHandlerProvider.get());
        // Step 33: the field imageProvider is the Provider, and get() yields the ImageProvider
        // stored on the activity.
        injectImageProvider(instance, imageProvider.get());
        injectCalendarRepository(instance, calendarRepositoryProvider.get());
        injectQrCodeScanHandler(instance, qrCodeScanHandlerProvider.get());
        injectAppThemeHandler(instance, appThemeHandlerProvider.get());
        injectTrafficEventLayer(instance, trafficEventLayerProvider.get());
        injectCompassMapButtonHandler(instance, compassMapButtonHandlerProvider.get());
        injectEnforcementNotificationHandler(instance, enforcementNotificationHandlerProvider.get());
        injectEnforcementNotificationPlayer(instance, enforcementNotificationPlayerProvider.get());
        injectGrowlRepository(instance, growlRepositoryProvider.get());
        injectNavigationStatisticsHandler(instance, navigationStatisticsHandlerProvider.get());
        injectAppUpdateHandler(instance, appUpdateHandlerProvider.get());
        injectSpeedStatisticsRepository(instance, speedStatisticsRepositoryProvider.get());
        injectPermissionRequestHandler(instance, permissionRequestHandlerProvider.get());
        injectIntentPublisher(instance, intentPublisherProvider.get());
        injectIdleBehaviorHandler(instance, idleBehaviorHandlerProvider.get());
        injectFeedbackHandler(instance, feedbackHandlerProvider.get());
        injectHelpCenterHandler(instance, helpCenterHandlerProvider.get());
        injectTicketLocationLayer(instance, ticketLocationLayerProvider.get());
        injectGrowlFeedbackNotificationHandler(instance, growlFeedbackNotificationHandlerProvider.get());
        // Step 52: themeProvider.get() yields a StyleProvider, and injectThemeProvider writes it
        // to the activity field also named themeProvider.
        injectThemeProvider(instance, themeProvider.get());
        injectMessageRepository(instance, messageRepositoryProvider.get());
        injectNavigationStateLayerVisibilityHandler(instance, navigationStateLayerVisibilityHandlerProvider.get());
        injectManeuverReportHandler(instance, maneuverReportHandlerProvider.get());
        injectManeuverLayer(instance, maneuverLayerProvider.get());
        injectScreenshotCreator(instance, screenshotCreatorProvider.get());
        // Steps 58 to 60 each yield an object whose type name ends in Provider. That object itself
        // is injected; nothing here calls it.
        injectCountryCodeProvider(instance, countryCodeProvider.get());
        injectContextProvider(instance, contextProvider.get());
        injectAppThemeProvider(instance, appThemeProvider.get());
        // Step 61 is the only other CameraHandler injection. It writes cameraComponent, leaving
        // the cameraHandler value from step 8 untouched.
        injectCameraComponent(instance, cameraComponentProvider.get());
        injectWorkflowManager(instance, workflowManagerProvider.get());
        injectCreateClosureReportWorkflow(instance, createClosureReportWorkflowProvider.get());
        injectEmergencyLaneVoiceNotificationManager(instance, emergencyLaneVoiceNotificationManagerProvider.get());
        // Step 65, the final assignment. If every earlier get() succeeded, all 65 activity fields
        // now hold the values from this call.
        injectInternetConnectionInfoProvider(instance, internetConnectionInfoProvider.get());
    }

    /**
     * Every helper in this class has the same shape: one unconditional assignment, no null check
     * and no return value. Being public and static, each can fill one activity field without an
     * injector instance. A null instance throws NullPointerException, while a null value is simply
     * stored.
     */
    public static void injectIntentConsumers(MapActivity instance, IntentConsumer[] intentConsumers) {
        instance.intentConsumers = intentConsumers;
    }

    public static void injectRoutableNavigationCountTracker(MapActivity instance, RoutableNavigationCountTracker routableNavigationCountTracker) {
        instance.routableNavigationCountTracker = routableNavigationCountTracker;
    }

    public static void injectShortcutUpdater(MapActivity instance, PellatiaShortcutUpdater shortcutUpdater) {
        instance.shortcutUpdater = shortcutUpdater;
    }

    public static void injectNavigationSdk(MapActivity instance, NavigationSdk navigationSdk) {
        instance.navigationSdk = navigationSdk;
    }

    public static void injectDistanceConverter(MapActivity instance, DistanceConverter distanceConverter) {
        instance.distanceConverter = distanceConverter;
    }

    public static void injectPreferenceLayerVisibilityHandler(MapActivity instance, PreferenceLayerVisibilityHandler preferenceLayerVisibilityHandler) {
        instance.preferenceLayerVisibilityHandler = preferenceLayerVisibilityHandler;
    }

    public static void injectMapViewFactory(MapActivity instance, MapViewFactory mapViewFactory) {
        instance.mapViewFactory = mapViewFactory;
    }

    /**
     * Writes only cameraHandler. The other CameraHandler field, cameraComponent, has its own
     * helper, so passing the wrong CameraHandler to either compiles and just changes which object
     * each field holds.
     */
    public static void injectCameraHandler(MapActivity instance, CameraHandler cameraHandler) {
        instance.cameraHandler = cameraHandler;
    }

    /**
     * The only route by which the MapboxRouteLayer reaches the activity here. It is called at step
     * 9 with routeLayerProvider.get().
     */
    public static void injectRouteLayer(MapActivity instance, MapboxRouteLayer routeLayer) {
        instance.routeLayer = routeLayer;
    }

    public static void injectUserCountRepository(MapActivity instance, UserCountRepository userCountRepository) {
        instance.userCountRepository = userCountRepository;
    }

    /**
     * The parameter name matches create's argument name, growlBeaconInfoHandler, rather than the
     * provider field's name. Either way the value comes from growlBeaconInfoHandlerProvider at
     * step 11.
     */
    public static void injectGrowlBeaconInfoHandler(MapActivity instance, GrowlBeaconInfoHandler growlBeaconInfoHandler) {
        instance.growlBeaconInfoHandler = growlBeaconInfoHandler;
    }

    public static void injectBluetoothActivationHandler(MapActivity instance, BluetoothActivationHandler bluetoothActivationHandler) {
        instance.bluetoothActivationHandler = bluetoothActivationHandler;
    }

    public static void injectCalendarSelectionDialogHandler(MapActivity instance, CalendarSelectionDialogHandler calendarSelectionDialogHandler) {
        instance.calendarSelectionDialogHandler = calendarSelectionDialogHandler;
    }

    /**
     * The value written is the CalendarGrowlProvider object itself, not anything obtained from it.
     * The helper calls no method on its argument.
     */
    public static void injectCalendarGrowlProvider(MapActivity instance, CalendarGrowlProvider calendarGrowlProvider) {
        instance.calendarGrowlProvider = calendarGrowlProvider;
    }

    /**
     * Stores the single PlaceSearchEntryProvider at step 15, independently of the
     * searchEntryProviders list written at step 28.
     */
    public static void injectPlaceSearchEntryProvider(MapActivity instance, PlaceSearchEntryProvider placeSearchEntryProvider) {
        instance.placeSearchEntryProvider = placeSearchEntryProvider;
    }

    public static void injectPreviewHandler(MapActivity instance, PreviewHandler previewHandler) {
        instance.previewHandler = previewHandler;
    }

    public static void injectNavigationStartDelegate(MapActivity instance, NavigationStartDelegate navigationStartDelegate) {
        instance.navigationStartDelegate = navigationStartDelegate;
    }

    public static void injectVehicleTypeGrowlInfoHandler(MapActivity instance, VehicleTypeGrowlInfoHandler vehicleTypeGrowlInfoHandler) {
        instance.vehicleTypeGrowlInfoHandler = vehicleTypeGrowlInfoHandler;
    }

    public static void injectContactsRepository(MapActivity instance, ContactsRepository contactsRepository) {
        instance.contactsRepository = contactsRepository;
    }

    public static void injectScheduledDestinationInfoTrigger(MapActivity instance, ScheduledDestinationInfoTrigger scheduledDestinationInfoTrigger) {
        instance.scheduledDestinationInfoTrigger = scheduledDestinationInfoTrigger;
    }

    public static void injectPoiDestinationMapClickHandler(MapActivity instance, PoiDestinationMapClickHandler poiDestinationMapClickHandler) {
        instance.poiDestinationMapClickHandler = poiDestinationMapClickHandler;
    }

    /**
     * Stores the list reference with no copy taken here. Later changes to that list object by
     * whoever holds it are therefore visible through the activity field.
     */
    public static void injectDestinationReachedHandlers(MapActivity instance, List<DestinationReachedHandler> destinationReachedHandlers) {
        instance.destinationReachedHandlers = destinationReachedHandlers;
    }

    public static void injectGeoCodingWorkflowInterceptor(MapActivity instance, GeoCodingWorkflowInterceptor geoCodingWorkflowInterceptor) {
        instance.geoCodingWorkflowInterceptor = geoCodingWorkflowInterceptor;
    }

    public static void injectUserPlacesLayer(MapActivity instance, UserPlacesLayer userPlacesLayer) {
        instance.userPlacesLayer = userPlacesLayer;
    }

    public static void injectContactsLayer(MapActivity instance, ContactsLayer contactsLayer) {
        instance.contactsLayer = contactsLayer;
    }

    public static void injectFavoriteLayer(MapActivity instance, FavoriteLayer favoriteLayer) {
        instance.favoriteLayer = favoriteLayer;
    }

    public static void injectSuggestionDisplayHandler(MapActivity instance, SuggestionDisplayHandler suggestionDisplayHandler) {
        instance.suggestionDisplayHandler = suggestionDisplayHandler;
    }

    /**
     * Same reference semantics as injectDestinationReachedHandlers. The element type
     * SearchEntryProvider is the declared type of the list, so any implementations the binding
     * puts in are stored unchanged.
     */
    public static void injectSearchEntryProviders(MapActivity instance, List<SearchEntryProvider> searchEntryProviders) {
        instance.searchEntryProviders = searchEntryProviders;
    }

    public static void injectEventDestinationReachedHandler(MapActivity instance, EventDestinationReachedHandler eventDestinationReachedHandler) {
        instance.eventDestinationReachedHandler = eventDestinationReachedHandler;
    }

    public static void injectInfoFragmentDisplayHandler(MapActivity instance, InfoFragmentDisplayHandler infoFragmentDisplayHandler) {
        instance.infoFragmentDisplayHandler = infoFragmentDisplayHandler;
    }

    public static void injectCarLocationRepository(MapActivity instance, CarLocationRepository carLocationRepository) {
        instance.carLocationRepository = carLocationRepository;
    }

    public static void injectESlotStopReachedHandler(MapActivity instance, ESlotStopReachedHandler eSlotStopReachedHandler) {
        instance.eSlotStopReachedHandler = eSlotStopReachedHandler;
    }

    /**
     * The parameter is the ImageProvider value, not the Provider<ImageProvider> field of the same
     * name. Passing the field itself would not compile, since the types differ.
     */
    public static void injectImageProvider(MapActivity instance, ImageProvider imageProvider) {
        instance.imageProvider = imageProvider;
    }

    public static void injectCalendarRepository(MapActivity instance, CalendarRepository calendarRepository) {
        instance.calendarRepository = calendarRepository;
    }

    public static void injectQrCodeScanHandler(MapActivity instance, QrCodeScanHandler qrCodeScanHandler) {
        instance.qrCodeScanHandler = qrCodeScanHandler;
    }

    /**
     * Fills appThemeHandler at step 36. This is separate from injectAppThemeProvider at step 60,
     * so a failure between those steps leaves the handler set and the provider field unchanged.
     */
    public static void injectAppThemeHandler(MapActivity instance, AppThemeHandler appThemeHandler) {
        instance.appThemeHandler = appThemeHandler;
    }

    public static void injectTrafficEventLayer(MapActivity instance, TrafficEventLayer trafficEventLayer) {
        instance.trafficEventLayer = trafficEventLayer;
    }

    public static void injectCompassMapButtonHandler(MapActivity instance, CompassMapButtonHandler compassMapButtonHandler) {
        instance.compassMapButtonHandler = compassMapButtonHandler;
    }

    /**
     * Called at step 39, immediately before injectEnforcementNotificationPlayer at step 40. Each
     * receives its own object; neither helper references the other's field.
     */
    public static void injectEnforcementNotificationHandler(MapActivity instance, EnforcementNotificationHandler enforcementNotificationHandler) {
        instance.enforcementNotificationHandler = enforcementNotificationHandler;
    }

    public static void injectEnforcementNotificationPlayer(MapActivity instance, EnforcementNotificationPlayer enforcementNotificationPlayer) {
        instance.enforcementNotificationPlayer = enforcementNotificationPlayer;
    }

    public static void injectGrowlRepository(MapActivity instance, GrowlRepository growlRepository) {
        instance.growlRepository = growlRepository;
    }

    public static void injectNavigationStatisticsHandler(MapActivity instance, NavigationStatisticsHandler navigationStatisticsHandler) {
        instance.navigationStatisticsHandler = navigationStatisticsHandler;
    }

    public static void injectAppUpdateHandler(MapActivity instance, AppUpdateHandler appUpdateHandler) {
        instance.appUpdateHandler = appUpdateHandler;
    }

    public static void injectSpeedStatisticsRepository(MapActivity instance, SpeedStatisticsRepository speedStatisticsRepository) {
        instance.speedStatisticsRepository = speedStatisticsRepository;
    }

    public static void injectPermissionRequestHandler(MapActivity instance, PermissionRequestHandler permissionRequestHandler) {
        instance.permissionRequestHandler = permissionRequestHandler;
    }

    public static void injectIntentPublisher(MapActivity instance, IntentPublisher intentPublisher) {
        instance.intentPublisher = intentPublisher;
    }

    public static void injectIdleBehaviorHandler(MapActivity instance, IdleBehaviorHandler idleBehaviorHandler) {
        instance.idleBehaviorHandler = idleBehaviorHandler;
    }

    public static void injectFeedbackHandler(MapActivity instance, FeedbackHandler feedbackHandler) {
        instance.feedbackHandler = feedbackHandler;
    }

    public static void injectHelpCenterHandler(MapActivity instance, HelpCenterHandler helpCenterHandler) {
        instance.helpCenterHandler = helpCenterHandler;
    }

    public static void injectTicketLocationLayer(MapActivity instance, TicketLocationLayer ticketLocationLayer) {
        instance.ticketLocationLayer = ticketLocationLayer;
    }

    public static void injectGrowlFeedbackNotificationHandler(MapActivity instance, GrowlFeedbackNotificationHandler growlFeedbackNotificationHandler) {
        instance.growlFeedbackNotificationHandler = growlFeedbackNotificationHandler;
    }

    /**
     * The parameter type is StyleProvider while the activity field is named themeProvider.
     * Changing that field's type to one a StyleProvider cannot be assigned to breaks this line at
     * compile time.
     */
    public static void injectThemeProvider(MapActivity instance, StyleProvider themeProvider) {
        instance.themeProvider = themeProvider;
    }

    public static void injectMessageRepository(MapActivity instance, MessageRepository messageRepository) {
        instance.messageRepository = messageRepository;
    }

    public static void injectNavigationStateLayerVisibilityHandler(MapActivity instance, NavigationStateLayerVisibilityHandler navigationStateLayerVisibilityHandler) {
        instance.navigationStateLayerVisibilityHandler = navigationStateLayerVisibilityHandler;
    }

    public static void injectManeuverReportHandler(MapActivity instance, ManeuverReportHandler maneuverReportHandler) {
        instance.maneuverReportHandler = maneuverReportHandler;
    }

    public static void injectManeuverLayer(MapActivity instance, ManeuverLayer maneuverLayer) {
        instance.maneuverLayer = maneuverLayer;
    }

    public static void injectScreenshotCreator(MapActivity instance, ScreenshotCreator screenshotCreator) {
        instance.screenshotCreator = screenshotCreator;
    }

    /**
     * Stores the CountryCodeProvider object from step 58, the first of three consecutive
     * Provider-named dependencies ending at step 60.
     */
    public static void injectCountryCodeProvider(MapActivity instance, CountryCodeProvider countryCodeProvider) {
        instance.countryCodeProvider = countryCodeProvider;
    }

    /**
     * Called at step 59; the ContextProvider is stored as received, and nothing about a context is
     * resolved here.
     */
    public static void injectContextProvider(MapActivity instance, ContextProvider contextProvider) {
        instance.contextProvider = contextProvider;
    }

    /**
     * Called at step 60 with the AppThemeProvider, unrelated in type to the StyleProvider written
     * by injectThemeProvider at step 52.
     */
    public static void injectAppThemeProvider(MapActivity instance, AppThemeProvider appThemeProvider) {
        instance.appThemeProvider = appThemeProvider;
    }

    /**
     * Second helper taking a CameraHandler. It writes cameraComponent at step 61 and leaves
     * cameraHandler, set at step 8 by injectCameraHandler, as it was.
     */
    public static void injectCameraComponent(MapActivity instance, CameraHandler cameraComponent) {
        instance.cameraComponent = cameraComponent;
    }

    public static void injectWorkflowManager(MapActivity instance, WorkflowManager workflowManager) {
        instance.workflowManager = workflowManager;
    }

    public static void injectCreateClosureReportWorkflow(MapActivity instance, CreateClosureReportWorkflow createClosureReportWorkflow) {
        instance.createClosureReportWorkflow = createClosureReportWorkflow;
    }

    public static void injectEmergencyLaneVoiceNotificationManager(MapActivity instance, EmergencyLaneVoiceNotificationManager emergencyLaneVoiceNotificationManager) {
        instance.emergencyLaneVoiceNotificationManager = emergencyLaneVoiceNotificationManager;
    }

    /**
     * Last helper, called at step 65. If it is reached in injectMembers, every earlier get() and
     * assignment in that call has already completed without throwing.
     */
    public static void injectInternetConnectionInfoProvider(MapActivity instance, InternetConnectionInfoProvider internetConnectionInfoProvider) {
        instance.internetConnectionInfoProvider = internetConnectionInfoProvider;
    }
}
