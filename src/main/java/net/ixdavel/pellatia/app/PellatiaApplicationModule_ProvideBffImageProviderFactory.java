/*
 * Hands Dagger an ImageProvider made by PellatiaApplicationModule.provideBffImageProvider from a
 * PellatiaConfig and an OkHttpClient, each drawn from its own Provider. The factory only forwards:
 * get() resolves both dependencies, the config first and then the client because Java evaluates
 * arguments left to right, and passes them to the static method, which throws a
 * NullPointerException on a null result.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.common.media.ImageProvider;
import okhttp3.OkHttpClient;

public final class PellatiaApplicationModule_ProvideBffImageProviderFactory implements Factory<ImageProvider> {
  private final PellatiaApplicationModule module;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  /**
   * Supplies the HTTP client that is handed to the module method alongside the config.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public PellatiaApplicationModule_ProvideBffImageProviderFactory(PellatiaApplicationModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ImageProvider get() {
    return provideBffImageProvider(module, pellatiaConfigProvider.get(), okHttpClientProvider.get());
  }

  /**
   * Builds the factory without touching either Provider, so resolution waits for get().
   */
  public static PellatiaApplicationModule_ProvideBffImageProviderFactory create(
      PellatiaApplicationModule module, Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new PellatiaApplicationModule_ProvideBffImageProviderFactory(module, pellatiaConfigProvider, okHttpClientProvider);
  }

  public static ImageProvider provideBffImageProvider(PellatiaApplicationModule instance,
      PellatiaConfig pellatiaConfig, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideBffImageProvider(pellatiaConfig, okHttpClient));
  }
}
