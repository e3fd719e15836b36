/*
 * Supplies EnforcementNotificationHandler instances on demand. It holds the module plus one
 * Provider per dependency, and each get() pulls values from all five providers and delegates to
 * the module's provide method through the static helper. The helper rejects a null result from the
 * module. create() builds the factory from the same arguments, and the static provide method can
 * be called directly with concrete dependencies instead of providers.
 */
package net.ixdavel.pellatia.navigation.enforcement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;
import net.ixdavel.pellatia.navigation.enforcement.warning.EnforcementNotificationHandler;
import net.ixdavel.pellatia.navigation.enforcement.warning.notification.EnforcementNotificationPlayer;
import net.ixdavel.pellatia.navigation.enforcement.warning.validator.EnforcementNotificationValidator;

public final class EnforcementModule_ProvideEnforcementNotificationControllerFactory implements Factory<EnforcementNotificationHandler> {
  /**
   * Module instance whose provideEnforcementNotificationController method actually constructs the
   * handler.
   */
  private final EnforcementModule module;

  /**
   * Provider fields are not resolved at construction. Each one is called only when get() runs, so
   * dependencies are obtained lazily and again on every call.
   */
  private final Provider<NavigationEventHandler> navigationEventHandlerProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<EnforcementRepository> enforcementRepositoryProvider;

  private final Provider<EnforcementNotificationValidator> enforcementNotificationValidatorProvider;

  private final Provider<EnforcementNotificationPlayer> enforcementNotificationPlayerProvider;

  public EnforcementModule_ProvideEnforcementNotificationControllerFactory(EnforcementModule module,
      Provider<NavigationEventHandler> navigationEventHandlerProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<EnforcementRepository> enforcementRepositoryProvider,
      Provider<EnforcementNotificationValidator> enforcementNotificationValidatorProvider,
      Provider<EnforcementNotificationPlayer> enforcementNotificationPlayerProvider) {
    this.module = module;
    this.navigationEventHandlerProvider = navigationEventHandlerProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.enforcementRepositoryProvider = enforcementRepositoryProvider;
    this.enforcementNotificationValidatorProvider = enforcementNotificationValidatorProvider;
    this.enforcementNotificationPlayerProvider = enforcementNotificationPlayerProvider;
  }

  @Override
  public EnforcementNotificationHandler get() {
    // Dependencies are fetched in the parameter order of the module method. Each call invokes all
    // five providers again, so an unscoped provider hands over a fresh instance each time.
    return provideEnforcementNotificationController(module, navigationEventHandlerProvider.get(), navigationSdkProvider.get(), enforcementRepositoryProvider.get(), enforcementNotificationValidatorProvider.get(), enforcementNotificationPlayerProvider.get());
  }

  public static EnforcementModule_ProvideEnforcementNotificationControllerFactory create(
      EnforcementModule module,
      Provider<NavigationEventHandler> navigationEventHandlerProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<EnforcementRepository> enforcementRepositoryProvider,
      Provider<EnforcementNotificationValidator> enforcementNotificationValidatorProvider,
      Provider<EnforcementNotificationPlayer> enforcementNotificationPlayerProvider) {
    // Equivalent to the public constructor; it exists as a static entry point that takes the same
    // six arguments.
    return new EnforcementModule_ProvideEnforcementNotificationControllerFactory(module, navigationEventHandlerProvider, navigationSdkProvider, enforcementRepositoryProvider, enforcementNotificationValidatorProvider, enforcementNotificationPlayerProvider);
  }

  public static EnforcementNotificationHandler provideEnforcementNotificationController(
      EnforcementModule instance, NavigationEventHandler navigationEventHandler,
      NavigationSdk navigationSdk, EnforcementRepository enforcementRepository,
      EnforcementNotificationValidator enforcementNotificationValidator,
      EnforcementNotificationPlayer enforcementNotificationPlayer) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers of this method and of get() never receive a null handler.
    return Preconditions.checkNotNullFromProvides(instance.provideEnforcementNotificationController(navigationEventHandler, navigationSdk, enforcementRepository, enforcementNotificationValidator, enforcementNotificationPlayer));
  }
}
