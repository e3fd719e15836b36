/*
 * Supplies the direction-arrow map layer, which the module's provideDirectionArrowLayer builds
 * from the navigation SDK alone. Every get call fetches the SDK from its provider and asks the
 * module again, and a null result is rejected with a NullPointerException before it is returned.
 */
package net.ixdavel.pellatia.feature.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.feature.navigation.maneuver.DirectionArrowLayer;

public final class AndroidAutoMapModule_ProvideDirectionArrowLayerFactory implements Factory<DirectionArrowLayer> {
  private final AndroidAutoMapModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public AndroidAutoMapModule_ProvideDirectionArrowLayerFactory(AndroidAutoMapModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public DirectionArrowLayer get() {
    // Nothing is cached, so two get calls return the same instance only if the SDK provider and
    // the module make it so.
    return provideDirectionArrowLayer(module, navigationSdkProvider.get());
  }

  public static AndroidAutoMapModule_ProvideDirectionArrowLayerFactory create(
      AndroidAutoMapModule module, Provider<NavigationSdk> navigationSdkProvider) {
    return new AndroidAutoMapModule_ProvideDirectionArrowLayerFactory(module, navigationSdkProvider);
  }

  public static DirectionArrowLayer provideDirectionArrowLayer(AndroidAutoMapModule instance,
      NavigationSdk navigationSdk) {
    return Preconditions.checkNotNullFromProvides(instance.provideDirectionArrowLayer(navigationSdk));
  }
}
