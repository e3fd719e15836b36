/*
 * Builds an OnlineFileLoader for Dagger from PersistenceModule, taking a PellatiaConfig and an
 * OkHttpClient from their providers. get() resolves both providers, in that order, on every call.
 * It then passes the results to the static method, which callers can also use with values they
 * already hold.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.common.media.OnlineFileLoader;
import okhttp3.OkHttpClient;

public final class PersistenceModule_ProvideOnlineFileLoaderFactory implements Factory<OnlineFileLoader> {
  private final PersistenceModule module;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public PersistenceModule_ProvideOnlineFileLoaderFactory(PersistenceModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public OnlineFileLoader get() {
    // Providers are resolved only here, on each call, and not when the factory is built. A
    // provider that creates new objects therefore yields a fresh config and client for every call.
    return provideOnlineFileLoader(module, pellatiaConfigProvider.get(), okHttpClientProvider.get());
  }

  public static PersistenceModule_ProvideOnlineFileLoaderFactory create(PersistenceModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new PersistenceModule_ProvideOnlineFileLoaderFactory(module, pellatiaConfigProvider, okHttpClientProvider);
  }

  public static OnlineFileLoader provideOnlineFileLoader(PersistenceModule instance,
      PellatiaConfig pellatiaConfig, OkHttpClient okHttpClient) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideOnlineFileLoader(pellatiaConfig, okHttpClient));
  }
}
