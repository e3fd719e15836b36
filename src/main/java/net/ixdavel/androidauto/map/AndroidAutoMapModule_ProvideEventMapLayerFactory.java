/*
 * Supplies the EventMapLayer from five inputs: the app theme, the event repository, an image
 * provider, a layer factory and an event comparator. The constructor or create only stores their
 * Providers alongside the module. get resolves all five and delegates to the static
 * provideEventMapLayer. That helper calls AndroidAutoMapModule.provideEventMapLayer and rejects a
 * null result. No layer is held between calls.
 */
package net.ixdavel.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.events.EventComparator;
import net.ixdavel.pellatia.events.map.EventMapLayer;
import net.ixdavel.pellatia.events.provider.EventRepository;
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory;

public final class AndroidAutoMapModule_ProvideEventMapLayerFactory implements Factory<EventMapLayer> {
  private final AndroidAutoMapModule module;

  private final Provider<AppThemeProvider> appThemeProvider;

  private final Provider<EventRepository> eventRepositoryProvider;

  private final Provider<ImageProvider> imageProvider;

  /**
   * This LayerFactory is a map-layer dependency handed to the module; it is a different thing from
   * this Dagger factory class.
   */
  private final Provider<LayerFactory> layerFactoryProvider;

  private final Provider<EventComparator> eventComparatorProvider;

  public AndroidAutoMapModule_ProvideEventMapLayerFactory(AndroidAutoMapModule module,
      Provider<AppThemeProvider> appThemeProvider,
      Provider<EventRepository> eventRepositoryProvider, Provider<ImageProvider> imageProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<EventComparator> eventComparatorProvider) {
    this.module = module;
    this.appThemeProvider = appThemeProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.imageProvider = imageProvider;
    this.layerFactoryProvider = layerFactoryProvider;
    this.eventComparatorProvider = eventComparatorProvider;
  }

  @Override
  public EventMapLayer get() {
    // The providers are resolved left to right in the module's parameter order; an exception from
    // any of them aborts before the module runs.
    return provideEventMapLayer(module, appThemeProvider.get(), eventRepositoryProvider.get(), imageProvider.get(), layerFactoryProvider.get(), eventComparatorProvider.get());
  }

  /**
   * Static equivalent of the constructor; it stores the same module and providers in a new
   * instance.
   */
  public static AndroidAutoMapModule_ProvideEventMapLayerFactory create(
      AndroidAutoMapModule module, Provider<AppThemeProvider> appThemeProvider,
      Provider<EventRepository> eventRepositoryProvider, Provider<ImageProvider> imageProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<EventComparator> eventComparatorProvider) {
    return new AndroidAutoMapModule_ProvideEventMapLayerFactory(module, appThemeProvider, eventRepositoryProvider, imageProvider, layerFactoryProvider, eventComparatorProvider);
  }

  /**
   * Lets a caller that already holds the five inputs build the layer without going through
   * providers.
   */
  public static EventMapLayer provideEventMapLayer(AndroidAutoMapModule instance,
      AppThemeProvider appThemeProvider, EventRepository eventRepository,
      ImageProvider imageProvider, LayerFactory layerFactory, EventComparator eventComparator) {
    // Throws a NullPointerException if the module returns null, so get never hands out a null
    // layer.
    return Preconditions.checkNotNullFromProvides(instance.provideEventMapLayer(appThemeProvider, eventRepository, imageProvider, layerFactory, eventComparator));
  }
}
