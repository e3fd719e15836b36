/*
 * Dagger factory that builds a SuggestionDisplayHandler from a NavigationStartDelegate and a
 * NavigationSdk. get pulls a value from each Provider at call time and passes both to newInstance.
 * Each handler therefore receives whatever instances the providers' scoping yields. create only
 * wraps the providers, and newInstance builds a handler straight from concrete dependencies.
 */
package net.ixdavel.pellatia.feature.suggestions.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate;

public final class SuggestionDisplayHandler_Factory implements Factory<SuggestionDisplayHandler> {
  private final Provider<NavigationStartDelegate> navigationStartDelegateProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public SuggestionDisplayHandler_Factory(
      Provider<NavigationStartDelegate> navigationStartDelegateProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.navigationStartDelegateProvider = navigationStartDelegateProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public SuggestionDisplayHandler get() {
    // Providers are resolved in the constructor's argument order, each time get is called.
    return newInstance(navigationStartDelegateProvider.get(), navigationSdkProvider.get());
  }

  public static SuggestionDisplayHandler_Factory create(
      Provider<NavigationStartDelegate> navigationStartDelegateProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new SuggestionDisplayHandler_Factory(navigationStartDelegateProvider, navigationSdkProvider);
  }

  public static SuggestionDisplayHandler newInstance(
      NavigationStartDelegate navigationStartDelegate, NavigationSdk navigationSdk) {
    return new SuggestionDisplayHandler(navigationStartDelegate, navigationSdk);
  }
}
