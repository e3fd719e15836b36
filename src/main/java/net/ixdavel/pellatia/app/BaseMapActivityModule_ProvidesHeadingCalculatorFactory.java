/*
 * Supplies a HeadingProvider by passing an OnRoutePredictor and a SpeedTracker to
 * BaseMapActivityModule.providesHeadingCalculator. The method and factory names say calculator,
 * but the bound type is HeadingProvider. get resolves both providers in order on each call, and
 * the static helper rejects a null result.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.navigation.prediction.OnRoutePredictor;
import net.ixdavel.multiplatform.navigation.speed.SpeedTracker;
import net.ixdavel.multiplatform.navigation.ui.camera.heading.HeadingProvider;

public final class BaseMapActivityModule_ProvidesHeadingCalculatorFactory implements Factory<HeadingProvider> {
  private final BaseMapActivityModule module;

  private final Provider<OnRoutePredictor> onRoutePredictorProvider;

  private final Provider<SpeedTracker> speedTrackerProvider;

  public BaseMapActivityModule_ProvidesHeadingCalculatorFactory(BaseMapActivityModule module,
      Provider<OnRoutePredictor> onRoutePredictorProvider,
      Provider<SpeedTracker> speedTrackerProvider) {
    this.module = module;
    this.onRoutePredictorProvider = onRoutePredictorProvider;
    this.speedTrackerProvider = speedTrackerProvider;
  }

  @Override
  public HeadingProvider get() {
    // The predictor is fetched before the speed tracker. Both lookups and the module call run
    // again on every get, so this factory itself keeps no instance.
    return providesHeadingCalculator(module, onRoutePredictorProvider.get(), speedTrackerProvider.get());
  }

  public static BaseMapActivityModule_ProvidesHeadingCalculatorFactory create(
      BaseMapActivityModule module, Provider<OnRoutePredictor> onRoutePredictorProvider,
      Provider<SpeedTracker> speedTrackerProvider) {
    return new BaseMapActivityModule_ProvidesHeadingCalculatorFactory(module, onRoutePredictorProvider, speedTrackerProvider);
  }

  public static HeadingProvider providesHeadingCalculator(BaseMapActivityModule instance,
      OnRoutePredictor onRoutePredictor, SpeedTracker speedTracker) {
    return Preconditions.checkNotNullFromProvides(instance.providesHeadingCalculator(onRoutePredictor, speedTracker));
  }
}
