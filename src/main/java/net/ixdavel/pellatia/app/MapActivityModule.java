/*
 * Wires the map screen's object graph for Dagger: the map layer stack, search entry providers,
 * intent consumers, destination-reached handlers and the navigation-start chain, nearly all as
 * singletons. Several results feed one another inside the module. The search provider list and the
 * empty-list provider are combined into SearchViewModel, and the history and contacts search
 * providers built here are the instances placed in that list. Two providers register their result
 * as a listener before returning it, so it receives events from the moment the graph first builds
 * it. The order of every list and array is fixed here and handed to consumers unchanged.
 */
package net.ixdavel.pellatia.app;

import android.content.Context;
import android.os.Handler;

import com.ixdavel.pellatia.neighbour.map.NearestNeighbourLayer;

import dagger.Provides;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Named;
import javax.inject.Singleton;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository;
import net.ixdavel.multiplatform.navigation.ui.camera.padding.PaddingProvider;
import net.ixdavel.pellatia.R;
import net.ixdavel.pellatia.calendar.CalendarRoutableProcessor;
import net.ixdavel.pellatia.calendar.access.CalendarPermissionSearchEntryProvider;
import net.ixdavel.pellatia.calendar.provider.CalendarSearchEntryProvider;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.app.CurrentActivityProvider;
import net.ixdavel.pellatia.core.common.geocoding.UiGeoCoder;
import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource;
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider;
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository;
import net.ixdavel.pellatia.core.common.intent.IntentConsumer;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.common.workflow.GeoCodingWorkflowInterceptor;
import net.ixdavel.pellatia.core.location.LocationDataSource;
import net.ixdavel.pellatia.core.map.infrastructure.MapViewProvider;
import net.ixdavel.pellatia.core.map.layer.MapLayer;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;
import net.ixdavel.pellatia.feature.contacts.location.ContactsGeoCoder;
import net.ixdavel.pellatia.feature.contacts.map.ContactsLayer;
import net.ixdavel.pellatia.feature.contacts.navigation.ContactRoutableHandler;
import net.ixdavel.pellatia.feature.contacts.permission.ContactsPermissionSearchEntryProvider;
import net.ixdavel.pellatia.feature.contacts.repository.ContactsRepository;
import net.ixdavel.pellatia.feature.eslot.ESlotTourRepository;
import net.ixdavel.pellatia.feature.eslot.destination.ESlotStopReachedHandler;
import net.ixdavel.pellatia.feature.eslot.intent.ESlotIntentConsumer;
import net.ixdavel.pellatia.feature.events.EventSearchEntryProvider;
import net.ixdavel.pellatia.feature.events.intent.EventIntentConsumer;
import net.ixdavel.pellatia.feature.events.intent.EventQueryIntentConsumer;
import net.ixdavel.pellatia.feature.events.intent.KoelnmesseIntentConsumer;
import net.ixdavel.pellatia.feature.events.intent.VenueIntentConsumer;
import net.ixdavel.pellatia.feature.events.map.EventMapLayer;
import net.ixdavel.pellatia.feature.events.navigation.EventRoutableProcessor;
import net.ixdavel.pellatia.feature.events.navigation.destination.EventDestinationReachedHandler;
import net.ixdavel.pellatia.feature.events.navigation.parking.EventParkingSelectionLayer;
import net.ixdavel.pellatia.feature.favorites.FavoriteLayer;
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository;
import net.ixdavel.pellatia.feature.navigation.DefaultNavigationStartDelegate;
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate;
import net.ixdavel.pellatia.feature.navigation.RoutablePreprocessingNavigationStartDelegate;
import net.ixdavel.pellatia.feature.navigation.camera.padding.DefaultPaddingProvider;
import net.ixdavel.pellatia.feature.navigation.comparison.ComparisonRouteInfoLayer;
import net.ixdavel.pellatia.feature.navigation.comparison.ComparisonRouteLineLayer;
import net.ixdavel.pellatia.feature.navigation.destination.DestinationLayer;
import net.ixdavel.pellatia.feature.navigation.destination.DestinationReachedHandler;
import net.ixdavel.pellatia.feature.navigation.enforcement.EnforcementLayer;
import net.ixdavel.pellatia.feature.navigation.location.LocationLayer;
import net.ixdavel.pellatia.feature.navigation.location.LocationTrailLayer;
import net.ixdavel.pellatia.feature.navigation.maneuver.DirectionArrowLayer;
import net.ixdavel.pellatia.feature.navigation.maneuver.ManeuverLayer;
import net.ixdavel.pellatia.feature.navigation.maneuver.TurnArrowLayer;
import net.ixdavel.pellatia.feature.navigation.map.route.MapboxRouteLayer;
import net.ixdavel.pellatia.feature.navigation.options.RouteOptionsProvider;
import net.ixdavel.pellatia.feature.navigation.preview.PreviewHandler;
import net.ixdavel.pellatia.feature.navigation.preview.PreviewLayer;
import net.ixdavel.pellatia.feature.navigation.tracker.RoutableNavigationDayTimeTracker;
import net.ixdavel.pellatia.feature.navigation.tracker.SimpleRoutableNavigationDayTimeTracker;
import net.ixdavel.pellatia.feature.navigation.traffic.TrafficLayer;
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider;
import net.ixdavel.pellatia.feature.suggestions.repository.SuggestionRepository;
import net.ixdavel.pellatia.feature.trafficevents.layer.TrafficEventLayer;
import net.ixdavel.pellatia.feature.trafficsignalassisstant.map.TrafficSignalAssistantLayer;
import net.ixdavel.pellatia.feature.userplace.UserPlacesLayer;
import net.ixdavel.pellatia.feature.userplace.UserPlacesRepository;
import net.ixdavel.pellatia.features.parking.DestinationParkingAreaLayer;
import net.ixdavel.pellatia.feedback.closures.map.ClosureSelectionMapLayer;
import net.ixdavel.pellatia.feedback.map.layer.TicketLocationLayer;
import net.ixdavel.pellatia.fuelstation.map.FuelStationLayer;
import net.ixdavel.pellatia.intent.DestinationDeepLinkIntentConsumer;
import net.ixdavel.pellatia.intent.DirectionsDeepLinkConsumer;
import net.ixdavel.pellatia.intent.GeoIntentConsumer;
import net.ixdavel.pellatia.intent.PreviewGeoIntentDataHandler;
import net.ixdavel.pellatia.message.provider.RetrofitMessageProvider;
import net.ixdavel.pellatia.navigation.SimulatingArrivalSearchEntryProvider;
import net.ixdavel.pellatia.navigation.ValidatingNavigationStartDelegate;
import net.ixdavel.pellatia.navigation.destination.MultiStopDestinationReachedHandler;
import net.ixdavel.pellatia.navigation.destination.PoiDestinationMapClickHandler;
import net.ixdavel.pellatia.navigation.info.VehicleTypeGrowlInfoHandler;
import net.ixdavel.pellatia.navigation.parking.DestinationParkingAreaMapLayer;
import net.ixdavel.pellatia.navigation.statistics.OnlineRatingStatisticsHandler;
import net.ixdavel.pellatia.navigation.statistics.RatingStatisticsHandler;
import net.ixdavel.pellatia.search.ContactsSearchEntryProvider;
import net.ixdavel.pellatia.search.DefaultEmptySearchEntryProvider;
import net.ixdavel.pellatia.search.HistorySearchEntryProvider;
import net.ixdavel.pellatia.search.SearchViewModel;
import net.ixdavel.pellatia.search.provider.GeoCoordinateSearchEntryProvider;
import net.ixdavel.pellatia.shortcuts.ShortcutIntentConsumer;
import net.ixdavel.pellatia.ui.PlaceSearchEntryProvider;

/**
 * Holds no fields; each provider's output depends only on its parameters and, for the layer list,
 * on preferences read when that singleton is first built.
 */
@dagger.Module
public class MapActivityModule {

    @Provides
    @Singleton
    List<MapLayer> provideMapLayers(@Named("DebugLocationLayer") MapLayer debugLocationLayer,
                                    MapboxRouteLayer mapboxRouteLayer,
                                    DestinationParkingAreaMapLayer destinationReferenceAreaMapLayer,
                                    EventParkingSelectionLayer eventParkingSelectionLayer,
                                    ClosureSelectionMapLayer issueSelectionMapLayer,
                                    LocationTrailLayer locationTrailLayer,
                                    PreviewLayer previewLayer,
                                    DestinationLayer destinationLayer,
                                    EnforcementLayer enforcementLayer,
                                    EventMapLayer eventMapLayer,
                                    ComparisonRouteLineLayer comparisonRouteLineLayer,
                                    ComparisonRouteInfoLayer comparisonRouteInfoLayer,
                                    ManeuverLayer maneuverLayer,
                                    @Named("BeaconLocationLayer") MapLayer beaconLayer,
                                    UserPlacesLayer userPlacesLayer,
                                    ContactsLayer contactsLayer,
                                    FavoriteLayer favoriteLayer,
                                    NearestNeighbourLayer nearestNeighbourLayer,
                                    FuelStationLayer fuelStationLayer,
                                    DestinationParkingAreaLayer destinationParkingAreaLayer,
                                    DirectionArrowLayer directionArrowLayer,
                                    TicketLocationLayer ticketLocationLayer,
                                    TurnArrowLayer turnArrowLayer,
                                    TrafficLayer trafficLayer,
                                    TrafficEventLayer trafficEventLayer,
                                    LocationLayer locationLayer,
                                    TrafficSignalAssistantLayer trafficSignalAssistantLayer) {

        // A mutable list is needed because which layers appear depends on three preference checks.
        List<MapLayer> mapLayers = new ArrayList<>();
        if (!PreferenceManager.getBoolean(R.string.key_settings_hide_custom_map_layers)) {
            mapLayers.add(trafficLayer);
            // The beacon debug key comes from the beacon feature's own R class, not the app's R.
            // The beacon layer is added only when that flag is set.
            if (PreferenceManager.getBoolean(net.ixdavel.pellatia.feature.beacon.R.string.key_settings_debug_beacon_location_layer)) {
                mapLayers.add(beaconLayer);
            }
            // The traffic event layer the graph provides is an IncidentLayer, which is a MapLayer.
            mapLayers.add((MapLayer) trafficEventLayer);
            mapLayers.add(nearestNeighbourLayer);
            mapLayers.add(ticketLocationLayer);
            mapLayers.add(eventMapLayer);
            mapLayers.add(userPlacesLayer);
            mapLayers.add(contactsLayer);
            mapLayers.add(favoriteLayer);
            mapLayers.add(eventParkingSelectionLayer);
            mapLayers.add(fuelStationLayer);

            // Exactly one location layer is added. Both are still plain parameters, so Dagger
            // constructs both even though one is dropped.
            if (PreferenceManager.getBoolean(R.string.key_settings_debug_location_layer)) {
                mapLayers.add(debugLocationLayer);
            } else {
                mapLayers.add(locationLayer);
            }

            // This is the DestinationParkingAreaMapLayer from provideParkingLocation below. It is
            // a different type from the DestinationParkingAreaLayer added on the next line, and
            // both are included.
            mapLayers.add(destinationReferenceAreaMapLayer);
            mapLayers.add(destinationParkingAreaLayer);
            mapLayers.add(destinationLayer);
            mapLayers.add(previewLayer);
            mapLayers.add(comparisonRouteInfoLayer);
            mapLayers.add(maneuverLayer);
            mapLayers.add(locationTrailLayer);
            mapLayers.add(comparisonRouteLineLayer);
            mapLayers.add(mapboxRouteLayer);
            mapLayers.add(directionArrowLayer);
            mapLayers.add(turnArrowLayer);
            mapLayers.add(enforcementLayer);
            mapLayers.add(issueSelectionMapLayer);
            mapLayers.add(trafficSignalAssistantLayer);
        }
        // The same list instance is shared by every injection site. It is empty when custom layers
        // are hidden.
        return mapLayers;
    }

    /**
     * Built here rather than by constructor injection so the layer gets the fixed string
     * identifier as its fourth argument.
     */
    @Provides
    @Singleton
    DestinationParkingAreaMapLayer provideParkingLocation(AppThemeProvider appThemeProvider,
                                                          LayerFactory layerFactory,
                                                          NavigationSdk navigationSdk) {
        return new DestinationParkingAreaMapLayer(appThemeProvider, layerFactory, navigationSdk, "reference-route-symbol-layer");
    }

    /**
     * Returns a three-level chain, outermost first. The routable preprocessor runs the event,
     * calendar and contact processors in that list order, then hands off to the validating
     * delegate, which wraps the default delegate that talks to the navigation SDK with the vehicle
     * config and route options.
     */
    @Provides
    @Singleton
    NavigationStartDelegate provideNavigationStartDelegate(ContextProvider contextProvider,
                                                           NavigationSdk navigationSdk,
                                                           VehicleConfigProvider vehicleConfigProvider,
                                                           RouteOptionsProvider routeOptionsProvider,
                                                           EventRoutableProcessor eventRoutableProcessor,
                                                           CalendarRoutableProcessor calendarRoutableProcessor,
                                                           ContactRoutableHandler contactRoutableHandler) {
        // The innermost delegate is the only one given the SDK, vehicle config and route options.
        final NavigationStartDelegate defaultNavigationStartDelegate =
                new DefaultNavigationStartDelegate(navigationSdk, vehicleConfigProvider, routeOptionsProvider);
        // The validating layer wraps the default delegate and needs a ContextProvider, so it sits
        // between preprocessing and the actual start.
        final NavigationStartDelegate validatingNavigationStartDelegate =
                new ValidatingNavigationStartDelegate(defaultNavigationStartDelegate, contextProvider);
        return new RoutablePreprocessingNavigationStartDelegate(validatingNavigationStartDelegate,
                Arrays.asList(eventRoutableProcessor, calendarRoutableProcessor, contactRoutableHandler));
    }

    /**
     * Returns a fixed-size list of ten providers, with the two permission providers first.
     * GeoCoordinateSearchEntryProvider and SimulatingArrivalSearchEntryProvider are created
     * inline, so they are not graph instances and cannot be injected elsewhere.
     * ESlotTourRepository itself serves as one of the entries.
     */
    @Provides
    @Singleton
    List<SearchEntryProvider> provideSearchEntryProviders(NavigationSdk navigationSdk,
                                                          PlaceSearchEntryProvider placeSearchEntryProvider,
                                                          EventSearchEntryProvider eventSearchEntryProvider,
                                                          CalendarPermissionSearchEntryProvider calendarPermissionSearchEntryProvider,
                                                          CalendarSearchEntryProvider calendarSearchEntryProvider,
                                                          ESlotTourRepository eSlotTourRepository,
                                                          ContactsSearchEntryProvider contactsSearchEntryProvider,
                                                          ContactsPermissionSearchEntryProvider contactsPermissionSearchEntryProvider,
                                                          HistorySearchEntryProvider historySearchEntryProvider) {
        // Arrays.asList gives a fixed-size list: add or remove on it throws
        // UnsupportedOperationException.
        return Arrays.asList(
                contactsPermissionSearchEntryProvider,
                calendarPermissionSearchEntryProvider,
                eSlotTourRepository,
                eventSearchEntryProvider,
                calendarSearchEntryProvider,
                contactsSearchEntryProvider,
                new GeoCoordinateSearchEntryProvider(),
                placeSearchEntryProvider,
                historySearchEntryProvider,
                new SimulatingArrivalSearchEntryProvider(navigationSdk));
    }

    /**
     * This single geocoder instance is what provideContactsSearchEntryProvider receives, so
     * contact lookups share one PlaceDataSource-backed geocoder.
     */
    @Provides
    @Singleton
    UiGeoCoder provideUIUiRoutableGeoCoder(final PlaceDataSource placeDataSource) {
        return new UiGeoCoder(placeDataSource);
    }

    @Provides
    @Singleton
    ContactsSearchEntryProvider providerContactsSearchEntryProvider(final ContextProvider contextProvider,
                                                                    final ContactsRepository contactsRepository,
                                                                    final UiGeoCoder uiGeoCoder,
                                                                    final LocationRepository locationRepository) {
        // The same singleton is what appears in the search provider list above.
        return new ContactsSearchEntryProvider(contextProvider, contactsRepository, uiGeoCoder, locationRepository);
    }

    /**
     * The DefaultEmptySearchEntryProvider constructor takes userPlacesRepository before
     * historyRepository, which is the reverse of this method's parameter order. Keep the call's
     * argument order when editing.
     */
    @Provides
    @Singleton
    SearchViewModel.EmptyListEntryProvider providerEmptyListEntryProvider(final LocationDataSource locationDataSource,
                                                                          final HistorySearchEntryProvider historySearchEntryProvider,
                                                                          final HistoryRepository historyRepository,
                                                                          final UserPlacesRepository userPlacesRepository,
                                                                          final SuggestionRepository suggestionRepository) {
        return new DefaultEmptySearchEntryProvider(
                locationDataSource, historySearchEntryProvider, userPlacesRepository, historyRepository,
                suggestionRepository);
    }

    /**
     * As a singleton, this one instance is shared by the search provider list and the empty-list
     * provider.
     */
    @Provides
    @Singleton
    HistorySearchEntryProvider providerHistorySearchEntryProvider(final ContextProvider contextProvider,
                                                                  final HistoryRepository historyRepository,
                                                                  final UserPlacesRepository userPlacesRepository,
                                                                  final NavigationSdk navigationSdk) {
        return new HistorySearchEntryProvider(contextProvider, historyRepository, userPlacesRepository, navigationSdk);
    }

    @Provides
    GeoCodingWorkflowInterceptor provideGeoCodingWorkflowInterceptor(CurrentActivityProvider currentActivityProvider,
                                                                     Executor executor,
                                                                     ContactsGeoCoder contactsGeoCoder) {
        return new GeoCodingWorkflowInterceptor(currentActivityProvider, executor, contactsGeoCoder);
    }

    @Provides
    @Singleton
    RoutableNavigationDayTimeTracker provideRoutableNavigationDayTimeTracker(DestinationRepository destinationRepository) {
        // The supplier reads the current hour from a fresh Calendar on every call, using the
        // device's default time zone. It yields 0 to 23; at 17:45 it returns 17.
        SimpleRoutableNavigationDayTimeTracker routableNavigationDayTimeTracker = new SimpleRoutableNavigationDayTimeTracker(() -> Calendar.getInstance()
                .get(Calendar.HOUR_OF_DAY));
        // The tracker is registered before it is returned, so it sees destination changes from the
        // moment it is built. Because of @Singleton, registration happens once per component.
        destinationRepository.addOnCurrentDestinationChangedListener(routableNavigationDayTimeTracker);
        return routableNavigationDayTimeTracker;
    }

    /**
     * Returns the intent consumers in a fixed order, starting with the geo consumer and ending
     * with the events-related consumers. The array is a single shared mutable instance.
     */
    @Provides
    @Singleton
    IntentConsumer[] provideIntentConsumer(ShortcutIntentConsumer shortcutIntentConsumer,
                                           ESlotIntentConsumer eSlotIntentConsumer,
                                           EventIntentConsumer eventIntentConsumer,
                                           EventQueryIntentConsumer eventQueryIntentConsumer,
                                           GeoIntentConsumer geoIntentConsumer,
                                           DestinationDeepLinkIntentConsumer destinationDeepLinkIntentConsumer,
                                           DirectionsDeepLinkConsumer directionsDeepLinkConsumer,
                                           KoelnmesseIntentConsumer koelnmesseIntentConsumer,
                                           VenueIntentConsumer venueIntentConsumer) {
        return new IntentConsumer[] {
                geoIntentConsumer,
                shortcutIntentConsumer,
                directionsDeepLinkConsumer,
                destinationDeepLinkIntentConsumer,
                eSlotIntentConsumer,
                venueIntentConsumer,
                eventIntentConsumer,
                eventQueryIntentConsumer,
                koelnmesseIntentConsumer
        };
    }

    @Provides
    @Singleton
    GeoIntentConsumer.DataHandler provideDataHandler(ContextProvider contextProvider, Handler handler, PreviewHandler previewHandler) {
        // Binds the DataHandler interface to the preview-based implementation, which receives the
        // injected Handler and PreviewHandler.
        return new PreviewGeoIntentDataHandler(contextProvider, handler, previewHandler);
    }

    @Provides
    @Singleton
    DestinationDeepLinkIntentConsumer provideDestinationDeepLinkIntentConsumer(PreviewHandler previewHandler) {
        // Both deep-link consumers are built around the same singleton PreviewHandler.
        return new DestinationDeepLinkIntentConsumer(previewHandler);
    }

    @Provides
    @Singleton
    DirectionsDeepLinkConsumer provideMultiStopDeepLinkConsumer(PreviewHandler previewHandler) {
        return new DirectionsDeepLinkConsumer(previewHandler);
    }


    @Provides
    @Singleton
    RatingStatisticsHandler provideRatingStatisticsHandler(ContextProvider contextProvider,
                                                           NavigationSdk navigationSdk) {
        // Registered with the SDK's navigation-state-initialized callbacks before it is returned;
        // as a singleton it is registered once.
        OnlineRatingStatisticsHandler onlineRatingStatisticsHandler = new OnlineRatingStatisticsHandler(contextProvider);
        navigationSdk.addOnNavigationStateInitializedListener(onlineRatingStatisticsHandler);
        return onlineRatingStatisticsHandler;
    }

    @Provides
    @Singleton
    SearchViewModel provideSearchViewModel(List<SearchEntryProvider> searchEntryProviders,
                                           SearchViewModel.EmptyListEntryProvider emptyListEntryProvider) {
        // Combines the ten-entry provider list and the empty-list provider defined above into one
        // shared view model.
        return new SearchViewModel(
                searchEntryProviders,
                emptyListEntryProvider);
    }

    @Provides
    @Singleton
    RetrofitMessageProvider.QueryParameterProvider provideQueryParameterProvider() {
        // Each call returns the shared immutable empty map, so this provider supplies no query
        // parameters.
        return Collections::emptyMap;
    }

    @Provides
    @Singleton
    MultiStopDestinationReachedHandler provideMultiStopDestinationReachedHandler(ContextProvider contextProvider,
                                                                                 NavigationSdk navigationSdk) {
        // Bound on its own so the same instance is available both directly and as the second entry
        // of the handler list below.
        return new MultiStopDestinationReachedHandler(contextProvider, navigationSdk);
    }

    @Provides
    @Singleton
    List<DestinationReachedHandler> provideDestinationReachedHandlers(EventDestinationReachedHandler eventDestinationReachedHandler,
                                                                      MultiStopDestinationReachedHandler multiStopDestinationReachedHandler,
                                                                      ESlotStopReachedHandler eSlotStopReachedHandler) {
        // A fixed-size list in the order event, multi-stop, e-slot.
        return Arrays.asList(eventDestinationReachedHandler, multiStopDestinationReachedHandler, eSlotStopReachedHandler);
    }

    @Provides
    @Singleton
    PoiDestinationMapClickHandler providePoiDestinationMapClickHandler(MapViewProvider mapViewProvider,
                                                                       PreviewHandler previewHandler) {
        // Shares the singleton PreviewHandler with the deep-link consumers.
        return new PoiDestinationMapClickHandler(mapViewProvider, previewHandler);
    }

    @Provides
    @Singleton
    PaddingProvider providesPaddingProvider(Context context) {
        // Takes a plain Context, not the ContextProvider used elsewhere in this module.
        return new DefaultPaddingProvider(context);
    }

    @Provides
    @Singleton
    VehicleTypeGrowlInfoHandler provideVehicleTypeGrowlInfoHandler(ContextProvider contextProvider,
                                                                   VehicleConfigProvider vehicleConfigProvider,
                                                                   PellatiaConfig pellatiaConfig,
                                                                   GrowlRepository growlRepository,
                                                                   NavigationSdk navigationSdk) {
        // The constructor takes pellatiaConfig before vehicleConfigProvider, which is the reverse
        // of this method's parameters.
        return new VehicleTypeGrowlInfoHandler(
                contextProvider, pellatiaConfig, vehicleConfigProvider, growlRepository, navigationSdk);
    }
}
