/*
 * Dagger module that builds the app-wide object graph: the navigation SDK and what hangs off it,
 * the image provider chain, the ordered lists of routing parameter providers, search entry
 * providers and voice interceptors, the telemetry tag providers, and three distance converters.
 * Nearly every binding is @Singleton, so each lambda or anonymous class here is created once and
 * then checks its dependencies again on every call. Several of these bindings (audio, vehicle,
 * theme) look at Android Auto connection state at call time, so their answers change when a head
 * unit connects or disconnects. Context is the one unscoped binding.
 */
package net.ixdavel.pellatia.app;

import android.content.Context;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Named;
import javax.inject.Singleton;

import net.ixdavel.multiplatform.core.units.MeasurementSystemProvider;
import net.ixdavel.multiplatform.feedback.zendesk.ZendeskComponent;
import net.ixdavel.multiplatform.feedback.zendesk.ZendeskComponent_androidKt;
import net.ixdavel.multiplatform.feedback.zendesk.config.ZendeskInfo;
import net.ixdavel.multiplatform.navigation.AndroidNavigationSdk;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.comparisson.DeltaIncludingRouteProvider;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.routing.engine.update.UpdateRateProvider;
import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository;
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider;
import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingParamProvider;
import net.ixdavel.multiplatform.navigation.routing.session.SessionClient;
import net.ixdavel.multiplatform.navigation.statistics.NavigationStatisticsProvider;
import net.ixdavel.multiplatform.navigation.ui.audio.config.AudioConfig;
import net.ixdavel.multiplatform.navigation.ui.audio.config.AudioConfigProvider;
import net.ixdavel.multiplatform.navigation.ui.voice.instructions.VoiceInstructionHandler;
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig;
import net.ixdavel.pellatia.R;
import net.ixdavel.pellatia.app.logging.settings.PreferenceSettingsEntityFactory;
import net.ixdavel.pellatia.app.logging.settings.SettingEntityFactory;
import net.ixdavel.pellatia.app.logging.settings.SettingsEntity;
import net.ixdavel.pellatia.audio.PreferencesAudioConfigProvider;
import net.ixdavel.pellatia.beacon.BeaconProviderVoiceInstructionInterceptor;
import net.ixdavel.pellatia.calendar.provider.CalendarSearchEntryProvider;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.country.CountryCodeProvider;
import net.ixdavel.pellatia.core.common.country.NetworkBasedCountryCodeProvider;
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider;
import net.ixdavel.pellatia.core.common.intent.IntentPublishValidator;
import net.ixdavel.pellatia.core.common.intent.IntentPublisher;
import net.ixdavel.pellatia.core.common.intent.ValidatingIntentPublisher;
import net.ixdavel.pellatia.core.common.media.BffImageProvider;
import net.ixdavel.pellatia.core.common.media.CachingImageProvider;
import net.ixdavel.pellatia.core.common.media.CombinedImageProvider;
import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.common.network.token.AuthenticationConfig;
import net.ixdavel.pellatia.core.common.permission.PermissionRequestValidator;
import net.ixdavel.pellatia.core.common.theming.AppThemeHandler;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.common.unit.DistanceConverter;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;
import net.ixdavel.pellatia.feature.androidauto.data.metadata.AndroidAutoMetadataProvider;
import net.ixdavel.pellatia.feature.androidauto.system.core.AndroidAutoConnectionProvider;
import net.ixdavel.pellatia.feature.androidauto.ui.theme.AndroidAutoAppThemeProvider;
import net.ixdavel.pellatia.feature.contacts.media.ContactImageProvider;
import net.ixdavel.pellatia.feature.eslot.navigation.ESlotTourIdParamsProvider;
import net.ixdavel.pellatia.feature.eslot.voice.ESlotVoiceInstructionInterceptor;
import net.ixdavel.pellatia.feature.events.EventSearchEntryProvider;
import net.ixdavel.pellatia.feature.events.navigation.ContextTokenProbeTagger;
import net.ixdavel.pellatia.feature.events.navigation.ContextTokenRoutingParamProvider;
import net.ixdavel.pellatia.feature.events.navigation.DirectionRoutingParamProvider;
import net.ixdavel.pellatia.feature.events.navigation.EventRoutingParamProvider;
import net.ixdavel.pellatia.feature.events.navigation.probes.EventInfoProbeTagger;
import net.ixdavel.pellatia.feature.navigation.ui.SecondaryInfoTypeProvider;
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider;
import net.ixdavel.pellatia.feature.telemetry.probes.tagger.AnticipatedSpeedTagProvider;
import net.ixdavel.pellatia.feature.telemetry.probes.tagger.CrossTrackErrorProbeTagger;
import net.ixdavel.pellatia.feature.telemetry.probes.tagger.OnRouteProbeTagger;
import net.ixdavel.pellatia.feature.telemetry.probes.tagger.RemainingDistanceProbeTagger;
import net.ixdavel.pellatia.feature.telemetry.probes.tagger.RemainingTravelTimeProbeTagger;
import net.ixdavel.pellatia.feature.telemetry.probes.tagger.VehicleTypeProbeTagger;
import net.ixdavel.pellatia.feature.userplace.UserPlace;
import net.ixdavel.pellatia.feature.userplace.UserPlacesRepository;
import net.ixdavel.pellatia.navigation.CustomRoutingParamProvider;
import net.ixdavel.pellatia.navigation.fuel.PreferenceFuelTypeRoutingParamProvider;
import net.ixdavel.pellatia.preferences.DefaultPreferenceInitializer;
import net.ixdavel.pellatia.screen.navigation.components.maneuver.DefaultSecondaryInfoTypeProvider;
import net.ixdavel.pellatia.search.ContactsSearchEntryProvider;
import net.ixdavel.pellatia.ui.PlaceSearchEntryProvider;
import net.ixdavel.pellatia.ui.converters.distance.DetailedMetricDistanceConverter;
import net.ixdavel.pellatia.ui.converters.distance.ImperialDistanceConverter;
import net.ixdavel.pellatia.ui.converters.distance.MeasurementUnitDistanceProvider;
import net.ixdavel.pellatia.ui.converters.distance.MetricDistanceConverter;
import net.ixdavel.pellatia.vehicle.PreferenceVehicleConfigProvider;
import net.ixdavel.telemetry.TaggingTelemetryController;

import okhttp3.OkHttpClient;

@Module
public class PellatiaApplicationModule {
    @Provides
    @Singleton
    Bootstrapper provideBootstrapper() {
        // A Bootstrapper that does nothing when run; being a singleton, every consumer gets this
        // same empty instance.
        return () -> {
            // no-op
        };
    }

    @Singleton
    @Provides
    NavigationSdk provideNavigationSdk(SessionClient sessionClient, RouteProvider routeProvider, UpdateRateProvider updateRateProvider) {
        // The injected RouteProvider, which is the "KtorRouteProvider" binding aliased by
        // provideRouteProvider below, is wrapped in DeltaIncludingRouteProvider before the SDK
        // sees it, so the SDK never gets the bare provider.
        AndroidNavigationSdk sdk = new AndroidNavigationSdk(
                sessionClient,
                new DeltaIncludingRouteProvider(routeProvider),
                updateRateProvider);

        // The statistics provider needs the SDK it reports on, so it can only be added after the
        // SDK is constructed, and it is then registered on that same instance.
        sdk.addStatisticsProvider(new NavigationStatisticsProvider(sdk));

        return sdk;
    }

    @Provides
    @Singleton
    DestinationRepository providesDestinationRepository(NavigationSdk navigationSdk) {
        // Taken from the singleton SDK rather than built separately, so every consumer shares the
        // SDK's own destination repository.
        return navigationSdk.getDestinationRepository();
    }

    @Provides
    @Singleton
    ImageProvider provideImageProvider(
            ContactImageProvider contactImageProvider,
            @Named("BffImageProvider")
            ImageProvider bbfImageProvider,
            @Named("LocalStorageImageProvider")
            ImageProvider localStorageImageProvider,
            @Named("EventImageProvider")
            ImageProvider eventImageProvider
    ) {
        // The order is fixed here and does not follow the parameter order: contact, local storage,
        // event, then the backend provider last, even though the backend provider is the second
        // parameter. Reordering these arguments changes the order CombinedImageProvider receives.
        CombinedImageProvider combinedImageProvider = new CombinedImageProvider(
                contactImageProvider,
                localStorageImageProvider,
                eventImageProvider,
                bbfImageProvider
        );
        // Consumers asking for ImageProvider get this caching wrapper around the combined
        // provider, never a member provider directly.
        return new CachingImageProvider(combinedImageProvider);
    }

    @Provides
    @Singleton
    List<RoutingParamProvider> providesRoutingParamProvider(
            EventRoutingParamProvider eventRoutingParamProvider,
            DirectionRoutingParamProvider directionRoutingParamProvider
    ) {
        // Seven providers in a fixed order: eSlot tour id, event, direction, fuel type, custom,
        // the inline straight-turn provider, and context token. Five of them are created with new
        // here, so their dependencies do not come from the graph. The list is a mutable ArrayList
        // shared by every consumer of the singleton.
        List<RoutingParamProvider> params = new ArrayList<>();
        params.add(new ESlotTourIdParamsProvider());
        params.add(eventRoutingParamProvider);
        params.add(directionRoutingParamProvider);
        params.add(new PreferenceFuelTypeRoutingParamProvider());
        params.add(new CustomRoutingParamProvider());
        // The preference is read on every routing request, not once at binding time. When it is
        // enabled the map holds only allowStraightTurns="true". When it is disabled an empty map
        // is returned, so the key is left out rather than sent as "false". A new HashMap is built
        // on each call.
        params.add(navigationRequest -> {
            Map<String, String> parameter = new HashMap<>();
            if (PreferenceManager.getBoolean(R.string.key_settings_show_turn_command_straight)) {
                parameter.put("allowStraightTurns", "true");
            }
            return parameter;
        });
        params.add(new ContextTokenRoutingParamProvider());
        return params;
    }

    @Provides
    @Singleton
    List<PermissionRequestValidator> providesPermissionRequestValidators() {
        // No permission validators are bound. Collections.emptyList() is immutable, so a consumer
        // that tries to add to it gets UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Provides
    @Singleton
    List<IntentPublishValidator> providesIntentPublishValidators() {
        // Likewise empty and immutable, so ValidatingIntentPublisher below is constructed with no
        // validators.
        return Collections.emptyList();
    }

    /**
     * Intents are started only when every validator above lets them through.
     */
    @Provides
    @Singleton
    IntentPublisher provideIntentPublisher(List<IntentPublishValidator> intentPublishValidators) {
        return new ValidatingIntentPublisher(intentPublishValidators);
    }

    /**
     * The application context, for the bindings that ask for a plain Context.
     */
    @Provides
    Context provideContext(@ApplicationContext Context context) {
        // Unscoped, but it returns the same application context every time, so scoping would make
        // no difference.
        return context;
    }

    @Provides
    @Singleton
    CountryCodeProvider provideCountryCodeProvider(ContextProvider contextProvider) {
        // Singleton, so the DefaultPreferenceInitializer below and any other consumer share this
        // one network-based instance.
        return new NetworkBasedCountryCodeProvider(contextProvider);
    }

    @Provides
    @Singleton
    DefaultPreferenceInitializer provideDefaultPreferenceInitializer(PellatiaConfig pellatiaConfig,
            CountryCodeProvider countryCodeProvider) {
        return new DefaultPreferenceInitializer(pellatiaConfig, countryCodeProvider);
    }

    /**
     * Images the backend shares, fetched with the access-token client.
     */
    @Provides
    @Singleton
    @Named("BffImageProvider")
    ImageProvider provideBffImageProvider(PellatiaConfig pellatiaConfig, OkHttpClient okHttpClient) {
        // Named binding that provideImageProvider takes as its backend member.
        return new BffImageProvider(pellatiaConfig, okHttpClient);
    }

    @Provides
    @Singleton
    TaggingTelemetryController.TagProvider[] provideProbeTagger(
            VehicleConfigProvider vehicleConfig,
            NavigationSdk navigationSdk
    ) {
        // Eight tag providers in a fixed order. Seven read from the navigation SDK and one reads
        // the vehicle config. The VehicleConfigProvider here is the binding from
        // provideVehicleConfigProvider, so the vehicle type tag reflects its bicycle-to-car
        // substitution while Android Auto is connected.
        return new TaggingTelemetryController.TagProvider[]{
                new EventInfoProbeTagger(navigationSdk),
                new CrossTrackErrorProbeTagger(navigationSdk),
                new AnticipatedSpeedTagProvider(navigationSdk),
                new OnRouteProbeTagger(navigationSdk),
                new RemainingDistanceProbeTagger(navigationSdk),
                new RemainingTravelTimeProbeTagger(navigationSdk),
                new VehicleTypeProbeTagger(vehicleConfig),
                new ContextTokenProbeTagger(navigationSdk),
        };
    }

    @Provides
    @Singleton
    SettingEntityFactory provideSettingEntityFactory(UserPlacesRepository userPlacesRepository) {
        // Extends PreferenceSettingsEntityFactory.create: the base method builds the entity, and
        // this override only adds the home-location flag. The repository is read on each create
        // call, so places added later are seen.
        return new PreferenceSettingsEntityFactory() {
            @Override
            public SettingsEntity create() {
                SettingsEntity entity = super.create();
                // Stops at the first HOME place. For example, with places [WORK, HOME, HOME] it
                // sets the flag at the second entry and exits. With no places, or no HOME place,
                // the field keeps whatever value super.create() gave it.
                for (UserPlace place : userPlacesRepository.getAllStoredUserLocations()) {
                    if (place.getType() == UserPlace.Type.HOME) {
                        entity.homeLocationSet = true;
                        break;
                    }
                }
                return entity;
            }
        };
    }

    @Provides
    @Singleton
    List<VoiceInstructionHandler.Interceptor> providesInterceptor(
            ESlotVoiceInstructionInterceptor eslotIterceptor,
            LocationRepository locationRepository
    ) {
        // The eSlot interceptor comes before the beacon interceptor. Arrays.asList returns a
        // fixed-size list, so add or remove on it throws UnsupportedOperationException.
        return Arrays.asList(
                eslotIterceptor,
                new BeaconProviderVoiceInstructionInterceptor(locationRepository)
        );
    }

    @Provides
    @Singleton
    DistanceConverter provideDistanceConverter(MeasurementSystemProvider measurementSystemProvider) {
        // Pairs an imperial and a standard metric converter with the measurement system provider.
        // This is the unqualified DistanceConverter binding.
        return new MeasurementUnitDistanceProvider(
                new ImperialDistanceConverter(),
                new MetricDistanceConverter(),
                measurementSystemProvider
        );
    }

    @Provides
    @Singleton
    @Named("DetailedDistanceConverter")
    DistanceConverter provideDetailedDistanceConverter(MeasurementSystemProvider measurementSystemProvider) {
        // Differs from the unqualified binding only on the metric side, which uses
        // DetailedMetricDistanceConverter; the imperial side is the same class.
        return new MeasurementUnitDistanceProvider(
                new ImperialDistanceConverter(),
                new DetailedMetricDistanceConverter(),
                measurementSystemProvider
        );
    }

    @Provides
    @Singleton
    @Named("RoundedDistanceConverter")
    DistanceConverter provideRoundedDistanceConverter(MeasurementSystemProvider measurementSystemProvider) {
        // Built from the same converter classes as the unqualified binding, yet it is a separate
        // singleton instance under its own name.
        return new MeasurementUnitDistanceProvider(
                new ImperialDistanceConverter(),
                new MetricDistanceConverter(),
                measurementSystemProvider
        );
    }

    @Provides
    @Singleton
    AudioConfigProvider providesAudioConfigProvider(ContextProvider contextProvider, AndroidAutoConnectionProvider androidAutoConnectionProvider) {
        // The preference-backed provider is created once, together with this anonymous instance,
        // and is reused for every lookup.
        return new AudioConfigProvider() {

            private final AudioConfigProvider defaultProvider = new PreferencesAudioConfigProvider(contextProvider);
            @Override
            public AudioConfig getAudioConfig() {
                // Checked on every call. If Android Auto is connected and the audio preference is
                // enabled, the call gets the Android Auto config. If connected with audio
                // disabled, or not connected at all, it gets the preference config. The preference
                // key comes from the core common resources, not the app's R.
                if (androidAutoConnectionProvider.isConnected()) {
                    if (PreferenceManager.getBoolean(net.ixdavel.pellatia.core.common.R.string.key_settings_audio_enabled)) {
                        return AudioConfig.Factory.createAndroidAutoConfig();
                    } else {
                        return defaultProvider.getAudioConfig();
                    }
                } else {
                    return defaultProvider.getAudioConfig();
                }

            }
        };
    }

    @Provides
    @Singleton
    @Named("AndroidAutoSearchEntryProvider")
    List<SearchEntryProvider> provideSearchEntryProvider(
            PlaceSearchEntryProvider placeSearchEntryProvider,
            CalendarSearchEntryProvider calendarSearchEntryProvider,
            ContactsSearchEntryProvider contactsSearchEntryProvider,
            EventSearchEntryProvider eventSearchEntryProvider
    ) {
        // The order is event, calendar, contacts, then place, which differs from the parameter
        // order. Consumers of this named list see providers in this order.
        List<SearchEntryProvider> searchEntryProvider = new ArrayList<>();
        searchEntryProvider.add(eventSearchEntryProvider);
        searchEntryProvider.add(calendarSearchEntryProvider);
        searchEntryProvider.add(contactsSearchEntryProvider);
        searchEntryProvider.add(placeSearchEntryProvider);
        return searchEntryProvider;
    }

    @Provides
    @Singleton
    VehicleConfigProvider provideVehicleConfigProvider(AndroidAutoConnectionProvider androidAutoConnectionProvider) {
        // A single preference provider is created at binding time and read again on every call, so
        // preference changes show up without rebinding.
        PreferenceVehicleConfigProvider preferenceVehicleConfigProvider = new PreferenceVehicleConfigProvider();
        return () -> {
            VehicleConfig preferenceVehicleConfig = preferenceVehicleConfigProvider.getVehicleConfig();
            // Only the name is compared with the bicycle template. For example, a bicycle selected
            // while Android Auto is connected yields the CAR template, while the same selection on
            // the phone alone yields the stored bicycle config. The stored preference itself is
            // never changed.
            if (androidAutoConnectionProvider.isConnected()
                    && preferenceVehicleConfig.getName().equals(VehicleConfig.Templates.INSTANCE.getBICYCLE().getName())) {
                return VehicleConfig.Templates.INSTANCE.getCAR();
            } else {
                return preferenceVehicleConfig;
            }
        };
    }

    @Provides
    @Singleton
    AppThemeProvider provideAppThemeProvider(AndroidAutoConnectionProvider androidAutoConnectionProvider,
                                             AppThemeHandler appThemeHandler,
                                             AndroidAutoAppThemeProvider androidAutoAppThemeProvider) {
        // The theme source is chosen on every call. While Android Auto is connected the head-unit
        // theme decides dark mode; otherwise the app theme handler does.
        return () -> {
            if (androidAutoConnectionProvider.isConnected()) {
                return androidAutoAppThemeProvider.isDarkThemeActive();
            } else {
                return appThemeHandler.isDarkThemeActive();
            }
        };
    }

    @Provides
    @Singleton
    ZendeskComponent provideZendeskComponent(
            Context context,
            ZendeskInfo zendeskInfo,
            NavigationSdk navigationSdk,
            AndroidAutoMetadataProvider androidAutoMetadataProvider
    ) {
        // Arguments are passed in a different order from the parameters: context, navigation SDK,
        // Zendesk info, Android Auto metadata, followed by two empty immutable lists.
        return ZendeskComponent_androidKt.ZendeskComponent(
                context,
                navigationSdk,
                zendeskInfo,
                androidAutoMetadataProvider,
                Collections.emptyList(),
                Collections.emptyList()
        );
    }

    @Provides
    @Singleton
    AuthenticationConfig providesAuthenticationConfig(
            PellatiaConfig config
    ) {
        // Unchecked cast. If the injected PellatiaConfig does not implement AuthenticationConfig,
        // this throws ClassCastException when the binding is first resolved.
        return (AuthenticationConfig) config;
    }

    @Provides
    @Singleton
    RouteProvider provideRouteProvider(@Named("KtorRouteProvider") RouteProvider routeProvider) {
        // Gives the unqualified RouteProvider binding the same object as the "KtorRouteProvider"
        // named binding. This is what provideNavigationSdk receives and wraps.
        return routeProvider;
    }

    @Provides
    @Singleton
    SecondaryInfoTypeProvider provideSecondaryInfoTypeProvider(
            DefaultSecondaryInfoTypeProvider secondaryInfoTypeProvider
    ) {
        // Binds the SecondaryInfoTypeProvider interface to the injected
        // DefaultSecondaryInfoTypeProvider instance, without wrapping it.
        return secondaryInfoTypeProvider;
    }

}
