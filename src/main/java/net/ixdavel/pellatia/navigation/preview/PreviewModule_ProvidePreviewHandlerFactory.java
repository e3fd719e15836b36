/*
 * Dagger factory for PreviewHandler. It fetches the context provider, the preview layer and the
 * navigation SDK from its providers and passes them to PreviewModule.providePreviewHandler.
 * Construction and create() only store references, so all the work happens in get(). The static
 * providePreviewHandler performs the call and the null check for callers that already hold the
 * values.
 */
package net.ixdavel.pellatia.navigation.preview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.navigation.preview.PreviewHandler;
import net.ixdavel.pellatia.feature.navigation.preview.PreviewLayer;

public final class PreviewModule_ProvidePreviewHandlerFactory implements Factory<PreviewHandler> {
  /**
   * The module instance the handler method is called on. One module object serves every get().
   */
  private final PreviewModule module;

  private final Provider<ContextProvider> contextProvider;

  /**
   * Resolving this provider may in turn trigger the PreviewLayer factory, because the handler
   * depends on the layer.
   */
  private final Provider<PreviewLayer> previewLayerProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public PreviewModule_ProvidePreviewHandlerFactory(PreviewModule module,
      Provider<ContextProvider> contextProvider, Provider<PreviewLayer> previewLayerProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.previewLayerProvider = previewLayerProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public PreviewHandler get() {
    // This class caches nothing. Every get() resolves all three providers, in argument order, and
    // builds a new FragmentPreviewHandler.
    return providePreviewHandler(module, contextProvider.get(), previewLayerProvider.get(), navigationSdkProvider.get());
  }

  public static PreviewModule_ProvidePreviewHandlerFactory create(PreviewModule module,
      Provider<ContextProvider> contextProvider, Provider<PreviewLayer> previewLayerProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new PreviewModule_ProvidePreviewHandlerFactory(module, contextProvider, previewLayerProvider, navigationSdkProvider);
  }

  public static PreviewHandler providePreviewHandler(PreviewModule instance,
      ContextProvider contextProvider, PreviewLayer previewLayer, NavigationSdk navigationSdk) {
    // Throws NullPointerException if the module returns null. Callers with resolved values can use
    // this static method without a factory instance.
    return Preconditions.checkNotNullFromProvides(instance.providePreviewHandler(contextProvider, previewLayer, navigationSdk));
  }
}
