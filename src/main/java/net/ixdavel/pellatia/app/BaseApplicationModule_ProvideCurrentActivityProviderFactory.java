/*
 * Hands Dagger a CurrentActivityProvider that BaseApplicationModule.provideCurrentActivityProvider
 * builds from a ContextProvider. The ContextProvider comes from its own Provider, so this factory
 * depends on whatever binding supplies ContextProvider. Each get() resolves it and calls the
 * module method again, without caching.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.app.CurrentActivityProvider;

public final class BaseApplicationModule_ProvideCurrentActivityProviderFactory implements Factory<CurrentActivityProvider> {
  private final BaseApplicationModule module;

  private final Provider<ContextProvider> contextProvider;

  public BaseApplicationModule_ProvideCurrentActivityProviderFactory(BaseApplicationModule module,
      Provider<ContextProvider> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CurrentActivityProvider get() {
    return provideCurrentActivityProvider(module, contextProvider.get());
  }

  /**
   * Static counterpart of the constructor that only stores the module and the Provider, so no
   * dependency is resolved until get().
   */
  public static BaseApplicationModule_ProvideCurrentActivityProviderFactory create(
      BaseApplicationModule module, Provider<ContextProvider> contextProvider) {
    return new BaseApplicationModule_ProvideCurrentActivityProviderFactory(module, contextProvider);
  }

  public static CurrentActivityProvider provideCurrentActivityProvider(
      BaseApplicationModule instance, ContextProvider contextProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideCurrentActivityProvider(contextProvider));
  }
}
