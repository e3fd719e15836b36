/*
 * Supplies the OkHttpClient by resolving a FilteringAuthTokenInterceptor and an
 * HttpLoggingInterceptor on each get(). Both are passed to the module's providesOkHttpClient
 * through the static method of the same name. Which interceptors are added to the client, and in
 * what order they run on requests, is decided by the module method.
 */
package net.ixdavel.pellatia.core.map.mapbox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.map.mapbox.interceptor.FilteringAuthTokenInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class MapboxMapModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final MapboxMapModule module;

  /**
   * Resolved only when a client is requested, so the interceptor and whatever it depends on are
   * not built at construction time.
   */
  private final Provider<FilteringAuthTokenInterceptor> filteringAuthTokenInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public MapboxMapModule_ProvidesOkHttpClientFactory(
      MapboxMapModule module,
      Provider<FilteringAuthTokenInterceptor> filteringAuthTokenInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.module = module;
    this.filteringAuthTokenInterceptorProvider = filteringAuthTokenInterceptorProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call builds a client through the module again, since this class holds no client. Any
    // sharing of one client across the app comes from scoping outside this class.
    return providesOkHttpClient(
        module,
        filteringAuthTokenInterceptorProvider.get(),
        httpLoggingInterceptorProvider.get());
  }

  public static MapboxMapModule_ProvidesOkHttpClientFactory create(
      MapboxMapModule module,
      Provider<FilteringAuthTokenInterceptor> filteringAuthTokenInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new MapboxMapModule_ProvidesOkHttpClientFactory(
        module, filteringAuthTokenInterceptorProvider, httpLoggingInterceptorProvider);
  }

  public static OkHttpClient providesOkHttpClient(
      MapboxMapModule instance,
      FilteringAuthTokenInterceptor filteringAuthTokenInterceptor,
      HttpLoggingInterceptor httpLoggingInterceptor) {
    // A null client from the module triggers a NullPointerException instead of being returned to
    // injection sites.
    return Preconditions.checkNotNullFromProvides(
        instance.providesOkHttpClient(filteringAuthTokenInterceptor, httpLoggingInterceptor));
  }
}
