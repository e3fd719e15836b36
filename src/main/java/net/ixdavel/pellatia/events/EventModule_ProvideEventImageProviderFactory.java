/*
 * Builds the event ImageProvider: each get() pulls PellatiaConfig and OkHttpClient from their
 * Providers and passes them to the module's provideEventImageProvider.
 * Preconditions.checkNotNullFromProvides rejects a null result.
 */
package net.ixdavel.pellatia.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.PellatiaConfig;

import okhttp3.OkHttpClient;

public final class EventModule_ProvideEventImageProviderFactory implements Factory<ImageProvider> {
  private final EventModule module;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Only stores the providers, and nothing is resolved until get().
   */
  public EventModule_ProvideEventImageProviderFactory(EventModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ImageProvider get() {
    // Both providers are resolved on every call, config first, and this class keeps no instance
    // between calls.
    return provideEventImageProvider(module, pellatiaConfigProvider.get(), okHttpClientProvider.get());
  }

  public static EventModule_ProvideEventImageProviderFactory create(EventModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new EventModule_ProvideEventImageProviderFactory(module, pellatiaConfigProvider, okHttpClientProvider);
  }

  /**
   * Works with arguments the caller already holds and applies the same null check as get().
   */
  public static ImageProvider provideEventImageProvider(EventModule instance,
      PellatiaConfig pellatiaConfig, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventImageProvider(pellatiaConfig, okHttpClient));
  }
}
