/*
 * Produces a NavigationViewModel by fetching a NavigationSdk and a RouteDetachStateProvider from
 * their providers and passing both to AndroidAutoNavigationModule.provideNavigationViewModel. The
 * factory stores no result, so each get() yields whatever the module method returns for that call.
 * The static provideNavigationViewModel runs the same module call and check for callers that
 * already hold both instances.
 */
package net.ixdavel.androidauto.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;

public final class AndroidAutoNavigationModule_ProvideNavigationViewModelFactory implements Factory<NavigationViewModel> {
  private final AndroidAutoNavigationModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<RouteDetachStateProvider> detachStateProvider;

  public AndroidAutoNavigationModule_ProvideNavigationViewModelFactory(
      AndroidAutoNavigationModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<RouteDetachStateProvider> detachStateProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
    this.detachStateProvider = detachStateProvider;
  }

  @Override
  public NavigationViewModel get() {
    // Both providers are queried on every call, the SDK first, before the module method runs.
    return provideNavigationViewModel(module, navigationSdkProvider.get(), detachStateProvider.get());
  }

  public static AndroidAutoNavigationModule_ProvideNavigationViewModelFactory create(
      AndroidAutoNavigationModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<RouteDetachStateProvider> detachStateProvider) {
    return new AndroidAutoNavigationModule_ProvideNavigationViewModelFactory(module, navigationSdkProvider, detachStateProvider);
  }

  public static NavigationViewModel provideNavigationViewModel(AndroidAutoNavigationModule instance,
      NavigationSdk navigationSdk, RouteDetachStateProvider detachStateProvider) {
    // A null from the module makes checkNotNullFromProvides throw NullPointerException. The two
    // inputs are passed to the module without a check.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationViewModel(navigationSdk, detachStateProvider));
  }
}
