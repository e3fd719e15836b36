/*
 * Dagger hands out DestinationResolver values through this factory by delegating to
 * MapActivityModule.provideDestinationResolver. The configuration and HTTP client are resolved
 * lazily, only when get() runs, and in that order. The static provideDestinationResolver then
 * calls the module and refuses null. Every get() resolves both inputs again and calls the module
 * again, because this class keeps no cached resolver.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.navigation.resolver.DestinationResolver;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for DestinationResolver, built from PellatiaConfig and an OkHttpClient.
 */
public final class MapActivityModule_ProvideDestinationResolverFactory implements Factory<DestinationResolver> {
  private final MapActivityModule module;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public MapActivityModule_ProvideDestinationResolverFactory(MapActivityModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public DestinationResolver get() {
    // Resolves the configuration first, then the OkHttpClient; a failure in either prevents the
    // module call.
    return provideDestinationResolver(module, pellatiaConfigProvider.get(), okHttpClientProvider.get());
  }

  public static MapActivityModule_ProvideDestinationResolverFactory create(MapActivityModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new MapActivityModule_ProvideDestinationResolverFactory(module, pellatiaConfigProvider, okHttpClientProvider);
  }

  /**
   * Accepts already-resolved values and skips the providers. A null from the module becomes a
   * NullPointerException.
   */
  public static DestinationResolver provideDestinationResolver(MapActivityModule instance,
      PellatiaConfig pellatiaConfig, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideDestinationResolver(pellatiaConfig, okHttpClient));
  }
}
