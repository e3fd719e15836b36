/*
 * Dagger module that builds the events feature as singletons: a Retrofit-backed EventDataSource, a
 * SimpleEventRepository on top of it, a map layer that draws events, parking selection and routing
 * helpers, destination-reached handling, and intent consumers for event links. The main data path
 * runs from EventDataSource through EventRepository into EventMapLayer, which registers with the
 * repository as its loaded listener. Clicks on that layer go to InfoFragmentDisplayHandler. The
 * event layer and the parking layer are both given the same reference layer id string.
 */
package net.ixdavel.pellatia.feature.events;

import android.os.Handler;

import com.google.gson.Gson;

import dagger.Provides;

import java.util.concurrent.Executor;

import javax.inject.Named;
import javax.inject.Singleton;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feature.events.info.InfoFragmentDisplayHandler;
import net.ixdavel.pellatia.feature.events.intent.EventIntentConsumer;
import net.ixdavel.pellatia.feature.events.intent.EventQueryIntentConsumer;
import net.ixdavel.pellatia.feature.events.intent.EventSelectionDialogHandler;
import net.ixdavel.pellatia.feature.events.intent.KoelnmesseIntentConsumer;
import net.ixdavel.pellatia.feature.events.intent.VenueIntentConsumer;
import net.ixdavel.pellatia.feature.events.map.EventMapLayer;
import net.ixdavel.pellatia.feature.events.media.EventImageProvider;
import net.ixdavel.pellatia.feature.events.navigation.DirectionRoutingParamProvider;
import net.ixdavel.pellatia.feature.events.navigation.EventRoutableProcessor;
import net.ixdavel.pellatia.feature.events.navigation.EventRoutingParamProvider;
import net.ixdavel.pellatia.feature.events.navigation.destination.EventDestinationReachedDialog;
import net.ixdavel.pellatia.feature.events.navigation.destination.EventDestinationReachedHandler;
import net.ixdavel.pellatia.feature.events.navigation.destination.ScheduledDestinationInfoTrigger;
import net.ixdavel.pellatia.feature.events.navigation.parking.EventParkingSelectionLayer;
import net.ixdavel.pellatia.feature.events.notification.audio.EventAudioMessagePlayer;
import net.ixdavel.pellatia.feature.events.provider.DestinationInfoBasedParkingAreaIdProvider;
import net.ixdavel.pellatia.feature.events.provider.DestinationReachInfoRepository;
import net.ixdavel.pellatia.feature.events.provider.EventRepository;
import net.ixdavel.pellatia.feature.events.provider.ParkingAreaIdProvider;
import net.ixdavel.pellatia.feature.events.provider.SimpleEventRepository;
import net.ixdavel.pellatia.feature.events.provider.infrastructure.EventDataSource;
import net.ixdavel.pellatia.feature.events.provider.infrastructure.RetrofitEventDataSource;
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate;
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class EventModule {

    /**
     * The comparator keeps no fields and reads the clock on each compare, so one shared instance
     * serves every sort.
     */
    @Provides
    @Singleton
    EventComparator provideEventComparator() {
        return new EventComparator();
    }

    @Provides
    @Singleton
    EventDataSource providesEventClient(PellatiaConfig pellatiaConfig,
                                        Gson gson,
                                        OkHttpClient okHttpClient,
                                        VehicleConfigProvider vehicleConfigProvider,
                                        LocaleProvider localeProvider) {
        // Every event request uses the configured service URL, the shared OkHttp client and the
        // injected Gson. Retrofit's builder rejects a base URL whose path does not end in a slash,
        // so such a config value makes this provider throw.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(pellatiaConfig.getServiceUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return new RetrofitEventDataSource(retrofit, vehicleConfigProvider, localeProvider);
    }

    @Provides
    @Singleton
    EventSearchEntryProvider provideEventSearchEntryProvider(EventDataSource eventDataSource, NavigationSdk navigationSdk) {
        return new EventSearchEntryProvider(eventDataSource, navigationSdk);
    }

    @Provides
    @Singleton
    EventRepository providesEventProvider(final Executor executor, EventDataSource eventClient) {
        return new SimpleEventRepository(executor, eventClient);
    }

    @Provides
    @Singleton
    EventMapLayer provideEventMapLayer(EventRepository eventRepository,
                                       ImageProvider imageProvider,
                                       LayerFactory layerFactory,
                                       EventComparator eventComparator,
                                       InfoFragmentDisplayHandler infoFragmentDisplayHandler) {
        // The last argument is the same reference layer id passed to EventParkingSelectionLayer
        // below, so change both together.
        EventMapLayer eventLayer = new EventMapLayer(
                imageProvider,
                eventRepository,
                layerFactory,
                eventComparator,
                "reference-symbol-layer"
        );
        // The info handler is a singleton, so every event click reaches the same instance.
        eventLayer.addOnEventClickedListener(infoFragmentDisplayHandler);
        // The layer and the repository now reference each other: the layer was built with the
        // repository, and the repository notifies the layer when events load.
        eventRepository.setEventLoadedListener(eventLayer);
        return eventLayer;
    }

    @Provides
    @Singleton
    EventParkingSelectionLayer provideEventParkingAreaLayer(LayerFactory layerFactory,
                                                            AppThemeProvider appThemeProvider) {
        return new EventParkingSelectionLayer(layerFactory,
                appThemeProvider,
                "reference-symbol-layer");

    }

    /**
     * The qualifier keeps this binding apart from the plain ImageProvider, so only injection
     * points asking for "EventImageProvider" receive it. Each provider in this module that takes
     * an ImageProvider asks for the unqualified one.
     */
    @Named("EventImageProvider")
    @Provides
    @Singleton
    ImageProvider provideEventImageProvider(PellatiaConfig pellatiaConfig,
                                            OkHttpClient okHttpClient) {
        return new EventImageProvider(pellatiaConfig, okHttpClient);
    }

    /**
     * Depends on the parking selection layer, so requesting this processor makes Dagger create
     * that singleton layer first.
     */
    @Provides
    @Singleton
    EventRoutableProcessor provideEventRoutableProcessor(ContextProvider contextProvider,
                                                         Handler uiHandler,
                                                         CameraHandler cameraHandler,
                                                         EventParkingSelectionLayer eventParkingSelectionLayer){
        return new EventRoutableProcessor(
                contextProvider,
                uiHandler,
                cameraHandler,
                eventParkingSelectionLayer);
    }

    @Provides
    @Singleton
    InfoFragmentDisplayHandler provideInfoFragmentDisplayHandler(ContextProvider contextProvider,
                                                                 ImageProvider imageProvider,
                                                                 NavigationStartDelegate navigationStartDelegate,
                                                                 NavigationSdk navigationSdk,
                                                                 VehicleConfigProvider vehicleConfigProvider,
                                                                 EventAudioMessagePlayer audioMessagePlayer) {
        // The constructor order differs from the parameter list: navigationSdk and
        // vehicleConfigProvider come before navigationStartDelegate. Keep this order in step with
        // the constructor when editing.
        return new InfoFragmentDisplayHandler(
                contextProvider,
                imageProvider,
                navigationSdk,
                vehicleConfigProvider,
                navigationStartDelegate,
                audioMessagePlayer
        );
    }

    @Provides
    @Singleton
    ParkingAreaIdProvider provideParkingAreaIdProvider(NavigationSdk navigationSdk) {
        // Binds the ParkingAreaIdProvider interface to a
        // DestinationInfoBasedParkingAreaIdProvider. ScheduledDestinationInfoTrigger below
        // receives this same instance.
        return new DestinationInfoBasedParkingAreaIdProvider(navigationSdk);
    }

    @Provides
    @Singleton
    ScheduledDestinationInfoTrigger provideScheduledDestinationInfoTrigger(
            DestinationReachInfoRepository destinationReachInfoRepository,
            ParkingAreaIdProvider parkingAreaIdProvider,
            NavigationSdk navigationSdk) {
        // The same DestinationReachInfoRepository binding is also injected into
        // EventDestinationReachedHandler below.
        return new ScheduledDestinationInfoTrigger(
                destinationReachInfoRepository,
                parkingAreaIdProvider,
                navigationSdk
        );
    }

    @Provides
    @Singleton
    EventDestinationReachedHandler provideEventDestinationReachedHandler(ContextProvider contextProvider,
                                                                         NavigationSdk navigationSdk,
                                                                         DestinationReachInfoRepository destinationReachInfoRepository,
                                                                         EventDestinationReachedDialog eventDestinationReachedDialog) {
        return new EventDestinationReachedHandler(
                contextProvider,
                navigationSdk,
                destinationReachInfoRepository,
                eventDestinationReachedDialog
        );
    }

    /**
     * The four intent consumers in this module each take the same EventSelectionDialogHandler
     * binding.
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
     * Dagger keys this binding by its return type, DirectionRoutingParamProvider, not by the
     * method name, and the matching factory class carries the method name.
     */
    @Provides
    @Singleton
    DirectionRoutingParamProvider provideEventDepartureRoutingParamProvider(EventRepository eventRepository) {
        return new DirectionRoutingParamProvider(eventRepository);
    }

    /**
     * Needs no dependencies, so creating this singleton touches no other binding.
     */
    @Provides
    @Singleton
    EventRoutingParamProvider provideEventRoutingParamProvider() {
        return new EventRoutingParamProvider();
    }

    @Provides
    @Singleton
    EventQueryIntentConsumer provideEventQueryIntentConsumer(EventSelectionDialogHandler eventSelectionDialogHandler) {
        return new EventQueryIntentConsumer(eventSelectionDialogHandler);
    }
}
