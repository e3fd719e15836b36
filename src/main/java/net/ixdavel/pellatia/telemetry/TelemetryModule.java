/*
 * Wires telemetry into the dependency graph. It builds a TelemetryController from the probe
 * configuration, the application context, a merged tag provider and access-token metadata. It then
 * attaches a NavigationTelemetryHandler to that controller and to the navigation SDK's event
 * handler. All three bindings are singletons, so the controller is constructed and the listener is
 * registered once per component.
 */
package net.ixdavel.pellatia.telemetry;

import dagger.Provides;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.network.token.AccessTokenRepository;
import net.ixdavel.pellatia.telemetry.probes.ProbeConfig;
import net.ixdavel.telemetry.TaggingTelemetryController;
import net.ixdavel.telemetry.TelemetryControllerFactory;
import net.ixdavel.telemetry.communication.grpc.GrpcProbeSender;
import net.ixdavel.telemetry.infrastructure.TelemetryConfig;
import net.ixdavel.telemetry.infrastructure.TelemetryController;

@dagger.Module
public class TelemetryModule {
    @Provides
    @Singleton
    NavigationTelemetryHandler provideNavigationTelemetryHandler(final TelemetryController telemetryController,
                                                                 final NavigationSdk navigationSdk) {
        // Because registration happens inside a singleton provider, the handler subscribes to
        // navigation-stopped and tracking-speed-reached events once, as soon as anything first
        // requests it.
        final NavigationTelemetryHandler navigationTelemetryHandler = new NavigationTelemetryHandler(telemetryController, navigationSdk);
        navigationSdk.getNavigationEventHandler().addOnNavigationStoppedListener(navigationTelemetryHandler);
        navigationSdk.getNavigationEventHandler().addOnTrackingSpeedReachedListener(navigationTelemetryHandler);
        return navigationTelemetryHandler;
    }

    @Provides
    @Singleton
    TelemetryController provideTelemetryController(final ContextProvider contextProvider,
                                                   final ProbeConfig probeConfig,
                                                   final TaggingTelemetryController.TagProvider tagProvider,
                                                   final AccessTokenRepository accessTokenRepository) {
        return TelemetryControllerFactory.create(contextProvider.getApplicationContext(),
                new TelemetryConfig(probeConfig.getProbeServiceUrl(), probeConfig.getOriginator(), probeConfig.getInstanceId(),
                        probeConfig.getApplicationId(), probeConfig.getVersionName()),
                new GrpcProbeSender(probeConfig.getProbeServiceUrl(),
                        new AccessTokenMetaDataProvider(accessTokenRepository, probeConfig.getProbeServiceUrl().split(":")[0])),
                tagProvider);
    }

    @Provides
    @Singleton
    TaggingTelemetryController.TagProvider provideTagProvider(TaggingTelemetryController.TagProvider[] tagProviders) {
        // The combined provider queries every provider again on each call and merges their maps in
        // array order. A later provider therefore wins on a duplicate key: {a=1} followed by {a=2,
        // b=3} yields {a=2, b=3}. An empty array yields an empty map.
        return () -> {
            final Map<String, String> allTags = new HashMap<>();
            try {
                for (final TaggingTelemetryController.TagProvider tagProvider: tagProviders) {
                    allTags.putAll(tagProvider.getTags());
                }
            } catch (Exception e) {
                GMLog.INSTANCE.w(e.toString());
            }
            return allTags;
        };
    }
}
