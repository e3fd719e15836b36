/*
 * Implements Dagger's Factory for DestinationDeepLinkIntentConsumer by passing the PreviewHandler
 * from its provider to the module method on each get(). The result is null-checked, and the
 * factory stores only the module and the provider.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.navigation.preview.PreviewHandler;
import net.ixdavel.pellatia.intent.DestinationDeepLinkIntentConsumer;

public final class MapActivityModule_ProvideDestinationDeepLinkIntentConsumerFactory implements Factory<DestinationDeepLinkIntentConsumer> {
  private final MapActivityModule module;

  private final Provider<PreviewHandler> previewHandlerProvider;

  public MapActivityModule_ProvideDestinationDeepLinkIntentConsumerFactory(MapActivityModule module,
      Provider<PreviewHandler> previewHandlerProvider) {
    this.module = module;
    this.previewHandlerProvider = previewHandlerProvider;
  }

  @Override
  public DestinationDeepLinkIntentConsumer get() {
    return provideDestinationDeepLinkIntentConsumer(module, previewHandlerProvider.get());
  }

  public static MapActivityModule_ProvideDestinationDeepLinkIntentConsumerFactory create(
      MapActivityModule module, Provider<PreviewHandler> previewHandlerProvider) {
    return new MapActivityModule_ProvideDestinationDeepLinkIntentConsumerFactory(module, previewHandlerProvider);
  }

  public static DestinationDeepLinkIntentConsumer provideDestinationDeepLinkIntentConsumer(
      MapActivityModule instance, PreviewHandler previewHandler) {
    // A null result from the module method raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideDestinationDeepLinkIntentConsumer(previewHandler));
  }
}
