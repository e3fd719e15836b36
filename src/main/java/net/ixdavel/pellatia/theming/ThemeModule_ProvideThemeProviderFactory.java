/*
 * Supplies the StyleProvider to a Dagger graph by fetching an AppThemeHandler from its provider
 * and passing it to ThemeModule.provideThemeProvider through the static method.
 */
package net.ixdavel.pellatia.theming;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.style.StyleProvider;
import net.ixdavel.pellatia.core.common.theming.AppThemeHandler;

public final class ThemeModule_ProvideThemeProviderFactory implements Factory<StyleProvider> {
  private final ThemeModule module;

  private final Provider<AppThemeHandler> appThemeHandlerProvider;

  public ThemeModule_ProvideThemeProviderFactory(ThemeModule module,
      Provider<AppThemeHandler> appThemeHandlerProvider) {
    this.module = module;
    this.appThemeHandlerProvider = appThemeHandlerProvider;
  }

  @Override
  public StyleProvider get() {
    // This factory caches nothing, so each get builds a new StyleProvider unless the graph wraps
    // the factory for its singleton scope.
    return provideThemeProvider(module, appThemeHandlerProvider.get());
  }

  public static ThemeModule_ProvideThemeProviderFactory create(ThemeModule module,
      Provider<AppThemeHandler> appThemeHandlerProvider) {
    return new ThemeModule_ProvideThemeProviderFactory(module, appThemeHandlerProvider);
  }

  public static StyleProvider provideThemeProvider(ThemeModule instance,
      AppThemeHandler appThemeHandler) {
    // A null result from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideThemeProvider(appThemeHandler));
  }
}
