/*
 * Assembles the EventMapLayer through EventModule.provideEventMapLayer from five dependencies: the
 * event repository, an image provider, a layer factory, an EventComparator and the info-fragment
 * display handler. The constructor stores their providers untouched. get() resolves all five in
 * that order and passes them to the static provideEventMapLayer, which calls the module and
 * rejects a null result.
 */
package net.ixdavel.pellatia.feature.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feature.events.info.InfoFragmentDisplayHandler;
import net.ixdavel.pellatia.feature.events.map.EventMapLayer;
import net.ixdavel.pellatia.feature.events.provider.EventRepository;

public final class EventModule_ProvideEventMapLayerFactory implements Factory<EventMapLayer> {
  private final EventModule module;

  private final Provider<EventRepository> eventRepositoryProvider;

  /**
   * Provider of the ImageProvider type; EventModule_ProvideEventImageProviderFactory in this
   * package produces that same type.
   */
  private final Provider<ImageProvider> imageProvider;

  private final Provider<LayerFactory> layerFactoryProvider;

  /**
   * EventComparator lives in this package and is passed unchanged to the module method.
   */
  private final Provider<EventComparator> eventComparatorProvider;

  private final Provider<InfoFragmentDisplayHandler> infoFragmentDisplayHandlerProvider;

  public EventModule_ProvideEventMapLayerFactory(EventModule module,
      Provider<EventRepository> eventRepositoryProvider,
      Provider<ImageProvider> imageProvider, Provider<LayerFactory> layerFactoryProvider,
      Provider<EventComparator> eventComparatorProvider,
      Provider<InfoFragmentDisplayHandler> infoFragmentDisplayHandlerProvider) {
    this.module = module;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.imageProvider = imageProvider;
    this.layerFactoryProvider = layerFactoryProvider;
    this.eventComparatorProvider = eventComparatorProvider;
    this.infoFragmentDisplayHandlerProvider = infoFragmentDisplayHandlerProvider;
  }

  @Override
  public EventMapLayer get() {
    // All five providers are resolved before the module is called, so an exception from any of
    // them stops creation before the module method runs.
    return provideEventMapLayer(module, eventRepositoryProvider.get(), imageProvider.get(), layerFactoryProvider.get(), eventComparatorProvider.get(), infoFragmentDisplayHandlerProvider.get());
  }

  public static EventModule_ProvideEventMapLayerFactory create(EventModule module,
      Provider<EventRepository> eventRepositoryProvider, Provider<ImageProvider> imageProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<EventComparator> eventComparatorProvider,
      Provider<InfoFragmentDisplayHandler> infoFragmentDisplayHandlerProvider) {
    return new EventModule_ProvideEventMapLayerFactory(module, eventRepositoryProvider, imageProvider, layerFactoryProvider, eventComparatorProvider, infoFragmentDisplayHandlerProvider);
  }

  /**
   * The layer-factory argument is named eventLayerFactory here but is the same LayerFactory
   * obtained from layerFactoryProvider.
   */
  public static EventMapLayer provideEventMapLayer(EventModule instance,
      EventRepository eventRepository, ImageProvider imageProvider,
      LayerFactory eventLayerFactory, EventComparator eventComparator,
      InfoFragmentDisplayHandler infoFragmentDisplayHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventMapLayer(eventRepository, imageProvider, eventLayerFactory, eventComparator, infoFragmentDisplayHandler));
  }
}
