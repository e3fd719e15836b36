/*
 * Dagger Factory for the "DetailedDistanceConverter" binding. It holds the module and a
 * MeasurementSystemProvider Provider, and on get() resolves that dependency and passes it to the
 * module's provideDetailedDistanceConverter through a static helper.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.units.MeasurementSystemProvider;
import net.ixdavel.pellatia.core.common.unit.DistanceConverter;

public final class PellatiaApplicationModule_ProvideDetailedDistanceConverterFactory implements Factory<DistanceConverter> {
  private final PellatiaApplicationModule module;

  private final Provider<MeasurementSystemProvider> measurementSystemProvider;

  public PellatiaApplicationModule_ProvideDetailedDistanceConverterFactory(
      PellatiaApplicationModule module,
      Provider<MeasurementSystemProvider> measurementSystemProvider) {
    this.module = module;
    this.measurementSystemProvider = measurementSystemProvider;
  }

  @Override
  public DistanceConverter get() {
    // The dependency is resolved on each call and a new converter is built each time. This factory
    // caches nothing.
    return provideDetailedDistanceConverter(module, measurementSystemProvider.get());
  }

  public static PellatiaApplicationModule_ProvideDetailedDistanceConverterFactory create(
      PellatiaApplicationModule module,
      Provider<MeasurementSystemProvider> measurementSystemProvider) {
    return new PellatiaApplicationModule_ProvideDetailedDistanceConverterFactory(module, measurementSystemProvider);
  }

  public static DistanceConverter provideDetailedDistanceConverter(PellatiaApplicationModule instance,
      MeasurementSystemProvider measurementSystemProvider) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDetailedDistanceConverter(measurementSystemProvider));
  }
}
