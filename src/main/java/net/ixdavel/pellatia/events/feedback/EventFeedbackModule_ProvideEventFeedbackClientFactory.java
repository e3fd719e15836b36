/*
 * Supplies the event feedback client by calling the module's provideEventFeedbackClient on every
 * get, with no dependencies and no caching here; a null result makes checkNotNullFromProvides
 * throw NullPointerException.
 */
package net.ixdavel.pellatia.events.feedback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventFeedbackModule_ProvideEventFeedbackClientFactory implements Factory<EventFeedbackClient> {
  private final EventFeedbackModule module;

  public EventFeedbackModule_ProvideEventFeedbackClientFactory(EventFeedbackModule module) {
    this.module = module;
  }

  @Override
  public EventFeedbackClient get() {
    return provideEventFeedbackClient(module);
  }

  public static EventFeedbackModule_ProvideEventFeedbackClientFactory create(
      EventFeedbackModule module) {
    return new EventFeedbackModule_ProvideEventFeedbackClientFactory(module);
  }

  public static EventFeedbackClient provideEventFeedbackClient(EventFeedbackModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventFeedbackClient());
  }
}
