/*
 * Adapts NavigationModule.provideDestinationLayer to Dagger's Factory interface. The constructor
 * and create() only store the module and one Provider per dependency, and nothing is resolved
 * until get() runs. get() pulls each dependency and passes it through the static helper, which
 * calls the module and rejects a null result. The module method registers the new layer as a
 * listener, so each get() on this factory creates and registers another layer.
 */
package net.ixdavel.pellatia.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository;
import net.ixdavel.multiplatform.navigation.routing.routable.MultiStopRepository;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.navigation.destination.DestinationLayer;

public final class NavigationModule_ProvideDestinationLayerFactory implements Factory<DestinationLayer> {
  private final NavigationModule module;

  /**
   * These are Providers rather than values, so dependencies are resolved in get(), not when the
   * factory is built.
   */
  private final Provider<AppThemeProvider> appThemeProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<DestinationRepository> destinationRepositoryProvider;

  private final Provider<MultiStopRepository> multiStopRepositoryProvider;

  private final Provider<LayerFactory> layerFactoryProvider;

  public NavigationModule_ProvideDestinationLayerFactory(
      NavigationModule module,
      Provider<AppThemeProvider> appThemeProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<DestinationRepository> destinationRepositoryProvider,
      Provider<MultiStopRepository> multiStopRepositoryProvider,
      Provider<LayerFactory> layerFactoryProvider) {
    this.module = module;
    this.appThemeProvider = appThemeProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.destinationRepositoryProvider = destinationRepositoryProvider;
    this.multiStopRepositoryProvider = multiStopRepositoryProvider;
    this.layerFactoryProvider = layerFactoryProvider;
  }

  @Override
  public DestinationLayer get() {
    // All five Providers are queried on every call, in the order the module method declares its
    // parameters.
    return provideDestinationLayer(module, appThemeProvider.get(), navigationSdkProvider.get(), destinationRepositoryProvider.get(), multiStopRepositoryProvider.get(), layerFactoryProvider.get());
  }

  public static NavigationModule_ProvideDestinationLayerFactory create(
      NavigationModule module,
      Provider<AppThemeProvider> appThemeProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<DestinationRepository> destinationRepositoryProvider,
      Provider<MultiStopRepository> multiStopRepositoryProvider,
      Provider<LayerFactory> layerFactoryProvider) {
    // A static equivalent of the constructor, taking the same arguments in the same order.
    return new NavigationModule_ProvideDestinationLayerFactory(module, appThemeProvider, navigationSdkProvider, destinationRepositoryProvider, multiStopRepositoryProvider, layerFactoryProvider);
  }

  public static DestinationLayer provideDestinationLayer(
      NavigationModule instance,
      AppThemeProvider appThemeProvider,
      NavigationSdk navigationSdk,
      DestinationRepository destinationRepository,
      MultiStopRepository multiStopRepository,
      LayerFactory layerFactory) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // layer never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideDestinationLayer(appThemeProvider, navigationSdk, destinationRepository, multiStopRepository, layerFactory));
  }
}
