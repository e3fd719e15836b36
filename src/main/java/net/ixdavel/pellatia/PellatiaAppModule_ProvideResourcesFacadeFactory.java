/*
 * Produces the ResourcesFacade binding from a NetworkClient, which goes to PellatiaAppModule
 * through the static provideResourcesFacade. The factory keeps only the NetworkClient provider and
 * asks it for a client on every get(), so how often a client is created depends on that provider.
 */
package net.ixdavel.pellatia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.network.NetworkClient;
import net.ixdavel.multiplatform.resources.ResourcesFacade;

public final class PellatiaAppModule_ProvideResourcesFacadeFactory implements Factory<ResourcesFacade> {
  private final Provider<NetworkClient> networkClientProvider;

  private PellatiaAppModule_ProvideResourcesFacadeFactory(
      Provider<NetworkClient> networkClientProvider) {
    this.networkClientProvider = networkClientProvider;
  }

  @Override
  public ResourcesFacade get() {
    // No caching happens here: two get() calls run the module method twice.
    return provideResourcesFacade(networkClientProvider.get());
  }

  public static PellatiaAppModule_ProvideResourcesFacadeFactory create(
      Provider<NetworkClient> networkClientProvider) {
    return new PellatiaAppModule_ProvideResourcesFacadeFactory(networkClientProvider);
  }

  /**
   * PellatiaAppModule.INSTANCE is reached statically, so no module object is stored. A null result
   * throws NullPointerException.
   */
  public static ResourcesFacade provideResourcesFacade(NetworkClient networkClient) {
    return Preconditions.checkNotNullFromProvides(PellatiaAppModule.INSTANCE.provideResourcesFacade(networkClient));
  }
}
