/*
 * Provides a DirectionsDeepLinkConsumer by resolving the PreviewHandler provider on each get() and
 * passing it to MapActivityModule.provideMultiStopDeepLinkConsumer. The bound type is the one the
 * intent-consumer factory takes as its directions argument.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.navigation.preview.PreviewHandler;
import net.ixdavel.pellatia.intent.DirectionsDeepLinkConsumer;

public final class MapActivityModule_ProvideMultiStopDeepLinkConsumerFactory implements Factory<DirectionsDeepLinkConsumer> {
  private final MapActivityModule module;

  private final Provider<PreviewHandler> previewHandlerProvider;

  public MapActivityModule_ProvideMultiStopDeepLinkConsumerFactory(MapActivityModule module,
      Provider<PreviewHandler> previewHandlerProvider) {
    this.module = module;
    this.previewHandlerProvider = previewHandlerProvider;
  }

  @Override
  public DirectionsDeepLinkConsumer get() {
    return provideMultiStopDeepLinkConsumer(module, previewHandlerProvider.get());
  }

  public static MapActivityModule_ProvideMultiStopDeepLinkConsumerFactory create(
      MapActivityModule module, Provider<PreviewHandler> previewHandlerProvider) {
    return new MapActivityModule_ProvideMultiStopDeepLinkConsumerFactory(module, previewHandlerProvider);
  }

  /**
   * Static path for callers already holding a PreviewHandler. A null from the module method
   * becomes a NullPointerException here instead of entering the graph.
   */
  public static DirectionsDeepLinkConsumer provideMultiStopDeepLinkConsumer(MapActivityModule instance,
      PreviewHandler previewHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideMultiStopDeepLinkConsumer(previewHandler));
  }
}
