/*
 * Supplies an InternetConnectionInfoProvider to Dagger by taking a Context from the injected
 * Provider and passing it to the module's provideInternetConnectionInfoProvider method. get()
 * delegates to the static method, which other code can also call directly with a Context it
 * already has.
 */
package net.ixdavel.pellatia.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.connection.InternetConnectionInfoProvider;

public final class BaseApplicationModule_ProvideInternetConnectionInfoProviderFactory implements Factory<InternetConnectionInfoProvider> {
  private final BaseApplicationModule module;

  private final Provider<Context> contextProvider;

  public BaseApplicationModule_ProvideInternetConnectionInfoProviderFactory(
      BaseApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public InternetConnectionInfoProvider get() {
    // This class keeps no instance, so every call fetches a Context again and asks the module
    // again.
    return provideInternetConnectionInfoProvider(module, contextProvider.get());
  }

  public static BaseApplicationModule_ProvideInternetConnectionInfoProviderFactory create(
      BaseApplicationModule module, Provider<Context> contextProvider) {
    return new BaseApplicationModule_ProvideInternetConnectionInfoProviderFactory(module, contextProvider);
  }

  public static InternetConnectionInfoProvider provideInternetConnectionInfoProvider(
      BaseApplicationModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive null from here.
    return Preconditions.checkNotNullFromProvides(instance.provideInternetConnectionInfoProvider(context));
  }
}
