/*
 * Builds a TripInfoHandler from a NavigationSdk and a NavigationManagerDelegate, both pulled from
 * providers when get() runs and passed to AndroidAutoNavigationModule.provideTripInfoHandler. The
 * static create wraps the providers. The static provideTripInfoHandler takes ready instances and
 * calls the module directly. Both paths end in the same null check.
 */
package net.ixdavel.androidauto.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.androidauto.NavigationManagerDelegate;
import net.ixdavel.multiplatform.navigation.NavigationSdk;

public final class AndroidAutoNavigationModule_ProvideTripInfoHandlerFactory implements Factory<TripInfoHandler> {
  private final AndroidAutoNavigationModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<NavigationManagerDelegate> navigationManagerProvider;

  public AndroidAutoNavigationModule_ProvideTripInfoHandlerFactory(
      AndroidAutoNavigationModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<NavigationManagerDelegate> navigationManagerProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public TripInfoHandler get() {
    // Each get() pulls from both providers in argument order, the SDK first, and calls the module
    // again, so nothing is reused between calls by this factory.
    return provideTripInfoHandler(module, navigationSdkProvider.get(), navigationManagerProvider.get());
  }

  public static AndroidAutoNavigationModule_ProvideTripInfoHandlerFactory create(
      AndroidAutoNavigationModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<NavigationManagerDelegate> navigationManagerProvider) {
    return new AndroidAutoNavigationModule_ProvideTripInfoHandlerFactory(module, navigationSdkProvider, navigationManagerProvider);
  }

  public static TripInfoHandler provideTripInfoHandler(AndroidAutoNavigationModule instance,
      NavigationSdk navigationSdk, NavigationManagerDelegate navigationManager) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null. A null SDK
    // or manager is not rejected here.
    return Preconditions.checkNotNullFromProvides(instance.provideTripInfoHandler(navigationSdk, navigationManager));
  }
}
