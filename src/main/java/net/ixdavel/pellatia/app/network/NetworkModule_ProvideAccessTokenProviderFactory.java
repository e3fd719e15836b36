/*
 * Dagger factory for the AccessTokenProvider, which NetworkModule builds from the shared
 * NetworkClient. Its output feeds the authenticator factory.
 */
package net.ixdavel.pellatia.app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.network.NetworkClient;
import net.ixdavel.pellatia.core.common.network.token.AccessTokenProvider;

public final class NetworkModule_ProvideAccessTokenProviderFactory implements Factory<AccessTokenProvider> {
  private final NetworkModule module;

  private final Provider<NetworkClient> networkClientProvider;

  public NetworkModule_ProvideAccessTokenProviderFactory(NetworkModule module,
      Provider<NetworkClient> networkClientProvider) {
    this.module = module;
    this.networkClientProvider = networkClientProvider;
  }

  @Override
  public AccessTokenProvider get() {
    // Resolves the network client on every call, then delegates to the module.
    return provideAccessTokenProvider(module, networkClientProvider.get());
  }

  public static NetworkModule_ProvideAccessTokenProviderFactory create(NetworkModule module,
      Provider<NetworkClient> networkClientProvider) {
    return new NetworkModule_ProvideAccessTokenProviderFactory(module, networkClientProvider);
  }

  public static AccessTokenProvider provideAccessTokenProvider(NetworkModule instance,
      NetworkClient networkClient) {
    // A null result from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAccessTokenProvider(networkClient));
  }
}
