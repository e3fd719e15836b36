/*
 * Supplies the form adapter from the module. Each get() runs the module method, which builds a
 * fresh adapter; the factory caches nothing. checkNotNullFromProvides throws NullPointerException
 * if the module returns null.
 */
package net.ixdavel.pellatia.feature.events.feedback;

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
