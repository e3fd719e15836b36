/*
 * Supplies the AuthenticationTokenInterceptor by resolving a FilteringAuthTokenInterceptor through
 * its Provider and passing it to AndroidAutoMapModule.provideInterceptor. The static helper
 * rejects a null result, and nothing is cached, so each get reaches the module again.
 */
package net.ixdavel.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.androidauto.map.network.AuthenticationTokenInterceptor;
import net.ixdavel.pellatia.mapbox.interceptor.FilteringAuthTokenInterceptor;

public final class AndroidAutoMapModule_ProvideInterceptorFactory implements Factory<AuthenticationTokenInterceptor> {
  private final AndroidAutoMapModule module;

  /**
   * The interceptor is resolved lazily, at each get, not when this factory is built.
   */
  private final Provider<FilteringAuthTokenInterceptor> filteringAuthTokenInterceptorProvider;

  public AndroidAutoMapModule_ProvideInterceptorFactory(AndroidAutoMapModule module,
      Provider<FilteringAuthTokenInterceptor> filteringAuthTokenInterceptorProvider) {
    this.module = module;
    this.filteringAuthTokenInterceptorProvider = filteringAuthTokenInterceptorProvider;
  }

  @Override
  public AuthenticationTokenInterceptor get() {
    // If the provider throws, the module is never called.
    return provideInterceptor(module, filteringAuthTokenInterceptorProvider.get());
  }

  public static AndroidAutoMapModule_ProvideInterceptorFactory create(AndroidAutoMapModule module,
      Provider<FilteringAuthTokenInterceptor> filteringAuthTokenInterceptorProvider) {
    return new AndroidAutoMapModule_ProvideInterceptorFactory(module, filteringAuthTokenInterceptorProvider);
  }

  /**
   * Callable directly with an existing filtering interceptor, bypassing the provider; throws a
   * NullPointerException if the module returns null.
   */
  public static AuthenticationTokenInterceptor provideInterceptor(AndroidAutoMapModule instance,
      FilteringAuthTokenInterceptor filteringAuthTokenInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideInterceptor(filteringAuthTokenInterceptor));
  }
}
