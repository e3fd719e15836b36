/*
 * Builds the telemetry objects for Dagger. A merged tag provider feeds the telemetry controller,
 * and that controller goes to a navigation handler registered on the navigation SDK. A gRPC probe
 * sender is built separately from the same probe config plus an access-token metadata provider.
 * All four bindings are singletons, so the controller is created and the listener registered once
 * per component.
 */
package net.ixdavel.pellatia.feature.telemetry;

import dagger.Module;
import dagger.Provides;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.network.token.AccessTokenRepository;
import net.ixdavel.pellatia.feature.telemetry.probes.ProbeConfig;
import net.ixdavel.telemetry.TaggingTelemetryController.TagProvider;
import net.ixdavel.telemetry.TelemetryControllerFactory;
import net.ixdavel.telemetry.communication.ProbeSender;
import net.ixdavel.telemetry.communication.grpc.GrpcProbeSender;
import net.ixdavel.telemetry.infrastructure.TelemetryConfig;
import net.ixdavel.telemetry.infrastructure.TelemetryController;

@Module
public class TelemetryModule {

    @Provides
    @Singleton
    NavigationTelemetryHandler provideNavigationTelemetryHandler(TelemetryController telemetryController,
                                                                 NavigationSdk navigationSdk) {
        NavigationTelemetryHandler navigationTelemetryHandler = new NavigationTelemetryHandler(telemetryController, navigationSdk);
        // Registering here means the handler gets navigation-stopped and tracking-speed events
        // from its first injection on; nothing in this module removes it again.
        navigationSdk.addOnNavigationStoppedListener(navigationTelemetryHandler);
        navigationSdk.addOnTrackingSpeedReachedListener(navigationTelemetryHandler);
        return navigationTelemetryHandler;
    }

    @Provides
    @Singleton
    TelemetryController provideTelemetryController(ContextProvider contextProvider,
                                                        ProbeConfig probeConfig,
                                                        TagProvider tagProvider) {

        // The five probe config values are packed into one TelemetryConfig, and the only tag
        // provider passed is the TagProvider binding, which in this module is the merged one from
        // provideTagProvider.
        return TelemetryControllerFactory.create(
            contextProvider.getApplicationContext(),
            new TelemetryConfig(
                probeConfig.getProbeServiceUrl(),
                probeConfig.getOriginator(),
                probeConfig.getInstanceId(),
                probeConfig.getApplicationId(),
                probeConfig.getVersionName()
            ),
            Collections.singletonList(tagProvider)
        );
    }

    @Provides
    @Singleton
    ProbeSender provideProbeSender(ContextProvider contextProvider,
                                   ProbeConfig probeConfig,
                                   AccessTokenRepository tokenRepository) {
        // The metadata provider gets the host part of the probe URL as its authority, taken by
        // getAuthority.
        return new GrpcProbeSender(contextProvider.getApplicationContext(), probeConfig.getProbeServiceUrl(), new AccessTokenMetaDataProvider(tokenRepository, getAuthority(probeConfig)));
    }

    @Provides
    @Singleton
    TagProvider provideTagProvider(TagProvider[] tagProviders) {
        // The lambda runs on every getTags call, so tags are gathered fresh each time. putAll lets
        // later providers overwrite earlier keys: if the first returns {a=1} and the second {a=2},
        // the result holds a=2. An exception from any provider ends the loop, is logged as a
        // warning, and the tags merged so far are still returned.
        return () -> {
            Map<String, Object> tags = new HashMap<>();
            try {
                for (TagProvider tagProvider : tagProviders) {
                    tags.putAll(tagProvider.getTags());
                }
            } catch (Exception e) {
                GMLog.INSTANCE.w(e.toString());
            }

            return tags;
        };
    }

    /**
     * Keeps the text before the first colon, so "host:443" yields "host"; a URL without a colon is
     * returned whole.
     */
    private String getAuthority(ProbeConfig probeConfig) {
        return probeConfig.getProbeServiceUrl().split(":")[0];
    }

}
