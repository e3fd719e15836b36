/*
 * Exposes the no-argument CarContextProvider binding of AndroidAutoModule.INSTANCE through one
 * shared factory. The factory has no fields, so a single instance serves every caller.
 */
package net.ixdavel.pellatia.feature.androidauto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.feature.androidauto.system.core.CarContextProvider;

public final class AndroidAutoModule_ProvideCarContextProviderFactory implements Factory<CarContextProvider> {
  @Override
  public CarContextProvider get() {
    return provideCarContextProvider();
  }

  public static AndroidAutoModule_ProvideCarContextProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CarContextProvider provideCarContextProvider() {
    return Preconditions.checkNotNullFromProvides(AndroidAutoModule.INSTANCE.provideCarContextProvider());
  }

  /**
   * The holder class defers creating the shared factory until create() first touches it. JVM class
   * initialisation makes that creation happen once, even under concurrent calls.
   */
  private static final class InstanceHolder {
    private static final AndroidAutoModule_ProvideCarContextProviderFactory INSTANCE = new AndroidAutoModule_ProvideCarContextProviderFactory();
  }
}
