/*
 * Supplies a ClosureReportClient by resolving a PellatiaConfig, a Gson and an OkHttpClient and
 * passing them, with the FeedbackModule given at construction, to its providesFeedbackClient
 * method. The resulting type is the one the controller factory in this package takes as an input.
 */
package net.ixdavel.pellatia.feedback;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.feedback.closures.communication.ClosureReportClient;

import okhttp3.OkHttpClient;

public final class FeedbackModule_ProvidesFeedbackClientFactory implements Factory<ClosureReportClient> {
  private final FeedbackModule module;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public FeedbackModule_ProvidesFeedbackClientFactory(FeedbackModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * Providers are resolved in argument order, config first, then Gson, then the HTTP client; if
   * one throws, the later ones are never requested and the module method is not called.
   */
  @Override
  public ClosureReportClient get() {
    return providesFeedbackClient(module, pellatiaConfigProvider.get(), gsonProvider.get(), okHttpClientProvider.get());
  }

  public static FeedbackModule_ProvidesFeedbackClientFactory create(FeedbackModule module,
      Provider<PellatiaConfig> pellatiaConfigProvider, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new FeedbackModule_ProvidesFeedbackClientFactory(module, pellatiaConfigProvider, gsonProvider, okHttpClientProvider);
  }

  /**
   * A null from the module method is rejected by checkNotNullFromProvides with a
   * NullPointerException.
   */
  public static ClosureReportClient providesFeedbackClient(FeedbackModule instance,
      PellatiaConfig pellatiaConfig, Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.providesFeedbackClient(pellatiaConfig, gson, okHttpClient));
  }
}
