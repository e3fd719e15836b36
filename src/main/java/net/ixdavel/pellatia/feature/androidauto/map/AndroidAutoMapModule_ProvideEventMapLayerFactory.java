/*
 * Supplies the event map layer by gathering an event repository, an image provider, a layer
 * factory and an event comparator from their providers and passing them to the module's
 * provideEventMapLayer method. The constructor or create stores the module and the providers. get
 * resolves all four each time it runs, and the static helper refuses a null layer.
 */
package net.ixdavel.pellatia.feature.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feature.events.EventComparator;
import net.ixdavel.pellatia.feature.events.map.EventMapLayer;
import net.ixdavel.pellatia.feature.events.provider.EventRepository;

public final class AndroidAutoMapModule_ProvideEventMapLayerFactory implements Factory<EventMapLayer> {
  private final AndroidAutoMapModule module;

  private final Provider<EventRepository> eventRepositoryProvider;

  /**
   * Named imageProvider without the Provider suffix the other fields carry, yet it is a
   * javax.inject Provider that get calls just like the rest.
   */
  private final Provider<ImageProvider> imageProvider;

  private final Provider<LayerFactory> layerFactoryProvider;

  private final Provider<EventComparator> eventComparatorProvider;

  public AndroidAutoMapModule_ProvideEventMapLayerFactory(AndroidAutoMapModule module,
      Provider<EventRepository> eventRepositoryProvider, Provider<ImageProvider> imageProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<EventComparator> eventComparatorProvider) {
    this.module = module;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.imageProvider = imageProvider;
    this.layerFactoryProvider = layerFactoryProvider;
    this.eventComparatorProvider = eventComparatorProvider;
  }

  @Override
  public EventMapLayer get() {
    // Providers are called in argument order, repository first and comparator last; an exception
    // from one prevents the later ones from running, and no layer is built.
    return provideEventMapLayer(module, eventRepositoryProvider.get(), imageProvider.get(), layerFactoryProvider.get(), eventComparatorProvider.get());
  }

  public static AndroidAutoMapModule_ProvideEventMapLayerFactory create(
      AndroidAutoMapModule module, Provider<EventRepository> eventRepositoryProvider,
      Provider<ImageProvider> imageProvider, Provider<LayerFactory> layerFactoryProvider,
      Provider<EventComparator> eventComparatorProvider) {
    return new AndroidAutoMapModule_ProvideEventMapLayerFactory(module, eventRepositoryProvider, imageProvider, layerFactoryProvider, eventComparatorProvider);
  }

  public static EventMapLayer provideEventMapLayer(AndroidAutoMapModule instance,
      EventRepository eventRepository, ImageProvider imageProvider, LayerFactory layerFactory,
      EventComparator eventComparator) {
    // Callers that already hold the four dependencies can use this directly; it forwards them
    // unchanged and throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideEventMapLayer(eventRepository, imageProvider, layerFactory, eventComparator));
  }
}
