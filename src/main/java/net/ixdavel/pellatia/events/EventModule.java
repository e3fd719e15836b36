/*
 * Binds the event feature's services into the dependency graph, each as a singleton, so every
 * consumer in the component shares one instance. Network data flows from the config's service URL,
 * through a Retrofit client built on the shared OkHttp client and Gson, into
 * RetrofitEventDataSource. That data source feeds both SimpleEventRepository and the search entry
 * provider. The map layer is wired both ways: it listens to the repository for loaded events and
 * forwards clicks to InfoFragmentDisplayHandler, which the selection dialog handler also receives.
 * The three intent consumers share one EventSelectionDialogHandler.
 */
package net.ixdavel.pellatia.events;

import android.os.Handler;

import com.google.gson.Gson;

import dagger.Provides;

import java.util.concurrent.Executor;

import javax.inject.Named;
import javax.inject.Singleton;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;
import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.events.info.InfoFragmentDisplayHandler;
import net.ixdavel.pellatia.events.intent.EventIntentConsumer;
import net.ixdavel.pellatia.events.intent.EventSelectionDialogHandler;
import net.ixdavel.pellatia.events.intent.KoelnmesseIntentConsumer;
import net.ixdavel.pellatia.events.intent.VenueIntentConsumer;
import net.ixdavel.pellatia.events.map.EventMapLayer;
import net.ixdavel.pellatia.events.media.EventImageProvider;
import net.ixdavel.pellatia.events.navigation.DirectionRoutingParamProvider;
import net.ixdavel.pellatia.events.navigation.EventRoutableProcessor;
import net.ixdavel.pellatia.events.navigation.EventRoutingParamProvider;
import net.ixdavel.pellatia.events.navigation.destination.EventDestinationReachedDialog;
import net.ixdavel.pellatia.events.navigation.destination.EventDestinationReachedHandler;
import net.ixdavel.pellatia.events.navigation.destination.ScheduledDestinationInfoTrigger;
import net.ixdavel.pellatia.events.navigation.parking.EventParkingAreaLayer;
import net.ixdavel.pellatia.events.navigation.roles.RoleSelectionFragment;
import net.ixdavel.pellatia.events.notification.audio.EventAudioMessagePlayer;
import net.ixdavel.pellatia.events.provider.DestinationInfoBasedParkingAreaIdProvider;
import net.ixdavel.pellatia.events.provider.DestinationReachInfoRepository;
import net.ixdavel.pellatia.events.provider.EventRepository;
import net.ixdavel.pellatia.events.provider.ParkingAreaIdProvider;
import net.ixdavel.pellatia.events.provider.SimpleEventRepository;
import net.ixdavel.pellatia.events.provider.infrastructure.EventDataSource;
import net.ixdavel.pellatia.events.provider.infrastructure.RetrofitEventDataSource;
import net.ixdavel.pellatia.map.infrastructure.camera.CameraController;
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.navigation.NavigationStartDelegate;
import net.ixdavel.pellatia.navigation.vehicle.VehicleConfigProvider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class EventModule {

    /**
     * Besides the data source, the repository takes the injected Executor and the location
     * repository. provideEventMapLayer later registers a listener on this same single instance.
     */
    @Provides
    @Singleton
    EventRepository providesEventProvider(Executor executor, EventDataSource eventClient, LocationRepository locationRepository) {
        return new SimpleEventRepository(executor, eventClient, locationRepository);
    }

    /**
     * Reads from the data source directly, not through the repository, together with the
     * navigation SDK.
     */
    @Provides
    @Singleton
    EventSearchEntryProvider provideEventSearchEntryProvider(EventDataSource eventDataSource, NavigationSdk navigationSdk){
        return new EventSearchEntryProvider(eventDataSource, navigationSdk);
    }

    /**
     * VehicleConfigProvider and LocaleProvider go to the data source, not to Retrofit. Only the
     * config, Gson and the OkHttp client shape the Retrofit instance.
     */
    @Provides
    @Singleton
    EventDataSource providesEventClient(PellatiaConfig pellatiaConfig, Gson gson, OkHttpClient okHttpClient,
                                        VehicleConfigProvider vehicleConfigProvider, LocaleProvider localeProvider) {

        // Retrofit's builder rejects a base URL it cannot parse, and one with a path that does not
        // end in a slash. A bad service URL in the config therefore throws here, the first time
        // the data source is injected.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(pellatiaConfig.getServiceUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return new RetrofitEventDataSource(retrofit, vehicleConfigProvider, localeProvider);
    }

    /**
     * Because this provider is a singleton, the click listener and the loaded-events listener are
     * registered once per component instance.
     */
    @Provides
    @Singleton
    EventMapLayer provideEventMapLayer(AppThemeProvider appThemeProvider, EventRepository eventProvider, ImageProvider eventImageProvider,
                                       LayerFactory layerFactory, EventComparator eventComparator,
                                       InfoFragmentDisplayHandler infoFragmentDisplayHandler) {
        // The constructor order differs from this method's parameters: the image provider comes
        // before the repository, and a fixed layer name string goes last.
        EventMapLayer eventMapLayer = new EventMapLayer(appThemeProvider, eventImageProvider, eventProvider, layerFactory, eventComparator,
                "turn-command-labeled-layer");
        // Registers the display handler to be told of event clicks on this layer.
        eventMapLayer.addOnEventClickedListener(infoFragmentDisplayHandler);
        // Makes the layer the repository's event-loaded listener, so events the repository loads
        // are delivered to this layer.
        eventProvider.setEventLoadedListener(eventMapLayer);
        return eventMapLayer;
    }

    @Provides
    @Singleton
    EventParkingAreaLayer provideEventParkingAreaLayer(LayerFactory layerFactory,
                                                       AppThemeProvider appThemeProvider) {
        return new EventParkingAreaLayer(layerFactory, appThemeProvider);
    }

    @Provides
    @Singleton
    @Named("EventImageProvider")
    ImageProvider provideEventImageProvider(PellatiaConfig pellatiaConfig, OkHttpClient okHttpClient) {
        return new EventImageProvider(pellatiaConfig, okHttpClient);
    }

    /**
     * EventComparator holds no fields, so one instance can be shared by every injectee.
     */
    @Provides
    @Singleton
    EventComparator provideEventComparator() {
        return new EventComparator();
    }

    /**
     * roleSelectionFragment and eventParkingAreaLayer arrive in one order here and are passed to
     * the constructor in the other. Keep that mapping when editing either signature.
     */
    @Provides
    @Singleton
    EventRoutableProcessor provideEventRoutableProcessor(ContextProvider contextProvider,
                                                         Handler mainThreadHandler,
                                                         CameraController mapCameraController,
                                                         RoleSelectionFragment roleSelectionFragment,
                                                         EventParkingAreaLayer eventParkingAreaLayer) {
        return new EventRoutableProcessor(contextProvider, mainThreadHandler, mapCameraController, eventParkingAreaLayer, roleSelectionFragment);
    }

    /**
     * navigationSdk and vehicleConfigProvider are passed before navigationStartDelegate in the
     * constructor. The same singleton is injected into the map layer and the selection dialog
     * handler.
     */
    @Provides
    @Singleton
    InfoFragmentDisplayHandler provideInfoFragmentDisplayHandler(ContextProvider appCompatActivityProvider,
                                                                 ImageProvider eventImageProvider, NavigationStartDelegate navigationStartDelegate,
                                                                 NavigationSdk navigationSdk, VehicleConfigProvider vehicleConfigProvider,
                                                                 EventAudioMessagePlayer eventAudioMessagePlayer) {
        return new InfoFragmentDisplayHandler(appCompatActivityProvider, eventImageProvider, navigationSdk, vehicleConfigProvider, navigationStartDelegate, eventAudioMessagePlayer);
    }

    /**
     * Parking area ids come from the navigation event handler. Binding the interface lets the
     * trigger and the reached handler below share this one implementation.
     */
    @Provides
    @Singleton
    ParkingAreaIdProvider provideParkingAreaIdProvider(NavigationEventHandler navigationEventHandler) {
        return new DestinationInfoBasedParkingAreaIdProvider(navigationEventHandler);
    }

    /**
     * Shares the singleton repository and parking area id provider with
     * EventDestinationReachedHandler.
     */
    @Provides
    @Singleton
    ScheduledDestinationInfoTrigger provideScheduledDestinationInfoTrigger(DestinationReachInfoRepository destinationReachInfoRepository,
                                                                           ParkingAreaIdProvider parkingAreaIdProvider,
                                                                           NavigationSdk navigationSdk) {
        return new ScheduledDestinationInfoTrigger(destinationReachInfoRepository, parkingAreaIdProvider, navigationSdk);
    }

    @Provides
    @Singleton
    EventDestinationReachedHandler provideEventDestinationReachedHandler(ContextProvider appCompatActivityProvider,
                                                                         NavigationSdk navigationSdk,
                                                                         DestinationReachInfoRepository destinationReachInfoRepository,
                                                                         ParkingAreaIdProvider parkingAreaIdProvider,
                                                                         EventDestinationReachedDialog eventDestinationReachedDialog) {
        return new EventDestinationReachedHandler(appCompatActivityProvider, navigationSdk,
                destinationReachInfoRepository, parkingAreaIdProvider,
                eventDestinationReachedDialog);
    }

    /**
     * This consumer and the next two all receive the same singleton selection dialog handler.
     */
    @Provides
    @Singleton
    EventIntentConsumer provideEventIntentConsumer(EventSelectionDialogHandler eventSelectionDialogHandler) {
        return new EventIntentConsumer(eventSelectionDialogHandler);
    }

    @Provides
    @Singleton
    KoelnmesseIntentConsumer provideKoelnmesseIntentConsumer(EventSelectionDialogHandler eventSelectionDialogHandler) {
        return new KoelnmesseIntentConsumer(eventSelectionDialogHandler);
    }

    @Provides
    @Singleton
    VenueIntentConsumer providesVenueIntentConsumer(EventSelectionDialogHandler eventSelectionDialogHandler) {
        return new VenueIntentConsumer(eventSelectionDialogHandler);
    }

    /**
     * Gets the repository plus an Executor and a Handler, and reuses the info fragment display
     * handler that the map layer also registers.
     */
    @Provides
    @Singleton
    EventSelectionDialogHandler provideEventSelectionDialog(ContextProvider appCompatActivityProvider,
                                                            Executor executor, Handler handler, EventRepository eventProvider,
                                                            InfoFragmentDisplayHandler infoFragmentDisplayHandler) {
        return new EventSelectionDialogHandler(appCompatActivityProvider, executor, handler, eventProvider,
                infoFragmentDisplayHandler);
    }

    /**
     * Lookup uses the return type, DirectionRoutingParamProvider, and the method name plays no
     * part in it.
     */
    @Provides
    @Singleton
    DirectionRoutingParamProvider provideEventDepartureRoutingParamProvider(EventRepository eventProvider) {
        return new DirectionRoutingParamProvider(eventProvider);
    }

    /**
     * Takes no dependencies, and one instance is shared.
     */
    @Provides
    @Singleton
    EventRoutingParamProvider provideEventRoutingParamProvider() {
        return new EventRoutingParamProvider();
    }
}
