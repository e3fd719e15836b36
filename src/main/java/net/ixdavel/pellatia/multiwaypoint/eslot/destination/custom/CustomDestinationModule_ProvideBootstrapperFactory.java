/*
 * Dagger factory that builds CustomDestinationModule's Bootstrapper by passing the detector and
 * the selector from their providers to provideBootstrapper. The providers are resolved only when
 * get() runs, never in the constructor. As a result, the listener wiring done while building the
 * selector happens at that point.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot.destination.custom;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomDestinationModule_ProvideBootstrapperFactory implements Factory<CustomDestinationModule.Bootstrapper> {
  private final CustomDestinationModule module;

  private final Provider<FinalStopDetector> finalStopPluginProvider;

  private final Provider<CustomDestinationSelector> customDestinationSelectorProvider;

  public CustomDestinationModule_ProvideBootstrapperFactory(CustomDestinationModule module,
      Provider<FinalStopDetector> finalStopPluginProvider,
      Provider<CustomDestinationSelector> customDestinationSelectorProvider) {
    this.module = module;
    this.finalStopPluginProvider = finalStopPluginProvider;
    this.customDestinationSelectorProvider = customDestinationSelectorProvider;
  }

  @Override
  public CustomDestinationModule.Bootstrapper get() {
    return provideBootstrapper(module, finalStopPluginProvider.get(), customDestinationSelectorProvider.get());
  }

  // Static entry point that only stores its arguments; nothing is provided until get() is called.
  public static CustomDestinationModule_ProvideBootstrapperFactory create(
      CustomDestinationModule module, Provider<FinalStopDetector> finalStopPluginProvider,
      Provider<CustomDestinationSelector> customDestinationSelectorProvider) {
    return new CustomDestinationModule_ProvideBootstrapperFactory(module, finalStopPluginProvider, customDestinationSelectorProvider);
  }

  public static CustomDestinationModule.Bootstrapper provideBootstrapper(
      CustomDestinationModule instance, FinalStopDetector finalStopPlugin,
      CustomDestinationSelector customDestinationSelector) {
    // A null result from the module method fails here with NullPointerException, since a @Provides
    // result may not be null.
    return Preconditions.checkNotNullFromProvides(instance.provideBootstrapper(finalStopPlugin, customDestinationSelector));
  }
}
