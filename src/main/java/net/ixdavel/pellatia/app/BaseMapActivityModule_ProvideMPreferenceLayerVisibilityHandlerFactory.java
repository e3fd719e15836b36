/*
 * Dagger factory for PreferenceLayerVisibilityHandler. It resolves a Context, a MapViewProvider
 * and a LocationRepository and passes them to
 * BaseMapActivityModule.provideMPreferenceLayerVisibilityHandler. That method builds the handler
 * and registers it with the map view provider, PreferenceManager and the location repository, so
 * each creation through this factory also adds those registrations.
 */
package net.ixdavel.pellatia.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.pellatia.core.map.infrastructure.MapViewProvider;
import net.ixdavel.pellatia.map.PreferenceLayerVisibilityHandler;

public final class BaseMapActivityModule_ProvideMPreferenceLayerVisibilityHandlerFactory implements Factory<PreferenceLayerVisibilityHandler> {
  private final BaseMapActivityModule module;

  private final Provider<Context> contextProvider;

  /**
   * The same MapViewProvider is used both to build the handler and to register it for map view
   * creation.
   */
  private final Provider<MapViewProvider> mapViewProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public BaseMapActivityModule_ProvideMPreferenceLayerVisibilityHandlerFactory(
      BaseMapActivityModule module, Provider<Context> contextProvider,
      Provider<MapViewProvider> mapViewProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapViewProvider = mapViewProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public PreferenceLayerVisibilityHandler get() {
    // All three dependencies are resolved on each call, and each call repeats the module's three
    // registrations.
    return provideMPreferenceLayerVisibilityHandler(module, contextProvider.get(), mapViewProvider.get(), locationRepositoryProvider.get());
  }

  public static BaseMapActivityModule_ProvideMPreferenceLayerVisibilityHandlerFactory create(
      BaseMapActivityModule module, Provider<Context> contextProvider,
      Provider<MapViewProvider> mapViewProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new BaseMapActivityModule_ProvideMPreferenceLayerVisibilityHandlerFactory(module, contextProvider, mapViewProvider, locationRepositoryProvider);
  }

  public static PreferenceLayerVisibilityHandler provideMPreferenceLayerVisibilityHandler(
      BaseMapActivityModule instance, Context context, MapViewProvider mapViewProvider,
      LocationRepository locationRepository) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMPreferenceLayerVisibilityHandler(context, mapViewProvider, locationRepository));
  }
}
