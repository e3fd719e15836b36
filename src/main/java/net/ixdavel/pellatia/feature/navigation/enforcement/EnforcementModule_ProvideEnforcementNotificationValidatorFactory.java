/*
 * Dagger factory for EnforcementNotificationValidator, which depends only on an
 * EnforcementRepository. It holds the module instance and a repository provider. Each get() reads
 * the provider and passes the repository to the module's instance method. A null return throws
 * NullPointerException through checkNotNullFromProvides.
 */
package net.ixdavel.pellatia.feature.navigation.enforcement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.navigation.enforcement.warning.validator.EnforcementNotificationValidator;

public final class EnforcementModule_ProvideEnforcementNotificationValidatorFactory implements Factory<EnforcementNotificationValidator> {
  private final EnforcementModule module;

  private final Provider<EnforcementRepository> enforcementRepositoryProvider;

  public EnforcementModule_ProvideEnforcementNotificationValidatorFactory(
      EnforcementModule module,
      Provider<EnforcementRepository> enforcementRepositoryProvider) {
    this.module = module;
    this.enforcementRepositoryProvider = enforcementRepositoryProvider;
  }

  @Override
  public EnforcementNotificationValidator get() {
    // The repository provider is read on every call; the factory stores neither the repository nor
    // the validator it gets back.
    return provideEnforcementNotificationValidator(module, enforcementRepositoryProvider.get());
  }

  public static EnforcementModule_ProvideEnforcementNotificationValidatorFactory create(
      EnforcementModule module,
      Provider<EnforcementRepository> enforcementRepositoryProvider) {
    return new EnforcementModule_ProvideEnforcementNotificationValidatorFactory(module, enforcementRepositoryProvider);
  }

  /**
   * A static entry point for callers that already hold a repository; it goes through the same
   * module call and null check as get().
   */
  public static EnforcementNotificationValidator provideEnforcementNotificationValidator(
      EnforcementModule instance, EnforcementRepository enforcementRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideEnforcementNotificationValidator(enforcementRepository));
  }
}
