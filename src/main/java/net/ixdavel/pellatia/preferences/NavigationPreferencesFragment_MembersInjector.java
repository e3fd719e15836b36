/*
 * Gives a NavigationPreferencesFragment its NavigationSdk by taking one from a Provider in
 * injectMembers and storing it in the fragment's navigationSdk field.
 */
package net.ixdavel.pellatia.preferences;

import dagger.MembersInjector;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;

public final class NavigationPreferencesFragment_MembersInjector implements MembersInjector<NavigationPreferencesFragment> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  public NavigationPreferencesFragment_MembersInjector(
      Provider<NavigationSdk> navigationSdkProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
  }

  public static MembersInjector<NavigationPreferencesFragment> create(
      Provider<NavigationSdk> navigationSdkProvider) {
    return new NavigationPreferencesFragment_MembersInjector(navigationSdkProvider);
  }

  @Override
  public void injectMembers(NavigationPreferencesFragment instance) {
    // Each call asks the provider again; the fragment gets whatever instance that provider returns
    // at that moment.
    injectNavigationSdk(instance, navigationSdkProvider.get());
  }

  public static void injectNavigationSdk(NavigationPreferencesFragment instance,
      NavigationSdk navigationSdk) {
    instance.navigationSdk = navigationSdk;
  }
}
