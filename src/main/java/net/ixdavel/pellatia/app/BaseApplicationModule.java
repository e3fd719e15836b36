/*
 * Supplies application-wide objects to the dependency graph: configuration objects read from
 * PellatiaConfiguration, context and activity access, executors for background, map and scheduled
 * work, a clock, JSON handling, connectivity, locale, units, formatting, images, permissions,
 * error reporting, route options and location. Every method here is a @Provides @Singleton, so
 * each object is built on first request and shared afterwards. Some providers also wire objects
 * together: the location provider gains the initial-location beacon updater as a listener, the
 * location data source reads from it, and the statistics handler listens to it.
 */
package net.ixdavel.pellatia.app;

import android.content.Context;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import net.ixdavel.multiplatform.beacon.info.trigger.NavigationStartedBeaconInfoUpdater;
import net.ixdavel.multiplatform.beacon.info.trigger.OnInitialLocationBeaconInfoUpdater;
import net.ixdavel.multiplatform.core.AndroidExecutor;
import net.ixdavel.multiplatform.core.location.Location;
import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.core.logging.Logger;
import net.ixdavel.multiplatform.core.time.AdjustableBaselineTimeProvider;
import net.ixdavel.multiplatform.core.time.TimeProvider;
import net.ixdavel.multiplatform.core.units.MeasurementSystemProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingConfig;
import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider;
import net.ixdavel.pellatia.app.instance.InstanceIdProvider;
import net.ixdavel.pellatia.app.locale.PellatiaLocaleProvider;
import net.ixdavel.pellatia.app.logging.settings.SettingEntityFactory;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.common.app.AndroidContextProvider;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.app.CurrentActivityProvider;
import net.ixdavel.pellatia.core.common.concurency.LoggingRejectionHandler;
import net.ixdavel.pellatia.core.common.connection.InternetConnectionInfoProvider;
import net.ixdavel.pellatia.core.common.connection.InternetConnectionWatchDog;
import net.ixdavel.pellatia.core.common.formatter.listentry.RichListEntryFormatter;
import net.ixdavel.pellatia.core.common.measurement.MeasurementUnitProvider;
import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.common.media.LocalStorageImageProvider;
import net.ixdavel.pellatia.core.common.permission.PermissionRequestHandler;
import net.ixdavel.pellatia.core.common.permission.PermissionRequestValidator;
import net.ixdavel.pellatia.core.common.permission.ValidatingPermissionRequestHandler;
import net.ixdavel.pellatia.core.location.LocationDataSource;
import net.ixdavel.pellatia.feature.navigation.options.RouteOptionsProvider;
import net.ixdavel.pellatia.feature.navigation.statistics.NavigationStatisticsHandler;
import net.ixdavel.pellatia.feature.telemetry.ProbeSendingErrorLogger;
import net.ixdavel.pellatia.feature.telemetry.probes.ProbeConfig;
import net.ixdavel.pellatia.feature.usercount.features.repository.FeaturesRepository;
import net.ixdavel.pellatia.feature.zendesk.model.ZendeskConfig;
import net.ixdavel.pellatia.formatter.listentry.PellatiaListEntryFormatter;
import net.ixdavel.pellatia.measurement.PreferenceBasedMeasurementUnitProvider;
import net.ixdavel.pellatia.measurement.PreferenceMeasurementSystemProvider;
import net.ixdavel.pellatia.navigation.options.PreferenceRouteOptionsProvider;
import net.ixdavel.pellatia.navigation.statistics.AggregatingNavigationStatisticsHandler;
import net.ixdavel.pellatia.reporting.PellatiaUncaughtExceptionHandler;

/**
 * The app-wide basics: the configuration, the contexts, threads and clocks, and the providers of
 * location, units, locale and permissions that the features share.
 */
@Module
public class BaseApplicationModule {

    /**
     * Used as both the core and the maximum pool size of the background executor.
     */
    private static final int BACKGROUND_THREADS = 4;

    @Provides
    @Singleton
    PellatiaConfig providePellatiaConfig() {
        // PellatiaConfig and ProbeConfig are both served from PellatiaConfiguration.getInstance().
        return PellatiaConfiguration.getInstance();
    }

    @Provides
    @Singleton
    ProbeConfig provideProbeConfig() {
        // This is the same call as for PellatiaConfig, so PellatiaConfiguration must implement
        // ProbeConfig as well.
        return PellatiaConfiguration.getInstance();
    }

    @Provides
    @Singleton
    RoutingConfig provideRoutingConfig() {
        // Read when the singleton is first requested; the RoutingConfig receives the URL and
        // instance id as they were at that moment.
        PellatiaConfiguration configuration = PellatiaConfiguration.getInstance();
        return new RoutingConfig(configuration.getNavigationBffUrl(), configuration.getInstanceId());
    }

    /**
     * Throws a ClassCastException if the configuration is not a PellatiaConfiguration.
     */
    @Provides
    @Singleton
    ZendeskConfig provideZendeskConfig(PellatiaConfig config) {
        PellatiaConfiguration configuration = (PellatiaConfiguration) config;
        // Takes the instance id, URL, application id and client id from the same configuration
        // object.
        return new ZendeskConfig(configuration.getInstanceId(), configuration.getZendeskUrl(),
                configuration.getZendeskApplicationId(), configuration.getZendeskClientId());
    }

    /**
     * The same id as the configuration's.
     */
    @Provides
    @Singleton
    InstanceIdProvider provideInstanceIdProvider() {
        return PellatiaConfiguration.getInstance().getInstanceIdProvider();
    }

    @Provides
    @Singleton
    ContextProvider provideContextProvider(@ApplicationContext Context context) {
        return new AndroidContextProvider(context);
    }

    @Provides
    @Singleton
    CurrentActivityProvider provideCurrentActivityProvider(ContextProvider contextProvider) {
        // This works only while the ContextProvider bound here, an AndroidContextProvider, also
        // implements CurrentActivityProvider; otherwise the cast throws a ClassCastException when
        // this is first requested.
        return (CurrentActivityProvider) contextProvider;
    }

    /**
     * The pool of background work; work that does not fit into it any more is dropped.
     */
    @Provides
    @Singleton
    Executor provideExecutor() {
        // Core and maximum size are both BACKGROUND_THREADS, so at most four threads run at once;
        // tasks the pool rejects go to the LoggingRejectionHandler.
        return new ThreadPoolExecutor(BACKGROUND_THREADS, BACKGROUND_THREADS, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), new LoggingRejectionHandler());
    }

    /**
     * One thread, so that the map's operations run in the order they were asked for.
     */
    @Provides
    @Singleton
    @Named("MapOperationExecutor")
    Executor provideMapOperationExecutor() {
        return Executors.newSingleThreadExecutor();
    }

    @Provides
    @Singleton
    @Named("DefaultScheduledExecutorService")
    ScheduledExecutorService provideDefaultScheduledExecutorService() {
        // A single thread, so scheduled tasks run one after another and a long task delays the
        // ones due after it.
        return Executors.newSingleThreadScheduledExecutor();
    }

    @Provides
    @Singleton
    net.ixdavel.multiplatform.core.Executor provideExectorUi() {
        // This is the module's own Executor type, distinct from the java.util.concurrent.Executor
        // bound above, so the two bindings do not collide.
        return new AndroidExecutor();
    }

    @Provides
    @Singleton
    TimeProvider provideTimeProvider() {
        // One shared clock: every consumer of TimeProvider gets this instance.
        return new AdjustableBaselineTimeProvider();
    }

    @Provides
    @Singleton
    Gson providesGson() {
        // A single Gson with default settings, shared by all its users.
        return new Gson();
    }

    @Provides
    @Singleton
    InternetConnectionInfoProvider provideInternetConnectionInfoProvider(@ApplicationContext Context context) {
        // Given the application context, which outlives any activity and so matches the singleton
        // lifetime.
        return new InternetConnectionWatchDog(context);
    }

    @Provides
    @Singleton
    LocaleProvider provideLocaleProvider(@ApplicationContext Context context) {
        // Built from the application context; a single instance serves every LocaleProvider
        // injection.
        return new PellatiaLocaleProvider(context);
    }

    @Provides
    @Singleton
    MeasurementSystemProvider providesMeasurementSystemProvider() {
        // The measurement system and the measurement units come from two separate providers, each
        // built without arguments.
        return new PreferenceMeasurementSystemProvider();
    }

    @Provides
    @Singleton
    MeasurementUnitProvider providesMeasurementUnitProvider() {
        return new PreferenceBasedMeasurementUnitProvider();
    }

    @Provides
    @Singleton
    RichListEntryFormatter provideRichListEntryFormatter(@ApplicationContext Context context) {
        return new PellatiaListEntryFormatter(context);
    }

    @Provides
    @Singleton
    @Named("LocalStorageImageProvider")
    ImageProvider provideLocalStorageImageProvider() {
        // Named, so that this image provider is chosen only where the LocalStorageImageProvider
        // name is asked for.
        return new LocalStorageImageProvider();
    }

    @Provides
    @Singleton
    PermissionRequestHandler providesPermissionRequestHandler(List<PermissionRequestValidator> permissionRequestValidators) {
        // The validators arrive as one list from elsewhere in the graph and are handed over as
        // that list.
        return new ValidatingPermissionRequestHandler(permissionRequestValidators);
    }

    @Provides
    @Singleton
    PellatiaUncaughtExceptionHandler providesPellatiaUncaughtExceptionHandler() {
        return new PellatiaUncaughtExceptionHandler();
    }

    @Provides
    @Singleton
    Logger provideProbeSendingErrorLogger() {
        // Bound to the plain Logger type, so every Logger injection gets the probe-sending error
        // logger.
        return new ProbeSendingErrorLogger();
    }

    @Provides
    @Singleton
    RouteOptionsProvider provideRouteOptionsProvider(ContextProvider contextProvider, NavigationSdk navigationSdk) {
        // Depends on the NavigationSdk binding, so requesting route options also builds the
        // navigation SDK.
        return new PreferenceRouteOptionsProvider(contextProvider, navigationSdk);
    }

    /**
     * The location of the whole app: the hybrid one of the device and the beacons. The beacon
     * info is updated with the first location and at each navigation start.
     */
    @Provides
    @Singleton
    LocationProvider providesLocationProvider(@Named("HybridLocationProvider") LocationProvider hybrid,
                                              OnInitialLocationBeaconInfoUpdater onInitialUpdater,
                                              NavigationStartedBeaconInfoUpdater navigationStartedUpdater) {
        // Registered when this singleton is first built, and only then, since the binding is
        // created once.
        hybrid.addLocationUpdateListener(onInitialUpdater);
        // The hybrid instance itself is returned, so LocationProvider and the named hybrid binding
        // are the same object.
        return hybrid;
    }

    /**
     * The last location the app's location provider knows.
     */
    @Provides
    @Singleton
    LocationDataSource provideLocationDataSource(LocationProvider locationProvider) {
        return new LocationDataSource() {
            @Override
            public Location getLocation() {
                // Read on each call rather than captured when the data source is created, so it
                // follows the provider's latest location.
                return locationProvider.getLastKnownLocation();
            }
        };
    }

    /**
     * The handler hears the locations of the app's location provider.
     */
    @Provides
    @Singleton
    NavigationStatisticsHandler provideNavigationStatisticsHandler(@ApplicationContext Context context,
                                                                   SettingEntityFactory settingEntityFactory,
                                                                   LocationRepository locationRepository,
                                                                   NavigationSdk navigationSdk,
                                                                   LocationProvider locationProvider,
                                                                   FeaturesRepository featuresRepository) {
        AggregatingNavigationStatisticsHandler handler = new AggregatingNavigationStatisticsHandler(
                context, locationRepository, settingEntityFactory, navigationSdk, featuresRepository);
        // Registered on the app-wide LocationProvider, the same hybrid instance provided above,
        // before the handler is handed out.
        locationProvider.addLocationUpdateListener(handler);
        // Returned as the interface type, so its users see only NavigationStatisticsHandler.
        return handler;
    }
}
