/*
 * Supplies a NavigationManagerDelegate for injection through
 * AndroidAutoModule.provideNavigationManagerDelegate. Each get call resolves a NavigationSdk from
 * its Provider and hands it to the module, so the delegate is built around whatever instance that
 * Provider yields at that moment. Nothing is cached in this class.
 */
package net.ixdavel.androidauto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;

public final class AndroidAutoModule_ProvideNavigationManagerDelegateFactory implements Factory<NavigationManagerDelegate> {
  private final AndroidAutoModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public AndroidAutoModule_ProvideNavigationManagerDelegateFactory(AndroidAutoModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public NavigationManagerDelegate get() {
    return provideNavigationManagerDelegate(module, navigationSdkProvider.get());
  }

  public static AndroidAutoModule_ProvideNavigationManagerDelegateFactory create(
      AndroidAutoModule module, Provider<NavigationSdk> navigationSdkProvider) {
    return new AndroidAutoModule_ProvideNavigationManagerDelegateFactory(module, navigationSdkProvider);
  }

  public static NavigationManagerDelegate provideNavigationManagerDelegate(AndroidAutoModule instance,
      NavigationSdk navigationSdk) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationManagerDelegate(navigationSdk));
  }
}
