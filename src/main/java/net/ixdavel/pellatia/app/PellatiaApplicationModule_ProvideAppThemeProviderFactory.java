/*
 * Dagger Factory for the AppThemeProvider binding. It keeps the module and one Provider for each
 * of the three dependencies. On get() it resolves all three and passes them through the static
 * helper to the module's provideAppThemeProvider. create() is the same as calling the constructor.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.theming.AppThemeHandler;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.feature.androidauto.system.core.AndroidAutoConnectionProvider;
import net.ixdavel.pellatia.feature.androidauto.ui.theme.AndroidAutoAppThemeProvider;

public final class PellatiaApplicationModule_ProvideAppThemeProviderFactory implements Factory<AppThemeProvider> {
  private final PellatiaApplicationModule module;

  private final Provider<AndroidAutoConnectionProvider> androidAutoConnectionProvider;

  private final Provider<AppThemeHandler> appThemeHandlerProvider;

  private final Provider<AndroidAutoAppThemeProvider> androidAutoAppThemeProvider;

  public PellatiaApplicationModule_ProvideAppThemeProviderFactory(PellatiaApplicationModule module,
      Provider<AndroidAutoConnectionProvider> androidAutoConnectionProvider,
      Provider<AppThemeHandler> appThemeHandlerProvider,
      Provider<AndroidAutoAppThemeProvider> androidAutoAppThemeProvider) {
    this.module = module;
    this.androidAutoConnectionProvider = androidAutoConnectionProvider;
    this.appThemeHandlerProvider = appThemeHandlerProvider;
    this.androidAutoAppThemeProvider = androidAutoAppThemeProvider;
  }

  @Override
  public AppThemeProvider get() {
    // All three dependencies are resolved on every get(), even though the returned provider uses
    // only one of them per call. This factory keeps no cached result, so each get() builds a new
    // provider.
    return provideAppThemeProvider(module, androidAutoConnectionProvider.get(), appThemeHandlerProvider.get(), androidAutoAppThemeProvider.get());
  }

  public static PellatiaApplicationModule_ProvideAppThemeProviderFactory create(PellatiaApplicationModule module,
      Provider<AndroidAutoConnectionProvider> androidAutoConnectionProvider,
      Provider<AppThemeHandler> appThemeHandlerProvider,
      Provider<AndroidAutoAppThemeProvider> androidAutoAppThemeProvider) {
    return new PellatiaApplicationModule_ProvideAppThemeProviderFactory(module, androidAutoConnectionProvider, appThemeHandlerProvider, androidAutoAppThemeProvider);
  }

  public static AppThemeProvider provideAppThemeProvider(PellatiaApplicationModule instance,
      AndroidAutoConnectionProvider androidAutoConnectionProvider, AppThemeHandler appThemeHandler,
      AndroidAutoAppThemeProvider androidAutoAppThemeProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null binding fails here rather than later at the point of use.
    return Preconditions.checkNotNullFromProvides(instance.provideAppThemeProvider(androidAutoConnectionProvider, appThemeHandler, androidAutoAppThemeProvider));
  }
}
