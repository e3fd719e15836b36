/*
 * Supplies a NavigationManagerDelegate built from the NavigationSdk. The same delegate type is an
 * input to both the cluster display factory and the session factory in this package.
 */
package net.ixdavel.pellatia.feature.androidauto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.feature.androidauto.domain.navigation.NavigationManagerDelegate;

public final class AndroidAutoModule_ProvideNavigationManagerDelegateFactory implements Factory<NavigationManagerDelegate> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  public AndroidAutoModule_ProvideNavigationManagerDelegateFactory(
      Provider<NavigationSdk> navigationSdkProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public NavigationManagerDelegate get() {
    // NavigationSdk is requested at each call and never stored, so the factory holds only its
    // Provider.
    return provideNavigationManagerDelegate(navigationSdkProvider.get());
  }

  public static AndroidAutoModule_ProvideNavigationManagerDelegateFactory create(
      Provider<NavigationSdk> navigationSdkProvider) {
    return new AndroidAutoModule_ProvideNavigationManagerDelegateFactory(navigationSdkProvider);
  }

  public static NavigationManagerDelegate provideNavigationManagerDelegate(
      NavigationSdk navigationSdk) {
    // Rejects a null delegate from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AndroidAutoModule.INSTANCE.provideNavigationManagerDelegate(navigationSdk));
  }
}
