/*
 * Dagger factory for PlaceSearchEntryProvider. It resolves the PlaceDataSource binding and passes
 * it to BaseMapActivityModule.providePlaceSearchEntryProvider; there is no listener wiring in this
 * path.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource;
import net.ixdavel.pellatia.ui.PlaceSearchEntryProvider;

public final class BaseMapActivityModule_ProvidePlaceSearchEntryProviderFactory implements Factory<PlaceSearchEntryProvider> {
  private final BaseMapActivityModule module;

  /**
   * Resolved freshly on every get() call, since the factory stores only the Provider, not its
   * value.
   */
  private final Provider<PlaceDataSource> autoCompletePlaceProvider;

  public BaseMapActivityModule_ProvidePlaceSearchEntryProviderFactory(BaseMapActivityModule module,
      Provider<PlaceDataSource> autoCompletePlaceProvider) {
    this.module = module;
    this.autoCompletePlaceProvider = autoCompletePlaceProvider;
  }

  @Override
  public PlaceSearchEntryProvider get() {
    // Each call returns a new PlaceSearchEntryProvider built around the current PlaceDataSource.
    return providePlaceSearchEntryProvider(module, autoCompletePlaceProvider.get());
  }

  public static BaseMapActivityModule_ProvidePlaceSearchEntryProviderFactory create(
      BaseMapActivityModule module, Provider<PlaceDataSource> autoCompletePlaceProvider) {
    return new BaseMapActivityModule_ProvidePlaceSearchEntryProviderFactory(module, autoCompletePlaceProvider);
  }

  public static PlaceSearchEntryProvider providePlaceSearchEntryProvider(
      BaseMapActivityModule instance, PlaceDataSource autoCompletePlaceProvider) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePlaceSearchEntryProvider(autoCompletePlaceProvider));
  }
}
