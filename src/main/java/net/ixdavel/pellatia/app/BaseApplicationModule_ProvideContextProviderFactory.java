/*
 * Hands Dagger a ContextProvider built by BaseApplicationModule.provideContextProvider from a
 * Context that another Provider supplies. Nothing here caches, so each get() fetches the Context
 * anew and calls the module method again.
 */
package net.ixdavel.pellatia.app;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import net.ixdavel.pellatia.core.common.app.ContextProvider;

public final class BaseApplicationModule_ProvideContextProviderFactory implements Factory<ContextProvider> {
  private final BaseApplicationModule module;

  private final Provider<Context> contextProvider;

  public BaseApplicationModule_ProvideContextProviderFactory(BaseApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextProvider get() {
    // The Context is resolved only now, at each call, and not when the factory is built.
    return provideContextProvider(module, contextProvider.get());
  }

  public static BaseApplicationModule_ProvideContextProviderFactory create(
      BaseApplicationModule module, Provider<Context> contextProvider) {
    return new BaseApplicationModule_ProvideContextProviderFactory(module, contextProvider);
  }

  public static ContextProvider provideContextProvider(BaseApplicationModule instance,
      Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideContextProvider(context));
  }
}
