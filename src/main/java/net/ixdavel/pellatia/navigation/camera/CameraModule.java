/*
 * Dagger module that builds the navigation camera pipeline as singletons. The camera handler runs
 * a composite update provider through an executor. On every call, that provider picks between a
 * detached-camera provider and a navigation provider assembled from location, heading, zoom, tilt
 * and padding providers. Tilt is a preference-driven wrapper around a maneuver-aware provider.
 * Zoom is a chain in which a named routing-event-aware provider is wrapped by a
 * preference-adjusted one, the unqualified ZoomProvider that the update provider receives.
 */
package net.ixdavel.pellatia.navigation.camera;

import android.content.Context;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import kotlin.ranges.IntRange;

import net.ixdavel.multiplatform.core.AndroidExecutor;
import net.ixdavel.multiplatform.core.time.TimeProvider;
import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.core.units.Length;
import net.ixdavel.multiplatform.core.units.Speed;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdateProvider;
import net.ixdavel.multiplatform.navigation.ui.camera.NavigationCameraHandler;
import net.ixdavel.multiplatform.navigation.ui.camera.NavigationCameraUpdateProvider;
import net.ixdavel.multiplatform.navigation.ui.camera.SchedulingCameraHandler;
import net.ixdavel.multiplatform.navigation.ui.camera.heading.HeadingProvider;
import net.ixdavel.multiplatform.navigation.ui.camera.location.CameraLocationProvider;
import net.ixdavel.multiplatform.navigation.ui.camera.location.PredictionCameraLocationProvider;
import net.ixdavel.multiplatform.navigation.ui.camera.padding.PaddingProvider;
import net.ixdavel.multiplatform.navigation.ui.camera.tilt.StatefulManeuverAwareTiltProvider;
import net.ixdavel.multiplatform.navigation.ui.camera.tilt.TiltProvider;
import net.ixdavel.multiplatform.navigation.ui.camera.zoom.GenericNavigationZoomProvider;
import net.ixdavel.multiplatform.navigation.ui.camera.zoom.RoutingEventAwareZoomProvider;
import net.ixdavel.multiplatform.navigation.ui.camera.zoom.ZoomProvider;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.navigation.camera.tilt.PreferenceTiltProvider;

@dagger.Module
public class CameraModule {

    @Provides
    @Singleton
    NavigationCameraHandler provideMapBoxSpeedToZoomConverter(CameraUpdateProvider cameraUpdateProvider,
                                                              AndroidExecutor topGearExecutor) {
        // Wraps the composite CameraUpdateProvider bound below, handing it the injected executor
        // and a 250 ms duration; being a singleton, one handler is shared by every injection site.
        return new SchedulingCameraHandler(cameraUpdateProvider, topGearExecutor, Duration.Companion.fromMilliseconds(250));
    }

    @Provides
    @Singleton
    CameraUpdateProvider navigationCameraUpdateProvider(CameraLocationProvider cameraLocationProvider,
                                                        HeadingProvider headingProvider,
                                                        ZoomProvider zoomProvider,
                                                        TiltProvider tiltProvider,
                                                        PaddingProvider paddingProvider,
                                                        RouteDetachStateProvider routeDetachStateProvider,
                                                        DetachedCameraUpdateProvider detachedCameraUpdateProvider) {
        // Created once and captured by the lambda below, so every non-detached update goes through
        // this same instance; it gets a 1000 ms duration alongside the five injected providers.
        NavigationCameraUpdateProvider navigationCameraUpdateProvider = new NavigationCameraUpdateProvider(
                cameraLocationProvider,
                headingProvider,
                zoomProvider,
                tiltProvider,
                paddingProvider,
                Duration.Companion.fromMilliseconds(1000));

        // The detached state is read on every getCameraUpdate call rather than at construction, so
        // switching between the detached and route-following camera needs no rebuild; while
        // detached, the navigation provider is not consulted at all.
        return () -> {
            if (routeDetachStateProvider.getDetached()) {
                return detachedCameraUpdateProvider.getCameraUpdate();
            }
            return navigationCameraUpdateProvider.getCameraUpdate();
        };
    }

    @Provides
    @Singleton
    DetachedCameraUpdateProvider provideDetachedCameraUpdateProvider(ContextProvider contextProvider,
                                                                     LocationRepository locationRepository) {
        // Used by the composite update provider above only while the route is detached.
        return new DetachedCameraUpdateProvider(contextProvider, locationRepository);
    }

    @Provides
    @Singleton
    CameraLocationProvider provideCameraLocationProvider(NavigationSdk navigationSdk,
                                                          TimeProvider timeProvider) {
        return new PredictionCameraLocationProvider(
                navigationSdk,
                timeProvider,
                Speed.Companion.fromKmh(55.0));
    }

    @Provides
    @Singleton
    TiltProvider provideTiltProvider(NavigationSdk navigationSdk) {
        // The preference wrapper returns a flat tilt in 2D camera modes and otherwise defers to
        // the maneuver-aware provider, which gets 300 m, 55 km/h and the range 30..52, inclusive
        // at both ends as a Kotlin IntRange is.
        return new PreferenceTiltProvider(
                new StatefulManeuverAwareTiltProvider(
                        navigationSdk,
                        Length.Companion.fromMeters(300),
                        Speed.Companion.fromKmh(55.0),
                        new IntRange(30, 52)
                )
        );
    }


    /**
     * Named so it does not clash with the unqualified ZoomProvider below, and only that
     * preference-adjusted provider asks for it by this name. It wraps a generic zoom provider and
     * is given 300 m, 55 km/h and a 16.5 to 17.5 zoom range.
     */
    @Provides
    @Named("RoutingEventAwareZoomProvider")
    @Singleton
    ZoomProvider providesSpeedToZoomConverter(NavigationSdk navigationSdk) {
        return new RoutingEventAwareZoomProvider(
                new GenericNavigationZoomProvider(),
                navigationSdk,
                Length.Companion.fromMeters(300),
                Speed.Companion.fromKmh(55.0),
                new RoutingEventAwareZoomProvider.ZoomRange(16.5, 17.5));
    }

    /**
     * Unqualified binding, so any plain ZoomProvider request, including the navigation update
     * provider above, receives this preference-adjusted wrapper around the named
     * routing-event-aware provider.
     */
    @Provides
    @Singleton
    ZoomProvider providesPreferenceAdjustedZoomProvider(@Named("RoutingEventAwareZoomProvider") ZoomProvider routingEventAwareZoomProvider,
                                                        Context context) {
        return new PreferenceAdjustedZoomProvider(routingEventAwareZoomProvider, context);
    }
}
