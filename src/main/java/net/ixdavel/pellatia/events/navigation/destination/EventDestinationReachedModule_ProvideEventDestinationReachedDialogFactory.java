/*
 * Factory for EventDestinationReachedDialog that calls the module's no-argument
 * provideEventDestinationReachedDialog on every get(). It rejects a null result through
 * Preconditions.checkNotNullFromProvides, and create mirrors the constructor.
 */
package net.ixdavel.pellatia.events.navigation.destination;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventDestinationReachedModule_ProvideEventDestinationReachedDialogFactory implements Factory<EventDestinationReachedDialog> {
  private final EventDestinationReachedModule module;

  public EventDestinationReachedModule_ProvideEventDestinationReachedDialogFactory(
      EventDestinationReachedModule module) {
    this.module = module;
  }

  @Override
  public EventDestinationReachedDialog get() {
    return provideEventDestinationReachedDialog(module);
  }

  public static EventDestinationReachedModule_ProvideEventDestinationReachedDialogFactory create(
      EventDestinationReachedModule module) {
    return new EventDestinationReachedModule_ProvideEventDestinationReachedDialogFactory(module);
  }

  public static EventDestinationReachedDialog provideEventDestinationReachedDialog(
      EventDestinationReachedModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventDestinationReachedDialog());
  }
}
