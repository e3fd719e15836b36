/*
 * Builds the InternetConnectionValidator by resolving a ContextProvider and handing it to the
 * module's provideInternetConnectionValidator. The constructor only stores the module and the
 * Provider, and nothing is resolved until get() runs. get() goes through the static method, so
 * both paths apply the same null check.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.InternetConnectionValidator;
import net.ixdavel.pellatia.core.common.app.ContextProvider;

public final class BaseApplicationModule_ProvideInternetConnectionValidatorFactory implements Factory<InternetConnectionValidator> {
  private final BaseApplicationModule module;

  /**
   * Holds a Provider of ContextProvider, not an Android Context, and it is read once per get()
   * call.
   */
  private final Provider<ContextProvider> contextProvider;

  public BaseApplicationModule_ProvideInternetConnectionValidatorFactory(
      BaseApplicationModule module, Provider<ContextProvider> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public InternetConnectionValidator get() {
    return provideInternetConnectionValidator(module, contextProvider.get());
  }

  public static BaseApplicationModule_ProvideInternetConnectionValidatorFactory create(
      BaseApplicationModule module, Provider<ContextProvider> contextProvider) {
    return new BaseApplicationModule_ProvideInternetConnectionValidatorFactory(module, contextProvider);
  }

  public static InternetConnectionValidator provideInternetConnectionValidator(
      BaseApplicationModule instance, ContextProvider contextProvider) {
    // A null from the module is turned into a NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideInternetConnectionValidator(contextProvider));
  }
}
