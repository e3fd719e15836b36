/*
 * Dagger factory for the CustomDestinationSelector. get resolves the navigation SDK, context
 * provider, final-stop detector and place data source from their providers. The static
 * provideCustomDestinationSelector then passes them to the module method, which builds the
 * selector, attaches the final-stop and destination listeners, and is checked for null. The
 * factory keeps no instance, so every get call runs the module method again and repeats the
 * listener wiring on the detector it receives.
 */
package net.ixdavel.pellatia.feature.eslot.destination.custom;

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

  // Provider of the ContextProvider, not of a context. The module reads the activity context from
  // the ContextProvider only when the search adapter is built.
  private final Provider<ContextProvider> contextProvider;

  private final Provider<FinalStopDetector> finalStopDetectorProvider;

  private final Provider<PlaceDataSource> placeDataSourceProvider;

  public CustomDestinationModule_ProvideCustomDestinationSelectorFactory(
      CustomDestinationModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<ContextProvider> contextProvider,
      Provider<FinalStopDetector> finalStopDetectorProvider,
      Provider<PlaceDataSource> placeDataSourceProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
    this.contextProvider = contextProvider;
    this.finalStopDetectorProvider = finalStopDetectorProvider;
    this.placeDataSourceProvider = placeDataSourceProvider;
  }

  @Override
  public CustomDestinationSelector get() {
    // All four providers are called on every get, in the module method's parameter order, before
    // any selector is built.
    return provideCustomDestinationSelector(module, navigationSdkProvider.get(), contextProvider.get(), finalStopDetectorProvider.get(), placeDataSourceProvider.get());
  }

  public static CustomDestinationModule_ProvideCustomDestinationSelectorFactory create(
      CustomDestinationModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<ContextProvider> contextProvider,
      Provider<FinalStopDetector> finalStopDetectorProvider,
      Provider<PlaceDataSource> placeDataSourceProvider) {
    return new CustomDestinationModule_ProvideCustomDestinationSelectorFactory(module, navigationSdkProvider, contextProvider, finalStopDetectorProvider, placeDataSourceProvider);
  }

  public static CustomDestinationSelector provideCustomDestinationSelector(CustomDestinationModule instance,
      NavigationSdk navigationSdk, ContextProvider contextProvider,
      FinalStopDetector finalStopDetector, PlaceDataSource placeDataSource) {
    // A null from the module method raises a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomDestinationSelector(navigationSdk, contextProvider, finalStopDetector, placeDataSource));
  }
}
