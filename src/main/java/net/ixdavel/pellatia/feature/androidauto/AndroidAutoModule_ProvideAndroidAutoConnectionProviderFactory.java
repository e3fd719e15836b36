/*
 * Builds an AndroidAutoConnectionProvider for Dagger from a ContextProvider. It takes the
 * ContextProvider from an injected Provider at each get() and passes it to the shared module
 * instance.
 */
package net.ixdavel.pellatia.feature.androidauto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.androidauto.system.core.AndroidAutoConnectionProvider;

public final class AndroidAutoModule_ProvideAndroidAutoConnectionProviderFactory implements Factory<AndroidAutoConnectionProvider> {
  private final Provider<ContextProvider> contextProvider;

  public AndroidAutoModule_ProvideAndroidAutoConnectionProviderFactory(
      Provider<ContextProvider> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidAutoConnectionProvider get() {
    // Nothing is fetched in the constructor, so creating this factory does not yet create a
    // ContextProvider; each get() resolves one and calls the module again.
    return provideAndroidAutoConnectionProvider(contextProvider.get());
  }

  public static AndroidAutoModule_ProvideAndroidAutoConnectionProviderFactory create(
      Provider<ContextProvider> contextProvider) {
    return new AndroidAutoModule_ProvideAndroidAutoConnectionProviderFactory(contextProvider);
  }

  public static AndroidAutoConnectionProvider provideAndroidAutoConnectionProvider(
      ContextProvider contextProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null result fails here rather than at the injection site.
    return Preconditions.checkNotNullFromProvides(AndroidAutoModule.INSTANCE.provideAndroidAutoConnectionProvider(contextProvider));
  }
}
