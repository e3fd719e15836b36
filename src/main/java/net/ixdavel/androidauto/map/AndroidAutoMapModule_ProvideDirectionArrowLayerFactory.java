/*
 * Supplies the DirectionArrowLayer by resolving a NavigationEventHandler through its Provider and
 * passing it to AndroidAutoMapModule.provideDirectionArrowLayer. The static helper rejects a null
 * result, and each get call reaches the module anew.
 */
package net.ixdavel.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;
import net.ixdavel.pellatia.navigation.maneuver.DirectionArrowLayer;

public final class AndroidAutoMapModule_ProvideDirectionArrowLayerFactory implements Factory<DirectionArrowLayer> {
  private final AndroidAutoMapModule module;

  private final Provider<NavigationEventHandler> navigationEventHandlerProvider;

  public AndroidAutoMapModule_ProvideDirectionArrowLayerFactory(AndroidAutoMapModule module,
      Provider<NavigationEventHandler> navigationEventHandlerProvider) {
    this.module = module;
    this.navigationEventHandlerProvider = navigationEventHandlerProvider;
  }

  @Override
  public DirectionArrowLayer get() {
    // The handler is resolved at each call rather than when the factory is built.
    return provideDirectionArrowLayer(module, navigationEventHandlerProvider.get());
  }

  public static AndroidAutoMapModule_ProvideDirectionArrowLayerFactory create(
      AndroidAutoMapModule module,
      Provider<NavigationEventHandler> navigationEventHandlerProvider) {
    return new AndroidAutoMapModule_ProvideDirectionArrowLayerFactory(module, navigationEventHandlerProvider);
  }

  /**
   * Callable directly with an existing handler, bypassing the provider; throws a
   * NullPointerException if the module returns null.
   */
  public static DirectionArrowLayer provideDirectionArrowLayer(AndroidAutoMapModule instance,
      NavigationEventHandler navigationEventHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideDirectionArrowLayer(navigationEventHandler));
  }
}
