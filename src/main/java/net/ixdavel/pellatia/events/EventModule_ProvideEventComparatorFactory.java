/*
 * Supplies the module's EventComparator on each get() by calling provideEventComparator on the
 * held module. Preconditions.checkNotNullFromProvides throws if that method returns null.
 */
package net.ixdavel.pellatia.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventModule_ProvideEventComparatorFactory implements Factory<EventComparator> {
  private final EventModule module;

  public EventModule_ProvideEventComparatorFactory(EventModule module) {
    this.module = module;
  }

  @Override
  public EventComparator get() {
    return provideEventComparator(module);
  }

  public static EventModule_ProvideEventComparatorFactory create(EventModule module) {
    return new EventModule_ProvideEventComparatorFactory(module);
  }

  /**
   * Lets callers build the comparator from a module without a factory instance.
   */
  public static EventComparator provideEventComparator(EventModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventComparator());
  }
}
