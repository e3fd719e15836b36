/*
 * Dagger factory whose binding type is EnforcementRepository, produced from a NavigationSdk.
 * Unlike the emergency-lane factories, it holds a module instance supplied by the caller and calls
 * provideEnforcementController on that instance. Each get() reads the SDK provider again, and a
 * null module result throws NullPointerException.
 */
package net.ixdavel.pellatia.feature.navigation.enforcement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;

public final class EnforcementModule_ProvideEnforcementControllerFactory implements Factory<EnforcementRepository> {
  private final EnforcementModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public EnforcementModule_ProvideEnforcementControllerFactory(EnforcementModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public EnforcementRepository get() {
    return provideEnforcementController(module, navigationSdkProvider.get());
  }

  public static EnforcementModule_ProvideEnforcementControllerFactory create(
      EnforcementModule module, Provider<NavigationSdk> navigationSdkProvider) {
    return new EnforcementModule_ProvideEnforcementControllerFactory(module, navigationSdkProvider);
  }

  public static EnforcementRepository provideEnforcementController(EnforcementModule instance,
      NavigationSdk navigationSdk) {
    // The passed module is the receiver of the call, so whichever EnforcementModule instance is
    // given determines what is built.
    return Preconditions.checkNotNullFromProvides(instance.provideEnforcementController(navigationSdk));
  }
}
