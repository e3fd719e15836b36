/*
 * Creates the MessageProvider by passing four dependencies (config, HTTP client, Gson and a
 * RetrofitMessageProvider.QueryParameterProvider) to MessageModule.providerMessageProvider. Each
 * dependency is held as a Provider and resolved only when get runs, so building this factory
 * creates none of them. The static create does nothing beyond calling the constructor, and get
 * forwards to the static providerMessageProvider, which adds the null check on the module's
 * result.
 */
package net.ixdavel.pellatia.message;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.message.provider.MessageProvider;
import net.ixdavel.pellatia.message.provider.RetrofitMessageProvider;

import okhttp3.OkHttpClient;

public final class MessageModule_ProviderMessageProviderFactory implements Factory<MessageProvider> {
  private final MessageModule module;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<RetrofitMessageProvider.QueryParameterProvider> queryParameterProvider;

  public MessageModule_ProviderMessageProviderFactory(MessageModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider,
      Provider<RetrofitMessageProvider.QueryParameterProvider> queryParameterProvider) {
    this.module = module;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
    this.queryParameterProvider = queryParameterProvider;
  }

  @Override
  public MessageProvider get() {
    // The providers are resolved left to right on each call; if one of them throws, the later ones
    // are never asked and no MessageProvider is built.
    return providerMessageProvider(module, pellatiaConfigProvider.get(), okHttpClientProvider.get(), gsonProvider.get(), queryParameterProvider.get());
  }

  public static MessageModule_ProviderMessageProviderFactory create(MessageModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider,
      Provider<RetrofitMessageProvider.QueryParameterProvider> queryParameterProvider) {
    return new MessageModule_ProviderMessageProviderFactory(module, pellatiaConfigProvider, okHttpClientProvider, gsonProvider, queryParameterProvider);
  }

  /**
   * Accepts already resolved values, so a caller can build the provider without any Provider
   * objects; a null from the module method still throws here.
   */
  public static MessageProvider providerMessageProvider(MessageModule instance,
      PellatiaConfig pellatiaConfig, OkHttpClient okHttpClient, Gson gson,
      RetrofitMessageProvider.QueryParameterProvider queryParameterProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providerMessageProvider(pellatiaConfig, okHttpClient, gson, queryParameterProvider));
  }
}
