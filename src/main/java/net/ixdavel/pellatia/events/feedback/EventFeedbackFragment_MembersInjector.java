/*
 * Fills the two injected fields of the feedback fragment, the feedback client and the form
 * adapter, by taking one value from each provider and assigning it directly. The static inject
 * methods each write a single field and can be used without an injector instance.
 */
package net.ixdavel.pellatia.events.feedback;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EventFeedbackFragment_MembersInjector implements MembersInjector<EventFeedbackFragment> {
  private final Provider<EventFeedbackClient> eventFeedbackClientProvider;

  private final Provider<FormAdapter> formAdapterProvider;

  public EventFeedbackFragment_MembersInjector(
      Provider<EventFeedbackClient> eventFeedbackClientProvider,
      Provider<FormAdapter> formAdapterProvider) {
    this.eventFeedbackClientProvider = eventFeedbackClientProvider;
    this.formAdapterProvider = formAdapterProvider;
  }

  public static MembersInjector<EventFeedbackFragment> create(
      Provider<EventFeedbackClient> eventFeedbackClientProvider,
      Provider<FormAdapter> formAdapterProvider) {
    return new EventFeedbackFragment_MembersInjector(eventFeedbackClientProvider, formAdapterProvider);
  }

  @Override
  public void injectMembers(EventFeedbackFragment instance) {
    injectEventFeedbackClient(instance, eventFeedbackClientProvider.get());
    injectFormAdapter(instance, formAdapterProvider.get());
  }

  /**
   * The string names the field this method assigns and has to stay in step with it.
   */
  @InjectedFieldSignature("net.ixdavel.pellatia.events.feedback.EventFeedbackFragment.eventFeedbackClient")
  public static void injectEventFeedbackClient(EventFeedbackFragment instance,
      EventFeedbackClient eventFeedbackClient) {
    instance.eventFeedbackClient = eventFeedbackClient;
  }

  @InjectedFieldSignature("net.ixdavel.pellatia.events.feedback.EventFeedbackFragment.formAdapter")
  public static void injectFormAdapter(EventFeedbackFragment instance, FormAdapter formAdapter) {
    instance.formAdapter = formAdapter;
  }
}
