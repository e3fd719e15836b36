/*
 * Dagger factory for the HttpClientBuilderProvider that the logging client, access-token client
 * and basic-auth client factories all depend on. It gathers a metadata interceptor, an HTTP
 * logging interceptor, the access-token authenticator and a timeout interceptor, and lets
 * NetworkModule assemble the builder provider from them. Any change to these inputs therefore
 * reaches every client built from the result.
 */
package net.ixdavel.pellatia.app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.app.MetaDataInterceptor;
import net.ixdavel.pellatia.core.common.network.token.AccessTokenAuthenticator;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideClientProviderFactory implements Factory<HttpClientBuilderProvider> {
  private final NetworkModule module;

  private final Provider<MetaDataInterceptor> metaDataInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<AccessTokenAuthenticator> accessTokenAuthenticatorProvider;

  /**
   * Typed only as Interceptor, unlike the other two interceptor fields.
   */
  private final Provider<Interceptor> timeoutInterceptorProvider;

  public NetworkModule_ProvideClientProviderFactory(NetworkModule module,
      Provider<MetaDataInterceptor> metaDataInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<AccessTokenAuthenticator> accessTokenAuthenticatorProvider,
      Provider<Interceptor> timeoutInterceptorProvider) {
    this.module = module;
    this.metaDataInterceptorProvider = metaDataInterceptorProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.accessTokenAuthenticatorProvider = accessTokenAuthenticatorProvider;
    this.timeoutInterceptorProvider = timeoutInterceptorProvider;
  }

  @Override
  public HttpClientBuilderProvider get() {
    // All four dependencies are resolved on each call, in the order metadata, logging,
    // authenticator, timeout. The authenticator is the same binding the repository factory
    // requests.
    return provideClientProvider(module, metaDataInterceptorProvider.get(), httpLoggingInterceptorProvider.get(), accessTokenAuthenticatorProvider.get(), timeoutInterceptorProvider.get());
  }

  public static NetworkModule_ProvideClientProviderFactory create(NetworkModule module,
      Provider<MetaDataInterceptor> metaDataInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<AccessTokenAuthenticator> accessTokenAuthenticatorProvider,
      Provider<Interceptor> timeoutInterceptorProvider) {
    // Static creator that takes the same five arguments as the constructor.
    return new NetworkModule_ProvideClientProviderFactory(module, metaDataInterceptorProvider, httpLoggingInterceptorProvider, accessTokenAuthenticatorProvider, timeoutInterceptorProvider);
  }

  public static HttpClientBuilderProvider provideClientProvider(NetworkModule instance,
      MetaDataInterceptor metaDataInterceptor,
      HttpLoggingInterceptor httpLoggingInterceptor,
      AccessTokenAuthenticator accessTokenAuthenticator, Interceptor timeoutInterceptor) {
    // A null builder provider from the module fails with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideClientProvider(metaDataInterceptor, httpLoggingInterceptor, accessTokenAuthenticator, timeoutInterceptor));
  }
}
