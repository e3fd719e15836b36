/*
 * Supplies a ComparisonRouteInfoLayer by calling NavigationModule.provideRouteComparisonInfoLayer,
 * which takes no dependencies, so the factory holds only the module.
 */
package net.ixdavel.pellatia.feature.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.feature.navigation.comparison.ComparisonRouteInfoLayer;

public final class NavigationModule_ProvideRouteComparisonInfoLayerFactory implements Factory<ComparisonRouteInfoLayer> {
  private final NavigationModule module;

  public NavigationModule_ProvideRouteComparisonInfoLayerFactory(NavigationModule module) {
    this.module = module;
  }

  @Override
  public ComparisonRouteInfoLayer get() {
    // Runs the module method anew on each call, because this class keeps no instance.
    return provideRouteComparisonInfoLayer(module);
  }

  public static NavigationModule_ProvideRouteComparisonInfoLayerFactory create(
      NavigationModule module) {
    return new NavigationModule_ProvideRouteComparisonInfoLayerFactory(module);
  }

  /**
   * A null from the module method makes checkNotNullFromProvides throw NullPointerException.
   */
  public static ComparisonRouteInfoLayer provideRouteComparisonInfoLayer(NavigationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRouteComparisonInfoLayer());
  }
}
