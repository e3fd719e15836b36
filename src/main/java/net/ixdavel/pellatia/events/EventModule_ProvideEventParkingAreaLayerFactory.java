/*
 * Supplies an EventParkingAreaLayer to Dagger. get() resolves a LayerFactory and an
 * AppThemeProvider from their Providers and hands them, with the stored EventModule, to the static
 * provideEventParkingAreaLayer, which calls the module and rejects a null result. Each get() call
 * repeats this, because no instance is kept.
 */
package net.ixdavel.pellatia.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.events.navigation.parking.EventParkingAreaLayer;
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory;

public final class EventModule_ProvideEventParkingAreaLayerFactory implements Factory<EventParkingAreaLayer> {
  private final EventModule module;

  private final Provider<LayerFactory> layerFactoryProvider;

  private final Provider<AppThemeProvider> appThemeProvider;

  public EventModule_ProvideEventParkingAreaLayerFactory(EventModule module,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<AppThemeProvider> appThemeProvider) {
    this.module = module;
    this.layerFactoryProvider = layerFactoryProvider;
    this.appThemeProvider = appThemeProvider;
  }

  @Override
  public EventParkingAreaLayer get() {
    return provideEventParkingAreaLayer(module, layerFactoryProvider.get(), appThemeProvider.get());
  }

  public static EventModule_ProvideEventParkingAreaLayerFactory create(EventModule module,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<AppThemeProvider> appThemeProvider) {
    return new EventModule_ProvideEventParkingAreaLayerFactory(module, layerFactoryProvider, appThemeProvider);
  }

  /**
   * Usable without Provider wrappers when the caller already holds both dependencies, and it still
   * routes through the same null check as get().
   */
  public static EventParkingAreaLayer provideEventParkingAreaLayer(EventModule instance,
      LayerFactory layerFactory, AppThemeProvider appThemeProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventParkingAreaLayer(layerFactory, appThemeProvider));
  }
}
