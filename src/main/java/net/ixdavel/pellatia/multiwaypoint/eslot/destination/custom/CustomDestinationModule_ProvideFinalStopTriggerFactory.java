/*
 * Dagger factory for the FinalStopDetector binding. On each get() it takes the navigation event
 * handler from its provider and passes it to provideFinalStopTrigger, which wraps it in a
 * StatefulFinalStopDetector.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot.destination.custom;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomDestinationModule_ProvideFinalStopTriggerFactory implements Factory<FinalStopDetector> {
  private final CustomDestinationModule module;

  private final Provider<NavigationEventHandler> navigationEventHandlerProvider;

  public CustomDestinationModule_ProvideFinalStopTriggerFactory(CustomDestinationModule module,
      Provider<NavigationEventHandler> navigationEventHandlerProvider) {
    this.module = module;
    this.navigationEventHandlerProvider = navigationEventHandlerProvider;
  }

  @Override
  public FinalStopDetector get() {
    return provideFinalStopTrigger(module, navigationEventHandlerProvider.get());
  }

  // Only captures the module and the provider; no event handler is fetched until get() runs.
  public static CustomDestinationModule_ProvideFinalStopTriggerFactory create(
      CustomDestinationModule module,
      Provider<NavigationEventHandler> navigationEventHandlerProvider) {
    return new CustomDestinationModule_ProvideFinalStopTriggerFactory(module, navigationEventHandlerProvider);
  }

  public static FinalStopDetector provideFinalStopTrigger(CustomDestinationModule instance,
      NavigationEventHandler navigationEventHandler) {
    // Wraps the module call so that a null detector fails at once with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFinalStopTrigger(navigationEventHandler));
  }
}
