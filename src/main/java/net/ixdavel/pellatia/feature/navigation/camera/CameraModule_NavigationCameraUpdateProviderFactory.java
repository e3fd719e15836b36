/*
 * Builds a CameraUpdateProvider for dependency injection by combining seven upstream dependencies:
 * location, heading, zoom, tilt, padding, route-detach state and a detached-camera update
 * provider. The constructor only stores the Provider handles and resolves nothing. get() pulls one
 * instance from each handle and passes them to the static navigationCameraUpdateProvider method.
 * That method hands the construction to CameraModule.INSTANCE and rejects a null result, so the
 * module decides how the seven pieces are combined.
 */
package net.ixdavel.pellatia.feature.navigation.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdateProvider;
import net.ixdavel.multiplatform.navigation.ui.camera.heading.HeadingProvider;
import net.ixdavel.multiplatform.navigation.ui.camera.location.CameraLocationProvider;
import net.ixdavel.multiplatform.navigation.ui.camera.padding.PaddingProvider;
import net.ixdavel.multiplatform.navigation.ui.camera.tilt.TiltProvider;
import net.ixdavel.multiplatform.navigation.ui.camera.zoom.ZoomProvider;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;

public final class CameraModule_NavigationCameraUpdateProviderFactory implements Factory<CameraUpdateProvider> {
  /**
   * The fields hold Provider handles rather than instances, so each dependency is obtained lazily
   * when get() runs, not when the factory is created.
   */
  private final Provider<CameraLocationProvider> cameraLocationProvider;

  private final Provider<HeadingProvider> headingProvider;

  private final Provider<ZoomProvider> zoomProvider;

  private final Provider<TiltProvider> tiltProvider;

  private final Provider<PaddingProvider> paddingProvider;

  private final Provider<RouteDetachStateProvider> routeDetachStateProvider;

  private final Provider<DetachedCameraUpdateProvider> detachedCameraUpdateProvider;

  public CameraModule_NavigationCameraUpdateProviderFactory(
      Provider<CameraLocationProvider> cameraLocationProvider,
      Provider<HeadingProvider> headingProvider, Provider<ZoomProvider> zoomProvider,
      Provider<TiltProvider> tiltProvider, Provider<PaddingProvider> paddingProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider,
      Provider<DetachedCameraUpdateProvider> detachedCameraUpdateProvider) {
    this.cameraLocationProvider = cameraLocationProvider;
    this.headingProvider = headingProvider;
    this.zoomProvider = zoomProvider;
    this.tiltProvider = tiltProvider;
    this.paddingProvider = paddingProvider;
    this.routeDetachStateProvider = routeDetachStateProvider;
    this.detachedCameraUpdateProvider = detachedCameraUpdateProvider;
  }

  @Override
  public CameraUpdateProvider get() {
    // Java evaluates these arguments left to right, so the seven providers are queried in exactly
    // this order. No instance is kept, so every call to get() asks each provider again and builds
    // a new result, unless the providers themselves return shared objects.
    return navigationCameraUpdateProvider(cameraLocationProvider.get(), headingProvider.get(), zoomProvider.get(), tiltProvider.get(), paddingProvider.get(), routeDetachStateProvider.get(), detachedCameraUpdateProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It does no checking, so a null Provider
   * argument only fails later, when get() dereferences it.
   */
  public static CameraModule_NavigationCameraUpdateProviderFactory create(
      Provider<CameraLocationProvider> cameraLocationProvider,
      Provider<HeadingProvider> headingProvider, Provider<ZoomProvider> zoomProvider,
      Provider<TiltProvider> tiltProvider, Provider<PaddingProvider> paddingProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider,
      Provider<DetachedCameraUpdateProvider> detachedCameraUpdateProvider) {
    return new CameraModule_NavigationCameraUpdateProviderFactory(cameraLocationProvider, headingProvider, zoomProvider, tiltProvider, paddingProvider, routeDetachStateProvider, detachedCameraUpdateProvider);
  }

  public static CameraUpdateProvider navigationCameraUpdateProvider(
      CameraLocationProvider cameraLocationProvider, HeadingProvider headingProvider,
      ZoomProvider zoomProvider, TiltProvider tiltProvider, PaddingProvider paddingProvider,
      RouteDetachStateProvider routeDetachStateProvider,
      DetachedCameraUpdateProvider detachedCameraUpdateProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(CameraModule.INSTANCE.navigationCameraUpdateProvider(cameraLocationProvider, headingProvider, zoomProvider, tiltProvider, paddingProvider, routeDetachStateProvider, detachedCameraUpdateProvider));
  }
}
