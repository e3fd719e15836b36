/*
 * Supplies a LocationProvider through
 * AndroidAutoLocationModule.providerCarHardwareLocationProvider. On each get() it resolves an
 * executor, a TimeProvider and another LocationProvider from its providers and passes them to the
 * module. The static helper applies the null check to the module's result before returning it.
 */
package net.ixdavel.androidauto.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.core.time.TimeProvider;

public final class AndroidAutoLocationModule_ProviderCarHardwareLocationProviderFactory implements Factory<LocationProvider> {
  private final AndroidAutoLocationModule module;

  /**
   * Unlike the location simulator factory, this factory takes java.util.concurrent.Executor, so
   * the graph needs a binding for that JDK type.
   */
  private final Provider<Executor> executorProvider;

  private final Provider<TimeProvider> timeProvider;

  /**
   * A LocationProvider is both consumed and produced here. If this input resolved to this
   * factory's own binding, get() would call itself without end.
   */
  private final Provider<LocationProvider> locationProvider;

  public AndroidAutoLocationModule_ProviderCarHardwareLocationProviderFactory(
      AndroidAutoLocationModule module, Provider<Executor> executorProvider,
      Provider<TimeProvider> timeProvider, Provider<LocationProvider> locationProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.timeProvider = timeProvider;
    this.locationProvider = locationProvider;
  }

  @Override
  public LocationProvider get() {
    return providerCarHardwareLocationProvider(module, executorProvider.get(), timeProvider.get(), locationProvider.get());
  }

  public static AndroidAutoLocationModule_ProviderCarHardwareLocationProviderFactory create(
      AndroidAutoLocationModule module, Provider<Executor> executorProvider,
      Provider<TimeProvider> timeProvider, Provider<LocationProvider> locationProvider) {
    return new AndroidAutoLocationModule_ProviderCarHardwareLocationProviderFactory(module, executorProvider, timeProvider, locationProvider);
  }

  public static LocationProvider providerCarHardwareLocationProvider(
      AndroidAutoLocationModule instance, Executor executor, TimeProvider timeProvider,
      LocationProvider locationProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providerCarHardwareLocationProvider(executor, timeProvider, locationProvider));
  }
}
