/*
 * Builds a NearestNeighbourRepository each time the dependency graph asks for one. get takes a
 * fresh client from the held provider and hands it, with the module, to the static
 * providesNearestNeighbourRepository, which calls the module's method and rejects a null result.
 * The constructor is private, so instances come only from create.
 */
package com.ixdavel.pellatia.neighbour;

import com.ixdavel.pellatia.neighbour.communication.NearestNeighbourClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NearestNeighbourModule_ProvidesNearestNeighbourRepositoryFactory implements Factory<NearestNeighbourRepository> {
  private final NearestNeighbourModule module;

  private final Provider<NearestNeighbourClient> nearestNeighbourClientProvider;

  private NearestNeighbourModule_ProvidesNearestNeighbourRepositoryFactory(NearestNeighbourModule module, Provider<NearestNeighbourClient> nearestNeighbourClientProvider) {
    this.module = module;
    this.nearestNeighbourClientProvider = nearestNeighbourClientProvider;
  }

  @Override
  public NearestNeighbourRepository get() {
    // The client is fetched from the provider on every call rather than kept in a field, and each
    // call builds a new repository.
    return providesNearestNeighbourRepository(module, nearestNeighbourClientProvider.get());
  }

  public static NearestNeighbourModule_ProvidesNearestNeighbourRepositoryFactory create(NearestNeighbourModule module, Provider<NearestNeighbourClient> nearestNeighbourClientProvider) {
    return new NearestNeighbourModule_ProvidesNearestNeighbourRepositoryFactory(module, nearestNeighbourClientProvider);
  }

  /**
   * Proxies {@link NearestNeighbourModule#providesNearestNeighbourRepository}.
   */
  public static NearestNeighbourRepository providesNearestNeighbourRepository(NearestNeighbourModule instance, NearestNeighbourClient nearestNeighbourClient) {
    // checkNotNullFromProvides throws if the module method returns null, so get never yields null.
    return Preconditions.checkNotNullFromProvides(instance.providesNearestNeighbourRepository(nearestNeighbourClient));
  }
}
