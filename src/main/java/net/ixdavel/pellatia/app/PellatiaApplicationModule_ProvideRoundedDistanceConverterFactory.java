/*
 * Produces the DistanceConverter that the module builds from a MeasurementSystemProvider. The
 * measurement system source is resolved only when get() runs, not when the factory is constructed.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.units.MeasurementSystemProvider;
import net.ixdavel.pellatia.core.common.unit.DistanceConverter;

public final class PellatiaApplicationModule_ProvideRoundedDistanceConverterFactory implements Factory<DistanceConverter> {
  private final PellatiaApplicationModule module;

  /**
   * This is held as a Provider rather than a value, so no MeasurementSystemProvider is obtained
   * until a converter is requested.
   */
  private final Provider<MeasurementSystemProvider> measurementSystemProvider;

  public PellatiaApplicationModule_ProvideRoundedDistanceConverterFactory(
      PellatiaApplicationModule module,
      Provider<MeasurementSystemProvider> measurementSystemProvider) {
    this.module = module;
    this.measurementSystemProvider = measurementSystemProvider;
  }

  @Override
  public DistanceConverter get() {
    return provideRoundedDistanceConverter(module, measurementSystemProvider.get());
  }

  public static PellatiaApplicationModule_ProvideRoundedDistanceConverterFactory create(
      PellatiaApplicationModule module,
      Provider<MeasurementSystemProvider> measurementSystemProvider) {
    return new PellatiaApplicationModule_ProvideRoundedDistanceConverterFactory(module, measurementSystemProvider);
  }

  public static DistanceConverter provideRoundedDistanceConverter(PellatiaApplicationModule module,
      MeasurementSystemProvider measurementSystemProvider) {
    // A null from the module fails here with a NullPointerException instead of surfacing later
    // during distance conversion.
    return Preconditions.checkNotNullFromProvides(module.provideRoundedDistanceConverter(measurementSystemProvider));
  }
}
