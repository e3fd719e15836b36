/*
 * Dagger factory for the NetworkClient, which NetworkModule builds with no further dependencies.
 * The token provider and analytics handler factories consume it.
 */
package net.ixdavel.pellatia.app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.multiplatform.network.NetworkClient;

public final class NetworkModule_ProvideNetworkClientFactory implements Factory<NetworkClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideNetworkClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public NetworkClient get() {
    return provideNetworkClient(module);
  }

  public static NetworkModule_ProvideNetworkClientFactory create(NetworkModule module) {
    return new NetworkModule_ProvideNetworkClientFactory(module);
  }

  public static NetworkClient provideNetworkClient(NetworkModule instance) {
    // A null client from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkClient());
  }
}
