/*
 * Supplies an AndroidAutoNavigationNotificationHandler for injection through
 * AndroidAutoModule.provideNavigationNotificationHandler. The handler needs two dependencies: a
 * NavigationSdk and a NavigationNotificationProvider. Each get call resolves both from their
 * Providers and passes them to the module, building a new handler every time. The static method
 * lets callers that already hold both dependencies reach the same module call without going
 * through Providers.
 */
package net.ixdavel.androidauto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.androidauto.notification.AndroidAutoNavigationNotificationHandler;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.navigation.notification.NavigationNotificationProvider;

public final class AndroidAutoModule_ProvideNavigationNotificationHandlerFactory implements Factory<AndroidAutoNavigationNotificationHandler> {
  private final AndroidAutoModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<NavigationNotificationProvider> navigationNotificationProvider;

  public AndroidAutoModule_ProvideNavigationNotificationHandlerFactory(AndroidAutoModule module,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<NavigationNotificationProvider> navigationNotificationProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
    this.navigationNotificationProvider = navigationNotificationProvider;
  }

  @Override
  public AndroidAutoNavigationNotificationHandler get() {
    // Java evaluates arguments left to right, so the NavigationSdk Provider is queried before the
    // notification Provider on every call.
    return provideNavigationNotificationHandler(module, navigationSdkProvider.get(), navigationNotificationProvider.get());
  }

  public static AndroidAutoModule_ProvideNavigationNotificationHandlerFactory create(
      AndroidAutoModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<NavigationNotificationProvider> navigationNotificationProvider) {
    return new AndroidAutoModule_ProvideNavigationNotificationHandlerFactory(module, navigationSdkProvider, navigationNotificationProvider);
  }

  public static AndroidAutoNavigationNotificationHandler provideNavigationNotificationHandler(
      AndroidAutoModule instance, NavigationSdk navigationSdk,
      NavigationNotificationProvider navigationNotificationProvider) {
    // A null handler from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationNotificationHandler(navigationSdk, navigationNotificationProvider));
  }
}
