/*
 * Supplies an OnRoutePredictor to the Dagger graph by passing the NavigationSdk, taken from its
 * provider inside get(), to NavigationModule.provideOnRoutePredictor. create() and the constructor
 * only store the module and the provider, so the SDK is not touched until a predictor is
 * requested.
 */
package net.ixdavel.pellatia.feature.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.prediction.OnRoutePredictor;

public final class NavigationModule_ProvideOnRoutePredictorFactory implements Factory<OnRoutePredictor> {
  private final NavigationModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public NavigationModule_ProvideOnRoutePredictorFactory(NavigationModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public OnRoutePredictor get() {
    // Nothing is cached here; every call resolves the SDK and asks the module again.
    return provideOnRoutePredictor(module, navigationSdkProvider.get());
  }

  public static NavigationModule_ProvideOnRoutePredictorFactory create(NavigationModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new NavigationModule_ProvideOnRoutePredictorFactory(module, navigationSdkProvider);
  }

  public static OnRoutePredictor provideOnRoutePredictor(NavigationModule instance,
      NavigationSdk navigationSdk) {
    // Null from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOnRoutePredictor(navigationSdk));
  }
}
