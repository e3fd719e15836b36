/*
 * Constructs AppScreenViewModel instances from a NavigationSdk, a StackNavigator of
 * AppScreenNavigationTarget and an InternetConnectionInfoProvider. Unlike the module-backed
 * factories, newInstance calls the view model's constructor directly, so there is no null check on
 * the result. get resolves the three providers and hands them to newInstance, so every get yields
 * a new AppScreenViewModel.
 */
package net.ixdavel.pellatia.screen;

import dagger.internal.Factory;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.connection.InternetConnectionInfoProvider;
import net.ixdavel.pellatia.core.navigation.stack.StackNavigator;
import net.ixdavel.pellatia.core.navigation.target.AppScreenNavigationTarget;

public final class AppScreenViewModel_Factory implements Factory<AppScreenViewModel> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<StackNavigator<AppScreenNavigationTarget>> navigatorProvider;

  private final Provider<InternetConnectionInfoProvider> internetConnectionInfoProvider;

  public AppScreenViewModel_Factory(Provider<NavigationSdk> navigationSdkProvider,
      Provider<StackNavigator<AppScreenNavigationTarget>> navigatorProvider,
      Provider<InternetConnectionInfoProvider> internetConnectionInfoProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
    this.navigatorProvider = navigatorProvider;
    this.internetConnectionInfoProvider = internetConnectionInfoProvider;
  }

  @Override
  public AppScreenViewModel get() {
    // Every call builds a fresh view model, so any reuse has to come from the caller keeping the
    // returned object.
    return newInstance(navigationSdkProvider.get(), navigatorProvider.get(), internetConnectionInfoProvider.get());
  }

  public static AppScreenViewModel_Factory create(Provider<NavigationSdk> navigationSdkProvider,
      Provider<StackNavigator<AppScreenNavigationTarget>> navigatorProvider,
      Provider<InternetConnectionInfoProvider> internetConnectionInfoProvider) {
    return new AppScreenViewModel_Factory(navigationSdkProvider, navigatorProvider, internetConnectionInfoProvider);
  }

  /**
   * Takes already resolved arguments, so a view model can be built without Provider wrappers, in
   * the order sdk, navigator, connection info.
   */
  public static AppScreenViewModel newInstance(NavigationSdk navigationSdk,
      StackNavigator<AppScreenNavigationTarget> navigator,
      InternetConnectionInfoProvider internetConnectionInfoProvider) {
    return new AppScreenViewModel(navigationSdk, navigator, internetConnectionInfoProvider);
  }
}
