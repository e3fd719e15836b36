/*
 * Builds StopNavigationReceiver instances by calling its constructor with a NavigationSdk resolved
 * on each get() call. No module is involved, and no null check is made, because a constructor
 * cannot return null.
 */
package net.ixdavel.pellatia.feature.navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;

public final class StopNavigationReceiver_Factory implements Factory<StopNavigationReceiver> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  public StopNavigationReceiver_Factory(Provider<NavigationSdk> navigationSdkProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public StopNavigationReceiver get() {
    return newInstance(navigationSdkProvider.get());
  }

  public static StopNavigationReceiver_Factory create(
      Provider<NavigationSdk> navigationSdkProvider) {
    return new StopNavigationReceiver_Factory(navigationSdkProvider);
  }

  /**
   * Direct constructor call for callers that already hold the SDK.
   */
  public static StopNavigationReceiver newInstance(NavigationSdk navigationSdk) {
    return new StopNavigationReceiver(navigationSdk);
  }
}
