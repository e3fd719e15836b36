/*
 * Supplies the form adapter by calling the module's provideFormAdapter on every get, so each call
 * yields a new adapter; a null result makes checkNotNullFromProvides throw NullPointerException.
 */
package net.ixdavel.pellatia.events.feedback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventFeedbackModule_ProvideFormAdapterFactory implements Factory<FormAdapter> {
  private final EventFeedbackModule module;

  public EventFeedbackModule_ProvideFormAdapterFactory(EventFeedbackModule module) {
    this.module = module;
  }

  @Override
  public FormAdapter get() {
    return provideFormAdapter(module);
  }

  public static EventFeedbackModule_ProvideFormAdapterFactory create(EventFeedbackModule module) {
    return new EventFeedbackModule_ProvideFormAdapterFactory(module);
  }

  public static FormAdapter provideFormAdapter(EventFeedbackModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFormAdapter());
  }
}
