/*
 * Supplies an EventMapLayer to Dagger by resolving six dependencies from javax.inject Providers
 * and passing them, with the stored EventModule, to EventModule.provideEventMapLayer. The instance
 * path (create or the constructor, then get) and the static provideEventMapLayer path end in the
 * same module call, so both apply the same non-null check. Nothing is cached here: every get()
 * call queries the providers and calls the module again.
 */
package net.ixdavel.pellatia.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.events.info.InfoFragmentDisplayHandler;
import net.ixdavel.pellatia.events.map.EventMapLayer;
import net.ixdavel.pellatia.events.provider.EventRepository;
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory;

public final class EventModule_ProvideEventMapLayerFactory implements Factory<EventMapLayer> {
  private final EventModule module;

  /**
   * Despite the field name, this is a Provider of AppThemeProvider, so calling get() on it yields
   * the theme provider object that the module method expects. The same holds for imageProvider
   * below.
   */
  private final Provider<AppThemeProvider> appThemeProvider;

  private final Provider<EventRepository> eventRepositoryProvider;

  private final Provider<ImageProvider> imageProvider;

  private final Provider<LayerFactory> layerFactoryProvider;

  private final Provider<EventComparator> eventComparatorProvider;

  /**
   * Provider of the InfoFragmentDisplayHandler type that
   * EventModule_ProvideInfoFragmentDisplayHandlerFactory produces, so that handler must be
   * obtainable before a layer can be built.
   */
  private final Provider<InfoFragmentDisplayHandler> infoFragmentDisplayHandlerProvider;

  public EventModule_ProvideEventMapLayerFactory(
      EventModule module,
      Provider<AppThemeProvider> appThemeProvider,
      Provider<EventRepository> eventRepositoryProvider,
      Provider<ImageProvider> imageProvider,
      Provider<LayerFactory> layerFactoryProvider,
      Provider<EventComparator> eventComparatorProvider,
      Provider<InfoFragmentDisplayHandler> infoFragmentDisplayHandlerProvider) {
    this.module = module;
    this.appThemeProvider = appThemeProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.imageProvider = imageProvider;
    this.layerFactoryProvider = layerFactoryProvider;
    this.eventComparatorProvider = eventComparatorProvider;
    this.infoFragmentDisplayHandlerProvider = infoFragmentDisplayHandlerProvider;
  }

  @Override
  public EventMapLayer get() {
    // Java evaluates the arguments left to right, so the providers are queried in declaration
    // order. If any of them throws, the later ones are not queried and the module method is never
    // reached.
    return provideEventMapLayer(module, appThemeProvider.get(), eventRepositoryProvider.get(), imageProvider.get(), layerFactoryProvider.get(), eventComparatorProvider.get(), infoFragmentDisplayHandlerProvider.get());
  }

  public static EventModule_ProvideEventMapLayerFactory create(EventModule module,
      Provider<AppThemeProvider> appThemeProvider, Provider<EventRepository> eventRepositoryProvider,
      Provider<ImageProvider> imageProvider, Provider<LayerFactory> layerFactoryProvider,
      Provider<EventComparator> eventComparatorProvider,
      Provider<InfoFragmentDisplayHandler> infoFragmentDisplayHandlerProvider) {
    return new EventModule_ProvideEventMapLayerFactory(module, appThemeProvider, eventRepositoryProvider, imageProvider, layerFactoryProvider, eventComparatorProvider, infoFragmentDisplayHandlerProvider);
  }

  public static EventMapLayer provideEventMapLayer(EventModule instance,
      AppThemeProvider appThemeProvider, EventRepository eventRepository,
      ImageProvider imageProvider, LayerFactory layerFactory, EventComparator eventComparator,
      InfoFragmentDisplayHandler infoFragmentDisplayHandler) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // neither get() nor a direct caller of this method ever receives a null layer.
    return Preconditions.checkNotNullFromProvides(instance.provideEventMapLayer(appThemeProvider, eventRepository, imageProvider, layerFactory, eventComparator, infoFragmentDisplayHandler));
  }
}
