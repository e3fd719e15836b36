package net.ixdavel.pellatia.feature.eslot;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.eslot.provider.ESlotTourProvider;

import okhttp3.OkHttpClient;

/**
 * Factory for ESlotTourProvider, backed by OkHttpClient and Gson providers.
 */
public final class ESlotModule_ProvideESlotTourProviderFactory implements Factory<ESlotTourProvider> {
  private final ESlotModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public ESlotModule_ProvideESlotTourProviderFactory(ESlotModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ESlotTourProvider get() {
    // Resolves both providers and calls the module method again on each call.
    return provideESlotTourProvider(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  public static ESlotModule_ProvideESlotTourProviderFactory create(ESlotModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new ESlotModule_ProvideESlotTourProviderFactory(module, okHttpClientProvider, gsonProvider);
  }

  public static ESlotTourProvider provideESlotTourProvider(ESlotModule instance,
      OkHttpClient okHttpClient, Gson gson) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideESlotTourProvider(okHttpClient, gson));
  }
}
