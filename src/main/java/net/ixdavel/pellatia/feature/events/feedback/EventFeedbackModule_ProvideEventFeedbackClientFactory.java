/*
 * Supplies the feedback client from the module. Each get() calls the module method again, which
 * builds a new client, so this factory keeps no instance itself. checkNotNullFromProvides throws
 * NullPointerException if the module method returns null.
 */
package net.ixdavel.pellatia.feature.events.feedback;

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
