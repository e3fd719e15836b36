/*
 * Supplies a MapboxV10Delegate, a type from this same package, by calling
 * AndroidAutoMapModule.providerMapboxV10Delegate with no dependencies. It rejects a null result,
 * and every get() goes back to the module.
 */
package net.ixdavel.pellatia.feature.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidAutoMapModule_ProviderMapboxV10DelegateFactory implements Factory<MapboxV10Delegate> {
  private final AndroidAutoMapModule module;

  public AndroidAutoMapModule_ProviderMapboxV10DelegateFactory(AndroidAutoMapModule module) {
    this.module = module;
  }

  @Override
  public MapboxV10Delegate get() {
    return providerMapboxV10Delegate(module);
  }

  public static AndroidAutoMapModule_ProviderMapboxV10DelegateFactory create(
      AndroidAutoMapModule module) {
    return new AndroidAutoMapModule_ProviderMapboxV10DelegateFactory(module);
  }

  public static MapboxV10Delegate providerMapboxV10Delegate(AndroidAutoMapModule module) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.providerMapboxV10Delegate());
  }
}
