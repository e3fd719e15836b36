/*
 * Dagger factory for EventComparator. get calls the static provideEventComparator, which asks the
 * module for a new comparator and throws on null. There are no dependencies and no caching here,
 * so each get returns a new instance.
 */
package net.ixdavel.pellatia.feature.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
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

  public static EventComparator provideEventComparator(EventModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventComparator());
  }
}
