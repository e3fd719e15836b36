/*
 * Provides the FilteringAuthTokenInterceptor by fetching an AccessTokenRepository on each get().
 * It gives the repository to the module's providesAuthInterceptor through the static method of the
 * same name. The repository is only passed along here, and how the interceptor uses it is decided
 * by the module and the interceptor class.
 */
package net.ixdavel.pellatia.core.map.mapbox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.network.token.AccessTokenRepository;
import net.ixdavel.pellatia.core.map.mapbox.interceptor.FilteringAuthTokenInterceptor;

public final class MapboxMapModule_ProvidesAuthInterceptorFactory
    implements Factory<FilteringAuthTokenInterceptor> {
  private final MapboxMapModule module;

  private final Provider<AccessTokenRepository> accessTokenRepositoryProvider;

  public MapboxMapModule_ProvidesAuthInterceptorFactory(
      MapboxMapModule module, Provider<AccessTokenRepository> accessTokenRepositoryProvider) {
    this.module = module;
    this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
  }

  @Override
  public FilteringAuthTokenInterceptor get() {
    // The repository is fetched per call, so repeated get() calls can each receive a different
    // repository if its provider is unscoped.
    return providesAuthInterceptor(module, accessTokenRepositoryProvider.get());
  }

  public static MapboxMapModule_ProvidesAuthInterceptorFactory create(
      MapboxMapModule module, Provider<AccessTokenRepository> accessTokenRepositoryProvider) {
    return new MapboxMapModule_ProvidesAuthInterceptorFactory(
        module, accessTokenRepositoryProvider);
  }

  public static FilteringAuthTokenInterceptor providesAuthInterceptor(
      MapboxMapModule instance, AccessTokenRepository accessTokenRepository) {
    // A null interceptor from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.providesAuthInterceptor(accessTokenRepository));
  }
}
