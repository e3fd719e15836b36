/*
 * Supplies an AndroidAutoConnectionProvider for injection through
 * AndroidAutoModule.provideAndroidAutoConnectionProvider. Each get call fetches a ContextProvider
 * from its Provider and passes it to the module, with no caching in this class. create and the
 * constructor only store the module and the Provider for later use.
 */
package net.ixdavel.androidauto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;

public final class AndroidAutoModule_ProvideAndroidAutoConnectionProviderFactory implements Factory<AndroidAutoConnectionProvider> {
  private final AndroidAutoModule module;

  private final Provider<ContextProvider> contextProvider;

  public AndroidAutoModule_ProvideAndroidAutoConnectionProviderFactory(AndroidAutoModule module,
      Provider<ContextProvider> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidAutoConnectionProvider get() {
    return provideAndroidAutoConnectionProvider(module, contextProvider.get());
  }

  public static AndroidAutoModule_ProvideAndroidAutoConnectionProviderFactory create(
      AndroidAutoModule module, Provider<ContextProvider> contextProvider) {
    return new AndroidAutoModule_ProvideAndroidAutoConnectionProviderFactory(module, contextProvider);
  }

  public static AndroidAutoConnectionProvider provideAndroidAutoConnectionProvider(
      AndroidAutoModule instance, ContextProvider contextProvider) {
    // A null return from the module method becomes a NullPointerException here instead of reaching
    // the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideAndroidAutoConnectionProvider(contextProvider));
  }
}
