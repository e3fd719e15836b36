/*
 * Dagger factory for CustomDestinationSelector that pulls the navigation SDK, context provider,
 * final-stop detector and place data source from their providers and hands them to the module
 * method. Each get() call resolves all four providers again and calls the module method once more.
 * This factory keeps no instance of its own.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot.destination.custom;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomDestinationModule_ProvideCustomDestinationSelectorFactory implements Factory<CustomDestinationSelector> {
  private final CustomDestinationModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<ContextProvider> contextProvider;

  // Supplies the FinalStopDetector that the module method attaches the final-stop listener to.
  private final Provider<FinalStopDetector> finalStopPluginProvider;

  private final Provider<PlaceDataSource> placeDataSourceProvider;

  public CustomDestinationModule_ProvideCustomDestinationSelectorFactory(
      CustomDestinationModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<ContextProvider> contextProvider,
      Provider<FinalStopDetector> finalStopPluginProvider,
      Provider<PlaceDataSource> placeDataSourceProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
    this.contextProvider = contextProvider;
    this.finalStopPluginProvider = finalStopPluginProvider;
    this.placeDataSourceProvider = placeDataSourceProvider;
  }

  @Override
  public CustomDestinationSelector get() {
    // The detector is requested here only so the module method can register the final-stop
    // listener on it. Resolving it may itself build the detector from the navigation event
    // handler.
    return provideCustomDestinationSelector(module, navigationSdkProvider.get(), contextProvider.get(), finalStopPluginProvider.get(), placeDataSourceProvider.get());
  }

  public static CustomDestinationModule_ProvideCustomDestinationSelectorFactory create(
      CustomDestinationModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<ContextProvider> contextProvider,
      Provider<FinalStopDetector> finalStopPluginProvider,
      Provider<PlaceDataSource> placeDataSourceProvider) {
    return new CustomDestinationModule_ProvideCustomDestinationSelectorFactory(module, navigationSdkProvider, contextProvider, finalStopPluginProvider, placeDataSourceProvider);
  }

  public static CustomDestinationSelector provideCustomDestinationSelector(
      CustomDestinationModule instance, NavigationSdk navigationSdk, ContextProvider contextProvider,
      FinalStopDetector finalStopPlugin, PlaceDataSource placeDataSource) {
    // A null return from the module method becomes a NullPointerException instead of entering the
    // graph.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomDestinationSelector(navigationSdk, contextProvider, finalStopPlugin, placeDataSource));
  }
}
