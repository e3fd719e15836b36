/*
 * Supplies a LocationSimulator by calling AndroidAutoLocationModule.provideLocationSimulator with
 * an Executor and a NavigationSdk taken from its providers. Each get() fetches both again and
 * passes them through the static helper. That helper throws a NullPointerException if the module
 * returns null.
 */
package net.ixdavel.androidauto.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.Executor;
import net.ixdavel.multiplatform.navigation.NavigationSdk;

public final class AndroidAutoLocationModule_ProvideLocationSimulatorFactory implements Factory<LocationSimulator> {
  private final AndroidAutoLocationModule module;

  /**
   * This Executor is the project's net.ixdavel.multiplatform.core.Executor, not
   * java.util.concurrent.Executor, so a binding for one type does not satisfy the other.
   */
  private final Provider<Executor> executorProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public AndroidAutoLocationModule_ProvideLocationSimulatorFactory(
      AndroidAutoLocationModule module, Provider<Executor> executorProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public LocationSimulator get() {
    return provideLocationSimulator(module, executorProvider.get(), navigationSdkProvider.get());
  }

  public static AndroidAutoLocationModule_ProvideLocationSimulatorFactory create(
      AndroidAutoLocationModule module, Provider<Executor> executorProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new AndroidAutoLocationModule_ProvideLocationSimulatorFactory(module, executorProvider, navigationSdkProvider);
  }

  public static LocationSimulator provideLocationSimulator(AndroidAutoLocationModule instance,
      Executor executor, NavigationSdk navigationSdk) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocationSimulator(executor, navigationSdk));
  }
}
