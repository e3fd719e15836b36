/*
 * Dagger factory for the AppThemeHandler binding. It resolves a ContextProvider and an
 * AppThemeSwitcher and passes them to BaseMapActivityModule.appThemeSwitcher. The factory keeps no
 * instance of its own, so every get() call reaches the module method and builds a new
 * DefaultAppThemeHandler.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.theming.AppThemeHandler;
import net.ixdavel.pellatia.core.common.theming.AppThemeSwitcher;

public final class BaseMapActivityModule_AppThemeSwitcherFactory implements Factory<AppThemeHandler> {
  private final BaseMapActivityModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<AppThemeSwitcher> appThemeSwitcherProvider;

  public BaseMapActivityModule_AppThemeSwitcherFactory(BaseMapActivityModule module,
      Provider<ContextProvider> contextProvider,
      Provider<AppThemeSwitcher> appThemeSwitcherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appThemeSwitcherProvider = appThemeSwitcherProvider;
  }

  @Override
  public AppThemeHandler get() {
    // Both providers are queried on every call, before the module method runs.
    return appThemeSwitcher(module, contextProvider.get(), appThemeSwitcherProvider.get());
  }

  /**
   * Static entry point that wraps providers; the static appThemeSwitcher below takes values that
   * are already resolved.
   */
  public static BaseMapActivityModule_AppThemeSwitcherFactory create(BaseMapActivityModule module,
      Provider<ContextProvider> contextProvider,
      Provider<AppThemeSwitcher> appThemeSwitcherProvider) {
    return new BaseMapActivityModule_AppThemeSwitcherFactory(module, contextProvider, appThemeSwitcherProvider);
  }

  public static AppThemeHandler appThemeSwitcher(BaseMapActivityModule instance,
      ContextProvider contextProvider, AppThemeSwitcher appThemeSwitcher) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // handler never reaches an injection point.
    return Preconditions.checkNotNullFromProvides(instance.appThemeSwitcher(contextProvider, appThemeSwitcher));
  }
}
