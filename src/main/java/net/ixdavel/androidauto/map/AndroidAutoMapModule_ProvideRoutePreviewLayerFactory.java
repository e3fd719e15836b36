/*
 * Supplies the RoutePreviewLayer by resolving an Executor and the route detach state through their
 * Providers and passing them to AndroidAutoMapModule.provideRoutePreviewLayer. The static helper
 * rejects a null result, and each get call goes back to the module.
 */
package net.ixdavel.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.ixdavel.androidauto.map.layer.RoutePreviewLayer;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;

public final class AndroidAutoMapModule_ProvideRoutePreviewLayerFactory implements Factory<RoutePreviewLayer> {
  private final AndroidAutoMapModule module;

  /**
   * The executor is forwarded to the module untouched; the factory runs nothing on it.
   */
  private final Provider<Executor> executorProvider;

  private final Provider<RouteDetachStateProvider> detachStateProvider;

  public AndroidAutoMapModule_ProvideRoutePreviewLayerFactory(AndroidAutoMapModule module,
      Provider<Executor> executorProvider,
      Provider<RouteDetachStateProvider> detachStateProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.detachStateProvider = detachStateProvider;
  }

  @Override
  public RoutePreviewLayer get() {
    // The executor is resolved before the detach state; if either provider throws, the module is
    // not called.
    return provideRoutePreviewLayer(module, executorProvider.get(), detachStateProvider.get());
  }

  public static AndroidAutoMapModule_ProvideRoutePreviewLayerFactory create(
      AndroidAutoMapModule module, Provider<Executor> executorProvider,
      Provider<RouteDetachStateProvider> detachStateProvider) {
    return new AndroidAutoMapModule_ProvideRoutePreviewLayerFactory(module, executorProvider, detachStateProvider);
  }

  public static RoutePreviewLayer provideRoutePreviewLayer(AndroidAutoMapModule instance,
      Executor executor, RouteDetachStateProvider detachStateProvider) {
    // Callable directly with ready values, skipping the providers; throws a NullPointerException
    // if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRoutePreviewLayer(executor, detachStateProvider));
  }
}
