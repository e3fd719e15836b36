/*
 * Supplies a DirectionArrowLayer to the Dagger graph, built by
 * NavigationModule.provideDirectionArrowLayer from the NavigationSdk. The SDK provider is kept
 * unresolved and queried only inside get(), so the SDK is obtained when a layer is requested, not
 * when the factory is created.
 */
package net.ixdavel.pellatia.feature.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.feature.navigation.maneuver.DirectionArrowLayer;

public final class NavigationModule_ProvideDirectionArrowLayerFactory implements Factory<DirectionArrowLayer> {
  private final NavigationModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public NavigationModule_ProvideDirectionArrowLayerFactory(NavigationModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public DirectionArrowLayer get() {
    // No instance is kept here; each call asks the module anew.
    return provideDirectionArrowLayer(module, navigationSdkProvider.get());
  }

  public static NavigationModule_ProvideDirectionArrowLayerFactory create(NavigationModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new NavigationModule_ProvideDirectionArrowLayerFactory(module, navigationSdkProvider);
  }

  public static DirectionArrowLayer provideDirectionArrowLayer(NavigationModule instance,
      NavigationSdk navigationSdk) {
    // Throws a NullPointerException if the module returns no layer.
    return Preconditions.checkNotNullFromProvides(instance.provideDirectionArrowLayer(navigationSdk));
  }
}
