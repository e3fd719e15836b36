/*
 * Exposes the filtering auth-token interceptor as a Mapbox HttpServiceInterceptorInterface by
 * passing it to the module's provideInterceptor method. Each get call pulls a
 * FilteringAuthTokenInterceptor from its provider, hands it to the module and rejects a null
 * result. Consumers therefore see only the interface type, not the concrete interceptor class.
 */
package net.ixdavel.pellatia.feature.androidauto.map;

import com.mapbox.common.HttpServiceInterceptorInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.map.mapbox.interceptor.FilteringAuthTokenInterceptor;

public final class AndroidAutoMapModule_ProvideInterceptorFactory implements Factory<HttpServiceInterceptorInterface> {
  private final AndroidAutoMapModule module;

  private final Provider<FilteringAuthTokenInterceptor> filteringAuthTokenInterceptorProvider;

  public AndroidAutoMapModule_ProvideInterceptorFactory(AndroidAutoMapModule module,
      Provider<FilteringAuthTokenInterceptor> filteringAuthTokenInterceptorProvider) {
    this.module = module;
    this.filteringAuthTokenInterceptorProvider = filteringAuthTokenInterceptorProvider;
  }

  @Override
  public HttpServiceInterceptorInterface get() {
    // No instance is kept between calls; whether repeated get calls yield the same interceptor
    // depends on the provider and on what the module returns.
    return provideInterceptor(module, filteringAuthTokenInterceptorProvider.get());
  }

  public static AndroidAutoMapModule_ProvideInterceptorFactory create(AndroidAutoMapModule module,
      Provider<FilteringAuthTokenInterceptor> filteringAuthTokenInterceptorProvider) {
    return new AndroidAutoMapModule_ProvideInterceptorFactory(module, filteringAuthTokenInterceptorProvider);
  }

  public static HttpServiceInterceptorInterface provideInterceptor(AndroidAutoMapModule instance,
      FilteringAuthTokenInterceptor filteringAuthTokenInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideInterceptor(filteringAuthTokenInterceptor));
  }
}
