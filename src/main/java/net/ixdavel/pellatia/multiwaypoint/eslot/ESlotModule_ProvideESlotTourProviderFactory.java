/*
 * Factory that supplies the ESlotTourProvider binding. It resolves an OkHttp client and a Gson
 * instance and calls the module method, which returns the HTTP implementation.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.multiwaypoint.eslot.provider.ESlotTourProvider;

import okhttp3.OkHttpClient;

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
    // Each call builds a new provider object from a freshly resolved client and Gson, and nothing
    // is cached here.
    return provideESlotTourProvider(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  public static ESlotModule_ProvideESlotTourProviderFactory create(ESlotModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new ESlotModule_ProvideESlotTourProviderFactory(module, okHttpClientProvider, gsonProvider);
  }

  public static ESlotTourProvider provideESlotTourProvider(ESlotModule module,
      OkHttpClient okHttpClient, Gson gson) {
    // Throws a NullPointerException if the module yields null, instead of returning a null
    // provider.
    return Preconditions.checkNotNullFromProvides(module.provideESlotTourProvider(okHttpClient, gson));
  }
}
