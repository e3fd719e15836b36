/*
 * Supplies a LocationProvider to Dagger by resolving an Executor, a TimeProvider and a
 * CarContextProvider from their providers and handing them to
 * AndroidAutoModule.INSTANCE.providerCarHardwareLocationProvider. The static create wraps the
 * three providers, while the static method can be called directly with values already resolved.
 */
package net.ixdavel.pellatia.feature.androidauto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.core.time.TimeProvider;
import net.ixdavel.pellatia.feature.androidauto.system.core.CarContextProvider;

public final class AndroidAutoModule_ProviderCarHardwareLocationProviderFactory implements Factory<LocationProvider> {
  private final Provider<Executor> executorProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<CarContextProvider> carContextProvider;

  public AndroidAutoModule_ProviderCarHardwareLocationProviderFactory(
      Provider<Executor> executorProvider, Provider<TimeProvider> timeProvider,
      Provider<CarContextProvider> carContextProvider) {
    this.executorProvider = executorProvider;
    this.timeProvider = timeProvider;
    this.carContextProvider = carContextProvider;
  }

  @Override
  public LocationProvider get() {
    // Every call fetches all three dependencies again and calls the module again, so whether
    // callers share one LocationProvider depends on scoping outside this factory.
    return providerCarHardwareLocationProvider(executorProvider.get(), timeProvider.get(), carContextProvider.get());
  }

  public static AndroidAutoModule_ProviderCarHardwareLocationProviderFactory create(
      Provider<Executor> executorProvider, Provider<TimeProvider> timeProvider,
      Provider<CarContextProvider> carContextProvider) {
    return new AndroidAutoModule_ProviderCarHardwareLocationProviderFactory(executorProvider, timeProvider, carContextProvider);
  }

  public static LocationProvider providerCarHardwareLocationProvider(
      Executor executor, TimeProvider timeProvider,
      CarContextProvider carContextProvider) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so no
    // caller ever receives a null LocationProvider.
    return Preconditions.checkNotNullFromProvides(AndroidAutoModule.INSTANCE.providerCarHardwareLocationProvider(executor, timeProvider, carContextProvider));
  }
}
