/*
 * Supplies the EventParkingSelectionLayer through EventModule.provideEventParkingAreaLayer, built
 * from a LayerFactory and the AppThemeProvider. That layer type is in turn an input of
 * EventModule_ProvideEventRoutableProcessorFactory in this package. get() resolves both providers
 * and calls the static provideEventParkingAreaLayer.
 */
package net.ixdavel.pellatia.feature.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feature.events.navigation.parking.EventParkingSelectionLayer;

public final class EventModule_ProvideEventParkingAreaLayerFactory implements Factory<EventParkingSelectionLayer> {
  private final EventModule module;

  private final Provider<LayerFactory> layerFactoryProvider;

  private final Provider<AppThemeProvider> appThemeProvider;

  public EventModule_ProvideEventParkingAreaLayerFactory(EventModule module,
      Provider<LayerFactory> layerFactoryProvider, Provider<AppThemeProvider> appThemeProvider) {
    this.module = module;
    this.layerFactoryProvider = layerFactoryProvider;
    this.appThemeProvider = appThemeProvider;
  }

  @Override
  public EventParkingSelectionLayer get() {
    // The layer factory is fetched first, then the theme provider, and both are fetched anew on
    // every call.
    return provideEventParkingAreaLayer(module, layerFactoryProvider.get(), appThemeProvider.get());
  }

  public static EventModule_ProvideEventParkingAreaLayerFactory create(EventModule module,
      Provider<LayerFactory> layerFactoryProvider, Provider<AppThemeProvider> appThemeProvider) {
    return new EventModule_ProvideEventParkingAreaLayerFactory(module, layerFactoryProvider, appThemeProvider);
  }

  public static EventParkingSelectionLayer provideEventParkingAreaLayer(EventModule instance,
      LayerFactory eventLayerFactory, AppThemeProvider appThemeProvider) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideEventParkingAreaLayer(eventLayerFactory, appThemeProvider));
  }
}
