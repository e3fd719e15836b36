/*
 * Wraps NavigationModule.provideNavigationEventHandler as a Factory: get() resolves the
 * NavigationSdk from its Provider and returns the handler that the module takes from it. The
 * factory builds nothing itself; which instance comes back depends on the SDK's getter, and the
 * static helper turns a null result into a NullPointerException.
 */
package net.ixdavel.pellatia.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;

public final class NavigationModule_ProvideNavigationEventHandlerFactory implements Factory<NavigationEventHandler> {
  private final NavigationModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public NavigationModule_ProvideNavigationEventHandlerFactory(
      NavigationModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public NavigationEventHandler get() {
    // The SDK is looked up again on every call, and no value is kept between calls.
    return provideNavigationEventHandler(module, navigationSdkProvider.get());
  }

  public static NavigationModule_ProvideNavigationEventHandlerFactory create(
      NavigationModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new NavigationModule_ProvideNavigationEventHandlerFactory(module, navigationSdkProvider);
  }

  public static NavigationEventHandler provideNavigationEventHandler(NavigationModule instance,
      NavigationSdk navigationSdk) {
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationEventHandler(navigationSdk));
  }
}
