/*
 * Supplies a RouteFeatureCreatorProvider by resolving a ContextProvider and passing it to
 * BaseMapActivityModule.provideRouteFeatureCreatorProvider. The instance get() path and the static
 * provide method share one body, so both reject a null result in the same way.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.navigation.map.route.RouteFeatureCreatorProvider;

public final class BaseMapActivityModule_ProvideRouteFeatureCreatorProviderFactory implements Factory<RouteFeatureCreatorProvider> {
  private final BaseMapActivityModule module;

  /**
   * Resolved again on every get() call, because this class keeps no resolved ContextProvider of
   * its own.
   */
  private final Provider<ContextProvider> contextProvider;

  public BaseMapActivityModule_ProvideRouteFeatureCreatorProviderFactory(BaseMapActivityModule module,
      Provider<ContextProvider> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RouteFeatureCreatorProvider get() {
    return provideRouteFeatureCreatorProvider(module, contextProvider.get());
  }

  public static BaseMapActivityModule_ProvideRouteFeatureCreatorProviderFactory create(
      BaseMapActivityModule module, Provider<ContextProvider> contextProvider) {
    return new BaseMapActivityModule_ProvideRouteFeatureCreatorProviderFactory(module, contextProvider);
  }

  public static RouteFeatureCreatorProvider provideRouteFeatureCreatorProvider(
      BaseMapActivityModule instance, ContextProvider contextProvider) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so
    // callers never receive null from this method.
    return Preconditions.checkNotNullFromProvides(instance.provideRouteFeatureCreatorProvider(contextProvider));
  }
}
