/*
 * Builds a LocaleProvider from a Context by delegating to
 * BaseApplicationModule.provideLocaleProvider. get fetches the Context from its provider on every
 * call, and the static helper rejects a null result.
 */
package net.ixdavel.pellatia.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider;

public final class BaseApplicationModule_ProvideLocaleProviderFactory implements Factory<LocaleProvider> {
  private final BaseApplicationModule module;

  private final Provider<Context> contextProvider;

  public BaseApplicationModule_ProvideLocaleProviderFactory(BaseApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocaleProvider get() {
    // The Context is looked up again on each call, so repeated calls may yield distinct
    // LocaleProvider instances unless something wraps this factory.
    return provideLocaleProvider(module, contextProvider.get());
  }

  public static BaseApplicationModule_ProvideLocaleProviderFactory create(
      BaseApplicationModule module, Provider<Context> contextProvider) {
    return new BaseApplicationModule_ProvideLocaleProviderFactory(module, contextProvider);
  }

  public static LocaleProvider provideLocaleProvider(BaseApplicationModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocaleProvider(context));
  }
}
