/*
 * Supplies an UpdateRateProvider from NavigationModule.provideUpdateRateProvider, which receives a
 * ContextProvider resolved on each get() call. The static helper wraps the module call and throws
 * NullPointerException when the module returns null.
 */
package net.ixdavel.pellatia.feature.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.routing.engine.update.UpdateRateProvider;
import net.ixdavel.pellatia.core.common.app.ContextProvider;

public final class NavigationModule_ProvideUpdateRateProviderFactory implements Factory<UpdateRateProvider> {
  private final NavigationModule module;

  /**
   * Despite its name, this field is a Provider of ContextProvider. Calling get() on it yields the
   * ContextProvider itself.
   */
  private final Provider<ContextProvider> contextProvider;

  public NavigationModule_ProvideUpdateRateProviderFactory(NavigationModule module,
      Provider<ContextProvider> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UpdateRateProvider get() {
    // No result is kept, so each call repeats the module method.
    return provideUpdateRateProvider(module, contextProvider.get());
  }

  public static NavigationModule_ProvideUpdateRateProviderFactory create(NavigationModule module,
      Provider<ContextProvider> contextProvider) {
    return new NavigationModule_ProvideUpdateRateProviderFactory(module, contextProvider);
  }

  /**
   * Lets a caller that already holds a ContextProvider obtain the rate provider without building
   * the factory.
   */
  public static UpdateRateProvider provideUpdateRateProvider(NavigationModule instance,
      ContextProvider contextProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateRateProvider(contextProvider));
  }
}
