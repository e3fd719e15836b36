/*
 * Dagger factory that supplies a LifecycleAwareNearestNeighbourActivator. get() resolves a
 * Handler, Context, NearestNeighbourClient and NearestNeighbourLayer from their providers and
 * passes them, in that order, to
 * NearestNeighbourModule.providePreferenceAwareNearestNeighbourActivator through a static proxy.
 * The proxy rejects a null result.
 */
package com.ixdavel.pellatia.neighbour;

import android.content.Context;
import android.os.Handler;

import com.ixdavel.pellatia.neighbour.communication.NearestNeighbourClient;
import com.ixdavel.pellatia.neighbour.map.NearestNeighbourLayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NearestNeighbourModule_ProvidePreferenceAwareNearestNeighbourActivatorFactory implements Factory<LifecycleAwareNearestNeighbourActivator> {
  /**
   * The module whose provider method builds the activator; the same instance is used on every
   * get() call.
   */
  private final NearestNeighbourModule module;

  private final Provider<Handler> handlerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<NearestNeighbourClient> nearestNeighbourClientProvider;

  private final Provider<NearestNeighbourLayer> nearestNeighbourLayerProvider;

  /**
   * Private, so instances come only from create. It stores references and calls no provider, so
   * dependencies are resolved later, in get().
   */
  private NearestNeighbourModule_ProvidePreferenceAwareNearestNeighbourActivatorFactory(NearestNeighbourModule module, Provider<Handler> handlerProvider, Provider<Context> contextProvider, Provider<NearestNeighbourClient> nearestNeighbourClientProvider, Provider<NearestNeighbourLayer> nearestNeighbourLayerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
    this.contextProvider = contextProvider;
    this.nearestNeighbourClientProvider = nearestNeighbourClientProvider;
    this.nearestNeighbourLayerProvider = nearestNeighbourLayerProvider;
  }

  @Override
  public LifecycleAwareNearestNeighbourActivator get() {
    // Each call asks all four providers again and calls the module method again. Nothing is cached
    // here, so whether the same activator comes back depends on the providers and the module.
    // Arguments are evaluated left to right, so if one provider throws, the providers after it are
    // never called.
    return providePreferenceAwareNearestNeighbourActivator(module, handlerProvider.get(), contextProvider.get(), nearestNeighbourClientProvider.get(), nearestNeighbourLayerProvider.get());
  }

  public static NearestNeighbourModule_ProvidePreferenceAwareNearestNeighbourActivatorFactory create(NearestNeighbourModule module, Provider<Handler> handlerProvider, Provider<Context> contextProvider, Provider<NearestNeighbourClient> nearestNeighbourClientProvider, Provider<NearestNeighbourLayer> nearestNeighbourLayerProvider) {
    return new NearestNeighbourModule_ProvidePreferenceAwareNearestNeighbourActivatorFactory(module, handlerProvider, contextProvider, nearestNeighbourClientProvider, nearestNeighbourLayerProvider);
  }

  /**
   * Proxies {@link NearestNeighbourModule#providePreferenceAwareNearestNeighbourActivator}.
   */
  public static LifecycleAwareNearestNeighbourActivator providePreferenceAwareNearestNeighbourActivator(NearestNeighbourModule instance, Handler handler, Context context, NearestNeighbourClient nearestNeighbourClient, NearestNeighbourLayer nearestNeighbourLayer) {
    // checkNotNullFromProvides returns the value unchanged but throws a NullPointerException when
    // the module method returns null, so get() never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.providePreferenceAwareNearestNeighbourActivator(handler, context, nearestNeighbourClient, nearestNeighbourLayer));
  }
}
