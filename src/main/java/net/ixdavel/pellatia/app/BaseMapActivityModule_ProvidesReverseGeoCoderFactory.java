/*
 * Supplies a ReverseGeoCoder by passing an Android Context and an HttpClientBuilderProvider to
 * BaseMapActivityModule.providesReverseGeoCoder. The instance get() resolves both dependencies
 * through their Providers, while the static method takes them already resolved. Both routes end in
 * the same null check.
 */
package net.ixdavel.pellatia.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.app.network.HttpClientBuilderProvider;
import net.ixdavel.pellatia.core.common.geocoding.ReverseGeoCoder;

public final class BaseMapActivityModule_ProvidesReverseGeoCoderFactory implements Factory<ReverseGeoCoder> {
  private final BaseMapActivityModule module;

  private final Provider<Context> contextProvider;

  /**
   * Yields the HttpClientBuilderProvider itself, not an HTTP client; one get() call here produces
   * the object the module receives as clientProvider.
   */
  private final Provider<HttpClientBuilderProvider> clientProvider;

  public BaseMapActivityModule_ProvidesReverseGeoCoderFactory(BaseMapActivityModule module,
      Provider<Context> contextProvider, Provider<HttpClientBuilderProvider> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public ReverseGeoCoder get() {
    // Context is resolved first, then the HttpClientBuilderProvider, on every call.
    return providesReverseGeoCoder(module, contextProvider.get(), clientProvider.get());
  }

  public static BaseMapActivityModule_ProvidesReverseGeoCoderFactory create(
      BaseMapActivityModule module, Provider<Context> contextProvider,
      Provider<HttpClientBuilderProvider> clientProvider) {
    return new BaseMapActivityModule_ProvidesReverseGeoCoderFactory(module, contextProvider, clientProvider);
  }

  public static ReverseGeoCoder providesReverseGeoCoder(BaseMapActivityModule instance,
      Context context, HttpClientBuilderProvider clientProvider) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesReverseGeoCoder(context, clientProvider));
  }
}
