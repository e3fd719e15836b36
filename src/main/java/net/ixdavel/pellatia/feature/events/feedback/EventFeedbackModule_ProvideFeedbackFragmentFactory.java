/*
 * Supplies the feedback fragment from the module. get() delegates to the static method, which runs
 * the module method and so creates a new fragment on every call. A null result from the module is
 * rejected with NullPointerException by checkNotNullFromProvides.
 */
package net.ixdavel.pellatia.feature.events.feedback;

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
