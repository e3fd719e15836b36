/*
 * Dagger factory that turns the module's provideESlotTourProvider method into a Factory of
 * ESlotTourProvider. The constructor only stores the module and three providers, and nothing is
 * resolved until get(). That call fetches the config, HTTP client and Gson instance and hands them
 * to the module, yielding an HttpESlotTourProvider pointed at the config's service URL.
 */
package net.ixdavel.pellatia.feature.eslot;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.feature.eslot.provider.ESlotTourProvider;

import okhttp3.OkHttpClient;

/**
 * Factory for ESlotTourProvider, backed by PellatiaConfig, OkHttpClient and Gson providers.
 */
public final class ESlotModule_ProvideESlotTourProviderFactory implements Factory<ESlotTourProvider> {
  private final ESlotModule module;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public ESlotModule_ProvideESlotTourProviderFactory(ESlotModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ESlotTourProvider get() {
    // Resolves all providers and calls the module method again on each call.
    return provideESlotTourProvider(module, pellatiaConfigProvider.get(), okHttpClientProvider.get(), gsonProvider.get());
  }

  /**
   * Static creator that does nothing beyond passing its arguments to the constructor.
   */
  public static ESlotModule_ProvideESlotTourProviderFactory create(ESlotModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new ESlotModule_ProvideESlotTourProviderFactory(module, pellatiaConfigProvider, okHttpClientProvider, gsonProvider);
  }

  public static ESlotTourProvider provideESlotTourProvider(ESlotModule instance,
      PellatiaConfig pellatiaConfig, OkHttpClient okHttpClient, Gson gson) {
    // checkNotNullFromProvides makes a null result from the module fail fast with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideESlotTourProvider(pellatiaConfig, okHttpClient, gson));
  }
}
