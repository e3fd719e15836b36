/*
 * Supplies a NavigationTripUpdater built by
 * AndroidAutoModule.INSTANCE.provideNavigationTripUpdater from a NavigationSdk and a
 * NavigationManagerDelegate. get() resolves both through the providers given to create. The static
 * method serves callers that already hold both objects.
 */
package net.ixdavel.pellatia.feature.androidauto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.feature.androidauto.domain.navigation.NavigationManagerDelegate;
import net.ixdavel.pellatia.feature.androidauto.domain.navigation.NavigationTripUpdater;

public final class AndroidAutoModule_ProvideNavigationTripUpdaterFactory implements Factory<NavigationTripUpdater> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  /**
   * Source of the delegate that is passed along with the SDK. Nothing here checks it for null
   * before the module method receives it.
   */
  private final Provider<NavigationManagerDelegate> navigationManagerDelegateProvider;

  public AndroidAutoModule_ProvideNavigationTripUpdaterFactory(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<NavigationManagerDelegate> navigationManagerDelegateProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
    this.navigationManagerDelegateProvider = navigationManagerDelegateProvider;
  }

  @Override
  public NavigationTripUpdater get() {
    // The SDK is fetched before the delegate, and both are fetched again on every call.
    return provideNavigationTripUpdater(navigationSdkProvider.get(), navigationManagerDelegateProvider.get());
  }

  public static AndroidAutoModule_ProvideNavigationTripUpdaterFactory create(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<NavigationManagerDelegate> navigationManagerDelegateProvider) {
    return new AndroidAutoModule_ProvideNavigationTripUpdaterFactory(navigationSdkProvider, navigationManagerDelegateProvider);
  }

  public static NavigationTripUpdater provideNavigationTripUpdater(NavigationSdk navigationSdk,
      NavigationManagerDelegate navigationManagerDelegate) {
    // Only the module's return value is null-checked; a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AndroidAutoModule.INSTANCE.provideNavigationTripUpdater(navigationSdk, navigationManagerDelegate));
  }
}
