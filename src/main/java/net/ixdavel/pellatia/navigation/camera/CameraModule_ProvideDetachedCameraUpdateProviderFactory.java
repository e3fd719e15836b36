/*
 * Dagger factory that supplies a DetachedCameraUpdateProvider by calling CameraModule's provider
 * method with a ContextProvider and a LocationRepository pulled from their providers at get time.
 */
package net.ixdavel.pellatia.navigation.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.pellatia.core.common.app.ContextProvider;

public final class CameraModule_ProvideDetachedCameraUpdateProviderFactory
    implements Factory<DetachedCameraUpdateProvider> {
  private final CameraModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public CameraModule_ProvideDetachedCameraUpdateProviderFactory(
      CameraModule module,
      Provider<ContextProvider> contextProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public DetachedCameraUpdateProvider get() {
    // Resolves both dependencies on every call and keeps no cache here, so each get returns
    // whatever the module method builds from the current values.
    return provideDetachedCameraUpdateProvider(
        module, contextProvider.get(), locationRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it only stores the module and providers and
   * resolves nothing yet.
   */
  public static CameraModule_ProvideDetachedCameraUpdateProviderFactory create(
      CameraModule module,
      Provider<ContextProvider> contextProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new CameraModule_ProvideDetachedCameraUpdateProviderFactory(module, contextProvider,
        locationRepositoryProvider);
  }

  /**
   * Static so the module method can be invoked without a factory instance.
   * checkNotNullFromProvides throws if the module returns null, since the method is not marked
   * nullable.
   */
  public static DetachedCameraUpdateProvider provideDetachedCameraUpdateProvider(
      CameraModule instance, ContextProvider contextProvider,
      LocationRepository locationRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideDetachedCameraUpdateProvider(contextProvider, locationRepository));
  }
}
