/*
 * Produces an AndroidAutoMetadataProvider from an Executor and a CarContextProvider. get()
 * resolves both Providers, in that order, and the static provide method forwards them to
 * AndroidAutoModule.INSTANCE with a null check on the result.
 */
package net.ixdavel.pellatia.feature.androidauto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.androidauto.data.metadata.AndroidAutoMetadataProvider;
import net.ixdavel.pellatia.feature.androidauto.system.core.CarContextProvider;

public final class AndroidAutoModule_ProvideAndroidAutoMetadataProviderFactory implements Factory<AndroidAutoMetadataProvider> {
  /**
   * The executor is resolved from this Provider on each get() and passed as the module method's
   * first argument.
   */
  private final Provider<Executor> executorProvider;

  private final Provider<CarContextProvider> carContextProvider;

  public AndroidAutoModule_ProvideAndroidAutoMetadataProviderFactory(
      Provider<Executor> executorProvider, Provider<CarContextProvider> carContextProvider) {
    this.executorProvider = executorProvider;
    this.carContextProvider = carContextProvider;
  }

  @Override
  public AndroidAutoMetadataProvider get() {
    // Java evaluates arguments left to right, so the executor is obtained before the car context
    // provider; if the first Provider throws, the second is never asked and the module is not
    // called.
    return provideAndroidAutoMetadataProvider(executorProvider.get(), carContextProvider.get());
  }

  public static AndroidAutoModule_ProvideAndroidAutoMetadataProviderFactory create(
      Provider<Executor> executorProvider, Provider<CarContextProvider> carContextProvider) {
    return new AndroidAutoModule_ProvideAndroidAutoMetadataProviderFactory(executorProvider, carContextProvider);
  }

  public static AndroidAutoMetadataProvider provideAndroidAutoMetadataProvider(Executor executor,
      CarContextProvider carContextProvider) {
    return Preconditions.checkNotNullFromProvides(AndroidAutoModule.INSTANCE.provideAndroidAutoMetadataProvider(executor, carContextProvider));
  }
}
