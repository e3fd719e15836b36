/*
 * Supplies the feedback fragment by calling the module's provideFeedbackFragment on every get,
 * which builds a new fragment each time; nothing is cached here, and a null result makes
 * checkNotNullFromProvides throw NullPointerException.
 */
package net.ixdavel.pellatia.events.feedback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventFeedbackModule_ProvideFeedbackFragmentFactory implements Factory<EventFeedbackFragment> {
  private final EventFeedbackModule module;

  public EventFeedbackModule_ProvideFeedbackFragmentFactory(EventFeedbackModule module) {
    this.module = module;
  }

  @Override
  public EventFeedbackFragment get() {
    return provideFeedbackFragment(module);
  }

  public static EventFeedbackModule_ProvideFeedbackFragmentFactory create(
      EventFeedbackModule module) {
    return new EventFeedbackModule_ProvideFeedbackFragmentFactory(module);
  }

  public static EventFeedbackFragment provideFeedbackFragment(EventFeedbackModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeedbackFragment());
  }
}
