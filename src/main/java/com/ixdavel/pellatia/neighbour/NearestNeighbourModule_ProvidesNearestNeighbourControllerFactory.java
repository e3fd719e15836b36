package com.ixdavel.pellatia.neighbour;

import com.ixdavel.pellatia.neighbour.communication.NearestNeighbourClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The product bound here is NearestNeighbourRepository, so injection sites must ask for that type.
 * It depends only on the client.
 */
public final class NearestNeighbourModule_ProvidesNearestNeighbourControllerFactory implements Factory<NearestNeighbourRepository> {
  private final NearestNeighbourModule module;

  private final Provider<NearestNeighbourClient> nearestNeighbourClientProvider;

  private NearestNeighbourModule_ProvidesNearestNeighbourControllerFactory(NearestNeighbourModule module, Provider<NearestNeighbourClient> nearestNeighbourClientProvider) {
    this.module = module;
    this.nearestNeighbourClientProvider = nearestNeighbourClientProvider;
  }

  @Override
  public NearestNeighbourRepository get() {
    // The client provider is queried on each call, and each call asks the module for a new
    // repository.
    return providesNearestNeighbourController(module, nearestNeighbourClientProvider.get());
  }

  public static NearestNeighbourModule_ProvidesNearestNeighbourControllerFactory create(NearestNeighbourModule module, Provider<NearestNeighbourClient> nearestNeighbourClientProvider) {
    return new NearestNeighbourModule_ProvidesNearestNeighbourControllerFactory(module, nearestNeighbourClientProvider);
  }

  /**
   * Proxies {@link NearestNeighbourModule#providesNearestNeighbourController}.
   */
  public static NearestNeighbourRepository providesNearestNeighbourController(NearestNeighbourModule instance, NearestNeighbourClient nearestNeighbourClient) {
    // A null repository from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesNearestNeighbourController(nearestNeighbourClient));
  }
}
