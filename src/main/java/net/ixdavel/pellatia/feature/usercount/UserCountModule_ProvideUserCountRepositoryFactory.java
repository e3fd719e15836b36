/*
 * Supplies a UserCountRepository by taking a UserCountProvider from its provider and passing it to
 * provideUserCountRepository on UserCountModule.INSTANCE. Together with the provider factory in
 * this package it forms the chain from network client to provider to repository.
 */
package net.ixdavel.pellatia.feature.usercount;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.pellatia.feature.usercount.data.provider.UserCountProvider;
import net.ixdavel.pellatia.feature.usercount.domain.repository.UserCountRepository;

public final class UserCountModule_ProvideUserCountRepositoryFactory implements Factory<UserCountRepository> {
  private final Provider<UserCountProvider> userCountProvider;

  public UserCountModule_ProvideUserCountRepositoryFactory(
      Provider<UserCountProvider> userCountProvider) {
    this.userCountProvider = userCountProvider;
  }

  @Override
  public UserCountRepository get() {
    return provideUserCountRepository(userCountProvider.get());
  }

  public static UserCountModule_ProvideUserCountRepositoryFactory create(
      Provider<UserCountProvider> userCountProvider) {
    return new UserCountModule_ProvideUserCountRepositoryFactory(userCountProvider);
  }

  /**
   * A null return from the module method triggers a NullPointerException from
   * checkNotNullFromProvides instead of being handed on to dependents.
   */
  public static UserCountRepository provideUserCountRepository(
      UserCountProvider userCountProvider) {
    return Preconditions.checkNotNullFromProvides(UserCountModule.INSTANCE.provideUserCountRepository(userCountProvider));
  }
}
