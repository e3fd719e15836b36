/*
 * Builds a ComparisonRouteLineLayer by pulling a NavigationSdk from its provider and passing it to
 * AndroidAutoMapModule.provideRouteComparisonLayer. get() resolves the provider, and the static
 * provideRouteComparisonLayer delegates to the module and checks for null. Code that already holds
 * an SDK can call the static method directly and get the same check.
 */
package net.ixdavel.pellatia.feature.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.feature.navigation.comparison.ComparisonRouteLineLayer;

public final class AndroidAutoMapModule_ProvideRouteComparisonLayerFactory implements Factory<ComparisonRouteLineLayer> {
  private final AndroidAutoMapModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public AndroidAutoMapModule_ProvideRouteComparisonLayerFactory(AndroidAutoMapModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public ComparisonRouteLineLayer get() {
    // The provider is queried on each call, so the layer is built with whatever instance the
    // provider yields at that moment.
    return provideRouteComparisonLayer(module, navigationSdkProvider.get());
  }

  public static AndroidAutoMapModule_ProvideRouteComparisonLayerFactory create(
      AndroidAutoMapModule module, Provider<NavigationSdk> navigationSdkProvider) {
    return new AndroidAutoMapModule_ProvideRouteComparisonLayerFactory(module, navigationSdkProvider);
  }

  public static ComparisonRouteLineLayer provideRouteComparisonLayer(AndroidAutoMapModule module,
      NavigationSdk navigationSdk) {
    return Preconditions.checkNotNullFromProvides(module.provideRouteComparisonLayer(navigationSdk));
  }
}
