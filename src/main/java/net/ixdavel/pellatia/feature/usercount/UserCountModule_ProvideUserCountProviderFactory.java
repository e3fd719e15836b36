/*
 * Supplies a UserCountProvider by resolving a NetworkClient and handing it to
 * provideUserCountProvider on the shared UserCountModule.INSTANCE, so no module object is held or
 * passed in.
 */
package net.ixdavel.pellatia.feature.usercount;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.network.NetworkClient;
import net.ixdavel.pellatia.feature.usercount.data.provider.UserCountProvider;

public final class UserCountModule_ProvideUserCountProviderFactory implements Factory<UserCountProvider> {
  private final Provider<NetworkClient> networkClientProvider;

  public UserCountModule_ProvideUserCountProviderFactory(
      Provider<NetworkClient> networkClientProvider) {
    this.networkClientProvider = networkClientProvider;
  }

  /**
   * The network client provider is asked on every call, then its value goes straight to the static
   * method.
   */
  @Override
  public UserCountProvider get() {
    return provideUserCountProvider(networkClientProvider.get());
  }

  public static UserCountModule_ProvideUserCountProviderFactory create(
      Provider<NetworkClient> networkClientProvider) {
    return new UserCountModule_ProvideUserCountProviderFactory(networkClientProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
   * non-null UserCountProvider is the only possible result.
   */
  public static UserCountProvider provideUserCountProvider(NetworkClient networkClient) {
    return Preconditions.checkNotNullFromProvides(UserCountModule.INSTANCE.provideUserCountProvider(networkClient));
  }
}
