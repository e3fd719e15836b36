/*
 * Turns AndroidAutoUiModule's navigation screen view model method into a Factory. The constructor
 * captures four providers, and get() resolves them and calls provideNavigationScreenViewModel,
 * which delegates to the module's shared INSTANCE and rejects a null result. The static method can
 * also be called directly with ready-made dependencies, skipping the providers.
 */
package net.ixdavel.pellatia.feature.androidauto.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.pellatia.feature.androidauto.domain.camera.AndroidAutoCameraHandler;
import net.ixdavel.pellatia.feature.androidauto.ui.navigation.NavigationScreenViewModel;
import net.ixdavel.pellatia.feature.navigation.ui.SecondaryInfoTypeProvider;

public final class AndroidAutoUiModule_ProvideNavigationScreenViewModelFactory implements Factory<NavigationScreenViewModel> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<AndroidAutoCameraHandler> cameraHandlerProvider;

  private final Provider<RouteDetachStateProvider> detachStateProvider;

  private final Provider<SecondaryInfoTypeProvider> secondaryInfoTypeProvider;

  public AndroidAutoUiModule_ProvideNavigationScreenViewModelFactory(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<AndroidAutoCameraHandler> cameraHandlerProvider,
      Provider<RouteDetachStateProvider> detachStateProvider,
      Provider<SecondaryInfoTypeProvider> secondaryInfoTypeProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
    this.cameraHandlerProvider = cameraHandlerProvider;
    this.detachStateProvider = detachStateProvider;
    this.secondaryInfoTypeProvider = secondaryInfoTypeProvider;
  }

  @Override
  public NavigationScreenViewModel get() {
    // Arguments are resolved left to right and must stay in the order the static method declares:
    // SDK, camera handler, detach state, secondary info type. A new view model comes back from
    // each call unless the module method itself returns a shared one.
    return provideNavigationScreenViewModel(navigationSdkProvider.get(), cameraHandlerProvider.get(), detachStateProvider.get(), secondaryInfoTypeProvider.get());
  }

  public static AndroidAutoUiModule_ProvideNavigationScreenViewModelFactory create(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<AndroidAutoCameraHandler> cameraHandlerProvider,
      Provider<RouteDetachStateProvider> detachStateProvider,
      Provider<SecondaryInfoTypeProvider> secondaryInfoTypeProvider) {
    return new AndroidAutoUiModule_ProvideNavigationScreenViewModelFactory(navigationSdkProvider, cameraHandlerProvider, detachStateProvider, secondaryInfoTypeProvider);
  }

  public static NavigationScreenViewModel provideNavigationScreenViewModel(NavigationSdk sdk,
      AndroidAutoCameraHandler cameraHandler, RouteDetachStateProvider detachStateProvider,
      SecondaryInfoTypeProvider secondaryInfoTypeProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so no
    // null view model leaves this path.
    return Preconditions.checkNotNullFromProvides(AndroidAutoUiModule.INSTANCE.provideNavigationScreenViewModel(sdk, cameraHandler, detachStateProvider, secondaryInfoTypeProvider));
  }
}
