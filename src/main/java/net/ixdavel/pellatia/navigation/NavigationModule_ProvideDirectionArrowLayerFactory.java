/*
 * Wraps NavigationModule.provideDirectionArrowLayer as a Factory: on each get() the stored
 * Provider supplies the NavigationEventHandler, which flows through the static helper into the
 * module method. Because that method registers listeners on the handler, each get() adds one more
 * registered DirectionArrowLayer.
 */
package net.ixdavel.pellatia.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;
import net.ixdavel.pellatia.navigation.maneuver.DirectionArrowLayer;

public final class NavigationModule_ProvideDirectionArrowLayerFactory implements Factory<DirectionArrowLayer> {
  private final NavigationModule module;

  private final Provider<NavigationEventHandler> navigationEventHandlerProvider;

  public NavigationModule_ProvideDirectionArrowLayerFactory(
      NavigationModule module,
      Provider<NavigationEventHandler> navigationEventHandlerProvider) {
    this.module = module;
    this.navigationEventHandlerProvider = navigationEventHandlerProvider;
  }

  @Override
  public DirectionArrowLayer get() {
    return provideDirectionArrowLayer(module, navigationEventHandlerProvider.get());
  }

  public static NavigationModule_ProvideDirectionArrowLayerFactory create(
      NavigationModule module,
      Provider<NavigationEventHandler> navigationEventHandlerProvider) {
    return new NavigationModule_ProvideDirectionArrowLayerFactory(module, navigationEventHandlerProvider);
  }

  public static DirectionArrowLayer provideDirectionArrowLayer(NavigationModule instance,
      NavigationEventHandler navigationEventHandler) {
    // A null module result becomes a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideDirectionArrowLayer(navigationEventHandler));
  }
}
