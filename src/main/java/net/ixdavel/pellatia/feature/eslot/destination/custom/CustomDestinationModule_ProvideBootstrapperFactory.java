/*
 * Dagger factory that produces the module's Bootstrapper. get pulls the current FinalStopDetector
 * and CustomDestinationSelector from their providers and hands them to the static
 * provideBootstrapper. That method delegates to the module and rejects a null result. The factory
 * caches nothing, so each get call builds a new Bootstrapper from whatever the providers return.
 */
package net.ixdavel.pellatia.feature.eslot.destination.custom;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class CustomDestinationModule_ProvideBootstrapperFactory implements Factory<CustomDestinationModule.Bootstrapper> {
  private final CustomDestinationModule module;

  private final Provider<FinalStopDetector> finalStopDetectorProvider;

  private final Provider<CustomDestinationSelector> customDestinationSelectorProvider;

  public CustomDestinationModule_ProvideBootstrapperFactory(CustomDestinationModule module,
      Provider<FinalStopDetector> finalStopDetectorProvider,
      Provider<CustomDestinationSelector> customDestinationSelectorProvider) {
    this.module = module;
    this.finalStopDetectorProvider = finalStopDetectorProvider;
    this.customDestinationSelectorProvider = customDestinationSelectorProvider;
  }

  @Override
  public CustomDestinationModule.Bootstrapper get() {
    // Both providers are resolved before the module method runs, detector first, matching the
    // parameter order.
    return provideBootstrapper(module, finalStopDetectorProvider.get(), customDestinationSelectorProvider.get());
  }

  public static CustomDestinationModule_ProvideBootstrapperFactory create(CustomDestinationModule module,
      Provider<FinalStopDetector> finalStopDetectorProvider,
      Provider<CustomDestinationSelector> customDestinationSelectorProvider) {
    return new CustomDestinationModule_ProvideBootstrapperFactory(module, finalStopDetectorProvider, customDestinationSelectorProvider);
  }

  public static CustomDestinationModule.Bootstrapper provideBootstrapper(CustomDestinationModule instance,
      FinalStopDetector finalStopDetector, CustomDestinationSelector customDestinationSelector) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // no caller ever receives a null Bootstrapper.
    return Preconditions.checkNotNullFromProvides(instance.provideBootstrapper(finalStopDetector, customDestinationSelector));
  }
}
