/*
 * Supplies BeaconInfoProvider by resolving four dependencies from their Providers and passing them
 * to BeaconInfoModule.provideBeaconProvider: the Executor, PellatiaConfig, OkHttpClient and Gson.
 * The static create method builds the factory. The static provideBeaconProvider method lets code
 * that already holds the four dependencies skip the Providers.
 */
package net.ixdavel.pellatia.feature.beacon.provider;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.ixdavel.multiplatform.beacon.info.provider.BeaconInfoProvider;
import net.ixdavel.pellatia.core.PellatiaConfig;

import okhttp3.OkHttpClient;

public final class BeaconInfoModule_ProvideBeaconProviderFactory implements Factory<BeaconInfoProvider> {
  private final BeaconInfoModule module;

  private final Provider<Executor> executorServiceProvider;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public BeaconInfoModule_ProvideBeaconProviderFactory(BeaconInfoModule module,
      Provider<Executor> executorServiceProvider, Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.executorServiceProvider = executorServiceProvider;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BeaconInfoProvider get() {
    // The Providers are resolved in the module method's parameter order on every call. Each get()
    // therefore builds a fresh Retrofit instance and proxy, and this factory keeps none of them.
    return provideBeaconProvider(module, executorServiceProvider.get(), pellatiaConfigProvider.get(), okHttpClientProvider.get(), gsonProvider.get());
  }

  public static BeaconInfoModule_ProvideBeaconProviderFactory create(BeaconInfoModule module,
      Provider<Executor> executorServiceProvider, Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new BeaconInfoModule_ProvideBeaconProviderFactory(module, executorServiceProvider, pellatiaConfigProvider, okHttpClientProvider, gsonProvider);
  }

  public static BeaconInfoProvider provideBeaconProvider(BeaconInfoModule instance,
      Executor executorService, PellatiaConfig pellatiaConfig, OkHttpClient okHttpClient, Gson gson) {
    // A null return from the module method becomes a NullPointerException here instead of reaching
    // the code that asked for the provider.
    return Preconditions.checkNotNullFromProvides(instance.provideBeaconProvider(executorService, pellatiaConfig, okHttpClient, gson));
  }
}
