/*
 * Supplies the MeasurementUnitProvider from the module's providesMeasurementUnitProvider, which
 * needs no inputs, so the module is the only state this factory holds.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.core.common.measurement.MeasurementUnitProvider;

public final class BaseApplicationModule_ProvidesMeasurementUnitProviderFactory implements Factory<MeasurementUnitProvider> {
  private final BaseApplicationModule module;

  public BaseApplicationModule_ProvidesMeasurementUnitProviderFactory(BaseApplicationModule module) {
    this.module = module;
  }

  @Override
  public MeasurementUnitProvider get() {
    // Not cached: repeated calls reach the module method each time.
    return providesMeasurementUnitProvider(module);
  }

  public static BaseApplicationModule_ProvidesMeasurementUnitProviderFactory create(
      BaseApplicationModule module) {
    return new BaseApplicationModule_ProvidesMeasurementUnitProviderFactory(module);
  }

  public static MeasurementUnitProvider providesMeasurementUnitProvider(
      BaseApplicationModule instance) {
    // Turns a null from the module into a NullPointerException, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesMeasurementUnitProvider());
  }
}
