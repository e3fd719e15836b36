/*
 * Dagger factory for an OkHttpClient meant for basic authentication. NetworkModule combines the
 * shared builder provider with the AuthenticationConfig to produce it.
 */
package net.ixdavel.pellatia.app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.network.token.AuthenticationConfig;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideBasicAuthClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpClientBuilderProvider> httpClientBuilderProvider;

  /**
   * The same config type the authenticator factory consumes, so both clients read credentials
   * settings from one binding.
   */
  private final Provider<AuthenticationConfig> authenticationConfigProvider;

  public NetworkModule_ProvideBasicAuthClientFactory(NetworkModule module,
      Provider<HttpClientBuilderProvider> httpClientBuilderProvider,
      Provider<AuthenticationConfig> authenticationConfigProvider) {
    this.module = module;
    this.httpClientBuilderProvider = httpClientBuilderProvider;
    this.authenticationConfigProvider = authenticationConfigProvider;
  }

  @Override
  public OkHttpClient get() {
    // The builder provider and the authentication config are resolved on every call.
    return provideBasicAuthClient(module, httpClientBuilderProvider.get(), authenticationConfigProvider.get());
  }

  public static NetworkModule_ProvideBasicAuthClientFactory create(NetworkModule module,
      Provider<HttpClientBuilderProvider> httpClientBuilderProvider,
      Provider<AuthenticationConfig> authenticationConfigProvider) {
    // Creates the factory without resolving any dependency yet.
    return new NetworkModule_ProvideBasicAuthClientFactory(module, httpClientBuilderProvider, authenticationConfigProvider);
  }

  public static OkHttpClient provideBasicAuthClient(NetworkModule instance,
      HttpClientBuilderProvider httpClientBuilderProvider, AuthenticationConfig authenticationConfig) {
    // A null client from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBasicAuthClient(httpClientBuilderProvider, authenticationConfig));
  }
}
