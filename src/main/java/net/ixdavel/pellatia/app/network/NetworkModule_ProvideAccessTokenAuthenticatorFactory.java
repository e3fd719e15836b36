/*
 * Dagger factory for the AccessTokenAuthenticator, which NetworkModule builds from an
 * AuthenticationConfig and an AccessTokenProvider. The access-token repository factory and the
 * client-builder-provider factory both take this authenticator as input, so its binding shapes
 * both of them.
 */
package net.ixdavel.pellatia.app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.network.token.AccessTokenAuthenticator;
import net.ixdavel.pellatia.core.common.network.token.AccessTokenProvider;
import net.ixdavel.pellatia.core.common.network.token.AuthenticationConfig;

public final class NetworkModule_ProvideAccessTokenAuthenticatorFactory implements Factory<AccessTokenAuthenticator> {
  private final NetworkModule module;

  private final Provider<AuthenticationConfig> authenticationConfigProvider;

  private final Provider<AccessTokenProvider> accessTokenProvider;

  public NetworkModule_ProvideAccessTokenAuthenticatorFactory(NetworkModule module,
      Provider<AuthenticationConfig> authenticationConfigProvider,
      Provider<AccessTokenProvider> accessTokenProvider) {
    this.module = module;
    this.authenticationConfigProvider = authenticationConfigProvider;
    this.accessTokenProvider = accessTokenProvider;
  }

  @Override
  public AccessTokenAuthenticator get() {
    // The config is resolved before the token provider, and both are fetched again on every call.
    return provideAccessTokenAuthenticator(module, authenticationConfigProvider.get(), accessTokenProvider.get());
  }

  public static NetworkModule_ProvideAccessTokenAuthenticatorFactory create(NetworkModule module,
      Provider<AuthenticationConfig> authenticationConfigProvider,
      Provider<AccessTokenProvider> accessTokenProvider) {
    // Static creator that mirrors the constructor and performs no resolution yet.
    return new NetworkModule_ProvideAccessTokenAuthenticatorFactory(module, authenticationConfigProvider, accessTokenProvider);
  }

  public static AccessTokenAuthenticator provideAccessTokenAuthenticator(NetworkModule instance,
      AuthenticationConfig authenticationConfig, AccessTokenProvider accessTokenProvider) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAccessTokenAuthenticator(authenticationConfig, accessTokenProvider));
  }
}
