/*
 * Dagger factory for EventDestinationReachedDialog that takes no injected dependencies. Both get()
 * and the static provide method call the module's provideEventDestinationReachedDialog and reject
 * a null result.
 */
package net.ixdavel.pellatia.feature.events.navigation.destination;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventDestinationReachedModule_ProvideEventDestinationReachedDialogFactory implements Factory<EventDestinationReachedDialog> {
  private final EventDestinationReachedModule module;

  public EventDestinationReachedModule_ProvideEventDestinationReachedDialogFactory(
      EventDestinationReachedModule module) {
    this.module = module;
  }

  /**
   * Calls the module on every request and keeps no dialog, so any reuse must come from the module
   * itself.
   */
  @Override
  public EventDestinationReachedDialog get() {
    return provideEventDestinationReachedDialog(module);
  }

  public static EventDestinationReachedModule_ProvideEventDestinationReachedDialogFactory create(
      EventDestinationReachedModule module) {
    return new EventDestinationReachedModule_ProvideEventDestinationReachedDialogFactory(module);
  }

  public static EventDestinationReachedDialog provideEventDestinationReachedDialog(
      EventDestinationReachedModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideEventDestinationReachedDialog());
  }
}
