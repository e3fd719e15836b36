/*
 * Creates an AndroidAutoNavigationNotificationHandler, the type the session factory takes, from a
 * NavigationSdk and a NavigationNotificationProvider. get() resolves the SDK, then the
 * notification provider, and forwards both through the static method to
 * AndroidAutoModule.INSTANCE. That method throws if the module returns null.
 */
package net.ixdavel.pellatia.feature.androidauto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.feature.androidauto.system.notification.AndroidAutoNavigationNotificationHandler;
import net.ixdavel.pellatia.feature.navigation.notification.NavigationNotificationProvider;

public final class AndroidAutoModule_ProvideNavigationNotificationHandlerFactory implements Factory<AndroidAutoNavigationNotificationHandler> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  /**
   * The notification provider type lives in the navigation feature package rather than
   * androidauto, so this factory links that feature into the Android Auto graph.
   */
  private final Provider<NavigationNotificationProvider> navigationNotificationProvider;

  public AndroidAutoModule_ProvideNavigationNotificationHandlerFactory(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<NavigationNotificationProvider> navigationNotificationProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
    this.navigationNotificationProvider = navigationNotificationProvider;
  }

  @Override
  public AndroidAutoNavigationNotificationHandler get() {
    // No result is kept between calls; every get() asks both Providers again and calls the module
    // again.
    return provideNavigationNotificationHandler(navigationSdkProvider.get(), navigationNotificationProvider.get());
  }

  public static AndroidAutoModule_ProvideNavigationNotificationHandlerFactory create(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<NavigationNotificationProvider> navigationNotificationProvider) {
    return new AndroidAutoModule_ProvideNavigationNotificationHandlerFactory(navigationSdkProvider, navigationNotificationProvider);
  }

  public static AndroidAutoNavigationNotificationHandler provideNavigationNotificationHandler(
      NavigationSdk navigationSdk, NavigationNotificationProvider navigationNotificationProvider) {
    return Preconditions.checkNotNullFromProvides(AndroidAutoModule.INSTANCE.provideNavigationNotificationHandler(navigationSdk, navigationNotificationProvider));
  }
}
