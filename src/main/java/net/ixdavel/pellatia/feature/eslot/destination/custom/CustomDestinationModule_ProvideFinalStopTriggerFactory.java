/*
 * Dagger factory for the FinalStopDetector. get resolves the NavigationSdk and passes it through
 * the static provideFinalStopTrigger to the module method, which builds a
 * StatefulFinalStopDetector. A null result is rejected. Nothing is cached here, so each get call
 * yields a new detector.
 */
package net.ixdavel.pellatia.feature.eslot.destination.custom;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class CustomDestinationModule_ProvideFinalStopTriggerFactory implements Factory<FinalStopDetector> {
  private final CustomDestinationModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public CustomDestinationModule_ProvideFinalStopTriggerFactory(CustomDestinationModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public FinalStopDetector get() {
    return provideFinalStopTrigger(module, navigationSdkProvider.get());
  }

  public static CustomDestinationModule_ProvideFinalStopTriggerFactory create(
      CustomDestinationModule module, Provider<NavigationSdk> navigationSdkProvider) {
    return new CustomDestinationModule_ProvideFinalStopTriggerFactory(module, navigationSdkProvider);
  }

  // Static, so a caller already holding a module and SDK can obtain a checked detector without a
  // Provider.
  public static FinalStopDetector provideFinalStopTrigger(CustomDestinationModule instance,
      NavigationSdk navigationSdk) {
    return Preconditions.checkNotNullFromProvides(instance.provideFinalStopTrigger(navigationSdk));
  }
}
