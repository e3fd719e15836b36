/*
 * Dagger factory for the AccessTokenRepository, which NetworkModule builds solely from the
 * AccessTokenAuthenticator. It therefore sits at the end of the chain from network client to token
 * provider to authenticator to repository.
 */
package net.ixdavel.pellatia.app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.network.token.AccessTokenAuthenticator;
import net.ixdavel.pellatia.core.common.network.token.AccessTokenRepository;

public final class NetworkModule_ProvideAccessTokenRepositoryFactory implements Factory<AccessTokenRepository> {
  private final NetworkModule module;

  private final Provider<AccessTokenAuthenticator> accessTokenAuthenticatorProvider;

  public NetworkModule_ProvideAccessTokenRepositoryFactory(NetworkModule module,
      Provider<AccessTokenAuthenticator> accessTokenAuthenticatorProvider) {
    this.module = module;
    this.accessTokenAuthenticatorProvider = accessTokenAuthenticatorProvider;
  }

  @Override
  public AccessTokenRepository get() {
    // The authenticator is fetched on every call, so an unscoped authenticator binding gives each
    // repository its own instance.
    return provideAccessTokenRepository(module, accessTokenAuthenticatorProvider.get());
  }

  public static NetworkModule_ProvideAccessTokenRepositoryFactory create(NetworkModule module,
      Provider<AccessTokenAuthenticator> accessTokenAuthenticatorProvider) {
    return new NetworkModule_ProvideAccessTokenRepositoryFactory(module, accessTokenAuthenticatorProvider);
  }

  public static AccessTokenRepository provideAccessTokenRepository(NetworkModule instance,
      AccessTokenAuthenticator accessTokenAuthenticator) {
    // A null repository from the module fails with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAccessTokenRepository(accessTokenAuthenticator));
  }
}
