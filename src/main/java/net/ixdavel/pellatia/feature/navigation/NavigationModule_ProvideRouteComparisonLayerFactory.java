/*
 * Supplies a ComparisonRouteLineLayer by resolving the NavigationSdk from its Provider at get()
 * time and passing it to NavigationModule.provideRouteComparisonLayer. The static helper wraps
 * that call with a null check, so a null layer fails at injection time rather than later.
 */
package net.ixdavel.pellatia.feature.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.feature.navigation.comparison.ComparisonRouteLineLayer;

public final class NavigationModule_ProvideRouteComparisonLayerFactory implements Factory<ComparisonRouteLineLayer> {
  private final NavigationModule module;

  /**
   * Kept as a Provider so the SDK is looked up on each get() call rather than when the factory is
   * built.
   */
  private final Provider<NavigationSdk> navigationSdkProvider;

  public NavigationModule_ProvideRouteComparisonLayerFactory(NavigationModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public ComparisonRouteLineLayer get() {
    // Each call resolves the SDK and invokes the module method again, because this class keeps no
    // result.
    return provideRouteComparisonLayer(module, navigationSdkProvider.get());
  }

  /**
   * Equivalent to the constructor, and offered as a static creation point for wiring.
   */
  public static NavigationModule_ProvideRouteComparisonLayerFactory create(NavigationModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new NavigationModule_ProvideRouteComparisonLayerFactory(module, navigationSdkProvider);
  }

  /**
   * Throws NullPointerException if provideRouteComparisonLayer returns null.
   */
  public static ComparisonRouteLineLayer provideRouteComparisonLayer(NavigationModule instance,
      NavigationSdk navigationSdk) {
    return Preconditions.checkNotNullFromProvides(instance.provideRouteComparisonLayer(navigationSdk));
  }
}
