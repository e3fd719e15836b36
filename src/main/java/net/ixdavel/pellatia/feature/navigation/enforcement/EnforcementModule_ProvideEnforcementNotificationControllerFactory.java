/*
 * Dagger factory for EnforcementNotificationHandler, the binding with the most dependencies in
 * this module. It stores a module instance and four providers: NavigationSdk,
 * EnforcementRepository, EnforcementNotificationValidator and EnforcementNotificationPlayer. Each
 * get() resolves all four in that order and forwards them, with the module, to the static
 * provideEnforcementNotificationController. That method invokes the module's instance method and
 * rejects a null result with NullPointerException.
 */
package net.ixdavel.pellatia.feature.navigation.enforcement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.feature.navigation.enforcement.warning.EnforcementNotificationHandler;
import net.ixdavel.pellatia.feature.navigation.enforcement.warning.notification.EnforcementNotificationPlayer;
import net.ixdavel.pellatia.feature.navigation.enforcement.warning.validator.EnforcementNotificationValidator;

public final class EnforcementModule_ProvideEnforcementNotificationControllerFactory implements Factory<EnforcementNotificationHandler> {
  private final EnforcementModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<EnforcementRepository> enforcementRepositoryProvider;

  private final Provider<EnforcementNotificationValidator> enforcementNotificationValidatorProvider;

  /**
   * Despite the field name, this provider yields the EnforcementNotificationPlayer, which becomes
   * the fourth argument to the module call.
   */
  private final Provider<EnforcementNotificationPlayer> enforcementNotificationHandlerProvider;

  public EnforcementModule_ProvideEnforcementNotificationControllerFactory(
      EnforcementModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<EnforcementRepository> enforcementRepositoryProvider,
      Provider<EnforcementNotificationValidator> enforcementNotificationValidatorProvider,
      Provider<EnforcementNotificationPlayer> enforcementNotificationHandlerProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
    this.enforcementRepositoryProvider = enforcementRepositoryProvider;
    this.enforcementNotificationValidatorProvider = enforcementNotificationValidatorProvider;
    this.enforcementNotificationHandlerProvider = enforcementNotificationHandlerProvider;
  }

  @Override
  public EnforcementNotificationHandler get() {
    // Calling the repository provider here and in the validator's factory asks it twice; whether
    // both calls return the same repository depends on how that provider is configured.
    return provideEnforcementNotificationController(module, navigationSdkProvider.get(), enforcementRepositoryProvider.get(), enforcementNotificationValidatorProvider.get(), enforcementNotificationHandlerProvider.get());
  }

  public static EnforcementModule_ProvideEnforcementNotificationControllerFactory create(
      EnforcementModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<EnforcementRepository> enforcementRepositoryProvider,
      Provider<EnforcementNotificationValidator> enforcementNotificationValidatorProvider,
      Provider<EnforcementNotificationPlayer> enforcementNotificationHandlerProvider) {
    return new EnforcementModule_ProvideEnforcementNotificationControllerFactory(module, navigationSdkProvider, enforcementRepositoryProvider, enforcementNotificationValidatorProvider, enforcementNotificationHandlerProvider);
  }

  public static EnforcementNotificationHandler provideEnforcementNotificationController(
      EnforcementModule instance, NavigationSdk navigationSdk,
      EnforcementRepository enforcementRepository,
      EnforcementNotificationValidator enforcementNotificationValidator,
      EnforcementNotificationPlayer enforcementNotificationPlayer) {
    // The module instance is the receiver and is not among the forwarded arguments; the four
    // dependencies go through in the same order as the constructor.
    return Preconditions.checkNotNullFromProvides(instance.provideEnforcementNotificationController(navigationSdk, enforcementRepository, enforcementNotificationValidator, enforcementNotificationPlayer));
  }
}
