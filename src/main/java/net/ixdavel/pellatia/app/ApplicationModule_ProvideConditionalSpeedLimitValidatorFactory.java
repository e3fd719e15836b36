/*
 * Exposes ConditionalSpeedLimitValidator, which ApplicationModule.INSTANCE builds with no
 * dependencies. Because the factory stores nothing, create reuses one instance from the lazy
 * holder. get() forwards to the static method, which throws NullPointerException when the module
 * returns null.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.pellatia.screen.navigation.ConditionalSpeedLimitValidator;

public final class ApplicationModule_ProvideConditionalSpeedLimitValidatorFactory implements Factory<ConditionalSpeedLimitValidator> {
  @Override
  public ConditionalSpeedLimitValidator get() {
    return provideConditionalSpeedLimitValidator();
  }

  public static ApplicationModule_ProvideConditionalSpeedLimitValidatorFactory create() {
    // Returns the same object on every call.
    return InstanceHolder.INSTANCE;
  }

  public static ConditionalSpeedLimitValidator provideConditionalSpeedLimitValidator() {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideConditionalSpeedLimitValidator());
  }

  private static final class InstanceHolder {
    static final ApplicationModule_ProvideConditionalSpeedLimitValidatorFactory INSTANCE = new ApplicationModule_ProvideConditionalSpeedLimitValidatorFactory();
  }
}
