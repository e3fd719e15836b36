/*
 * Implements Dagger's Factory for GeoIntentConsumer.DataHandler by delegating to
 * MapActivityModule.provideDataHandler. Each get() takes one fresh value from each of the three
 * providers and passes them through the static method, which null-checks the result. The factory
 * itself caches nothing.
 */
package net.ixdavel.pellatia.app;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.navigation.preview.PreviewHandler;
import net.ixdavel.pellatia.intent.GeoIntentConsumer;

public final class MapActivityModule_ProvideDataHandlerFactory implements Factory<GeoIntentConsumer.DataHandler> {
  private final MapActivityModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<PreviewHandler> previewHandlerProvider;

  public MapActivityModule_ProvideDataHandlerFactory(MapActivityModule module,
      Provider<ContextProvider> contextProvider, Provider<Handler> handlerProvider,
      Provider<PreviewHandler> previewHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
    this.previewHandlerProvider = previewHandlerProvider;
  }

  @Override
  public GeoIntentConsumer.DataHandler get() {
    // Queries the providers in the order context, handler, preview handler, once each per call.
    return provideDataHandler(module, contextProvider.get(), handlerProvider.get(), previewHandlerProvider.get());
  }

  public static MapActivityModule_ProvideDataHandlerFactory create(MapActivityModule module,
      Provider<ContextProvider> contextProvider, Provider<Handler> handlerProvider,
      Provider<PreviewHandler> previewHandlerProvider) {
    return new MapActivityModule_ProvideDataHandlerFactory(module, contextProvider, handlerProvider, previewHandlerProvider);
  }

  public static GeoIntentConsumer.DataHandler provideDataHandler(MapActivityModule instance,
      ContextProvider contextProvider, Handler handler, PreviewHandler previewHandler) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null,
    // rather than letting null into the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideDataHandler(contextProvider, handler, previewHandler));
  }
}
