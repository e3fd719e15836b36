/*
 * Dagger Factory for the unqualified DistanceConverter binding. It has the same shape as the
 * detailed-converter factory but calls provideDistanceConverter, whose metric side is the standard
 * converter.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.units.MeasurementSystemProvider;
import net.ixdavel.pellatia.core.common.unit.DistanceConverter;

public final class PellatiaApplicationModule_ProvideDistanceConverterFactory implements Factory<DistanceConverter> {
  private final PellatiaApplicationModule module;

  private final Provider<MeasurementSystemProvider> measurementSystemProvider;

  public PellatiaApplicationModule_ProvideDistanceConverterFactory(PellatiaApplicationModule module,
      Provider<MeasurementSystemProvider> measurementSystemProvider) {
    this.module = module;
    this.measurementSystemProvider = measurementSystemProvider;
  }

  @Override
  public DistanceConverter get() {
    // Each call resolves the measurement system provider and asks the module for a new converter.
    // The result is not cached here, and a null result would throw inside the static helper.
    return provideDistanceConverter(module, measurementSystemProvider.get());
  }

  public static PellatiaApplicationModule_ProvideDistanceConverterFactory create(
      PellatiaApplicationModule module,
      Provider<MeasurementSystemProvider> measurementSystemProvider) {
    return new PellatiaApplicationModule_ProvideDistanceConverterFactory(module, measurementSystemProvider);
  }

  public static DistanceConverter provideDistanceConverter(PellatiaApplicationModule instance,
      MeasurementSystemProvider measurementSystemProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideDistanceConverter(measurementSystemProvider));
  }
}
