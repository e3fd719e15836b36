/*
 * Supplies a ComparisonRouteInfoLayer by calling
 * AndroidAutoMapModule.provideRouteComparisonInfoLayer, which takes no dependencies, and rejects a
 * null result. Each get() asks the module again rather than reusing an earlier layer.
 */
package net.ixdavel.pellatia.feature.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.feature.navigation.comparison.ComparisonRouteInfoLayer;

public final class AndroidAutoMapModule_ProvideRouteComparisonInfoLayerFactory implements Factory<ComparisonRouteInfoLayer> {
  private final AndroidAutoMapModule module;

  public AndroidAutoMapModule_ProvideRouteComparisonInfoLayerFactory(AndroidAutoMapModule module) {
    this.module = module;
  }

  @Override
  public ComparisonRouteInfoLayer get() {
    return provideRouteComparisonInfoLayer(module);
  }

  public static AndroidAutoMapModule_ProvideRouteComparisonInfoLayerFactory create(
      AndroidAutoMapModule module) {
    return new AndroidAutoMapModule_ProvideRouteComparisonInfoLayerFactory(module);
  }

  public static ComparisonRouteInfoLayer provideRouteComparisonInfoLayer(
      AndroidAutoMapModule module) {
    // A null from the module becomes a NullPointerException here instead of reaching the consumer.
    return Preconditions.checkNotNullFromProvides(module.provideRouteComparisonInfoLayer());
  }
}
