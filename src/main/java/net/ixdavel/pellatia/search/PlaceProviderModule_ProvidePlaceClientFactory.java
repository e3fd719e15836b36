/*
 * Produces a PlaceClient by resolving the PellatiaConfig, Gson and OkHttpClient providers and passing
 * them to PlaceProviderModule.providePlaceClient. get only gathers values and delegates; the
 * static helper both calls the module and rejects a null result, so every path to a PlaceClient
 * goes through that check.
 */
package net.ixdavel.pellatia.search;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.search.provider.bff.infrastructure.PlaceClient;

import okhttp3.OkHttpClient;

public final class PlaceProviderModule_ProvidePlaceClientFactory implements Factory<PlaceClient> {
  private final PlaceProviderModule module;

  private final Provider<PellatiaConfig> configProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public PlaceProviderModule_ProvidePlaceClientFactory(PlaceProviderModule module,
      Provider<PellatiaConfig> configProvider, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public PlaceClient get() {
    // Argument order is config, gson, then okHttpClient, matching the static method's signature;
    // in the message factory the HTTP client comes before Gson instead.
    return providePlaceClient(module, configProvider.get(), gsonProvider.get(), okHttpClientProvider.get());
  }

  public static PlaceProviderModule_ProvidePlaceClientFactory create(PlaceProviderModule module,
      Provider<PellatiaConfig> configProvider, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new PlaceProviderModule_ProvidePlaceClientFactory(module, configProvider, gsonProvider, okHttpClientProvider);
  }

  public static PlaceClient providePlaceClient(PlaceProviderModule instance, PellatiaConfig config,
      Gson gson, OkHttpClient okHttpClient) {
    // A null returned by the module method surfaces here as a NullPointerException rather than
    // later inside search code.
    return Preconditions.checkNotNullFromProvides(instance.providePlaceClient(config, gson, okHttpClient));
  }
}
