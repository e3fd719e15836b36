/*
 * Provides a UiGeoCoder by handing a PlaceDataSource to
 * MapActivityModule.provideUIUiRoutableGeoCoder. get() resolves the data source from its Provider
 * and calls the module each time, keeping no instance. A null geocoder from the module raises an
 * exception.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.geocoding.UiGeoCoder;
import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource;

public final class MapActivityModule_ProvideUIUiRoutableGeoCoderFactory implements Factory<UiGeoCoder> {
  private final MapActivityModule module;

  /**
   * Holds the PlaceDataSource supplier; the static method below receives the resolved value under
   * the name placeDataSource.
   */
  private final Provider<PlaceDataSource> autoCompletePlaceProvider;

  public MapActivityModule_ProvideUIUiRoutableGeoCoderFactory(MapActivityModule module,
      Provider<PlaceDataSource> autoCompletePlaceProvider) {
    this.module = module;
    this.autoCompletePlaceProvider = autoCompletePlaceProvider;
  }

  /**
   * The data source is fetched again on each call, so the geocoder is built from whatever the
   * Provider returns at that time.
   */
  @Override
  public UiGeoCoder get() {
    return provideUIUiRoutableGeoCoder(module, autoCompletePlaceProvider.get());
  }

  public static MapActivityModule_ProvideUIUiRoutableGeoCoderFactory create(MapActivityModule module,
      Provider<PlaceDataSource> autoCompletePlaceProvider) {
    return new MapActivityModule_ProvideUIUiRoutableGeoCoderFactory(module, autoCompletePlaceProvider);
  }

  public static UiGeoCoder provideUIUiRoutableGeoCoder(MapActivityModule module,
      PlaceDataSource placeDataSource) {
    // NullPointerException on a null geocoder; otherwise it returns the module's result directly.
    return Preconditions.checkNotNullFromProvides(module.provideUIUiRoutableGeoCoder(placeDataSource));
  }
}
