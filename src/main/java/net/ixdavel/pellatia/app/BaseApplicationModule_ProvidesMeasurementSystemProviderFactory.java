/*
 * Supplies a MeasurementSystemProvider to Dagger from the BaseApplicationModule it holds. Both get
 * and the static helper end in the module's own provider method, and checkNotNullFromProvides
 * throws rather than passing a null result on.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.multiplatform.core.units.MeasurementSystemProvider;

public final class BaseApplicationModule_ProvidesMeasurementSystemProviderFactory implements Factory<MeasurementSystemProvider> {
  private final BaseApplicationModule module;

  private BaseApplicationModule_ProvidesMeasurementSystemProviderFactory(
      BaseApplicationModule module) {
    this.module = module;
  }

  @Override
  public MeasurementSystemProvider get() {
    return providesMeasurementSystemProvider(module);
  }

  /**
   * The constructor is private, so instances come only from here, and this factory itself keeps no
   * result between get calls.
   */
  public static BaseApplicationModule_ProvidesMeasurementSystemProviderFactory create(
      BaseApplicationModule module) {
    return new BaseApplicationModule_ProvidesMeasurementSystemProviderFactory(module);
  }

  public static MeasurementSystemProvider providesMeasurementSystemProvider(
      BaseApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesMeasurementSystemProvider());
  }
}
