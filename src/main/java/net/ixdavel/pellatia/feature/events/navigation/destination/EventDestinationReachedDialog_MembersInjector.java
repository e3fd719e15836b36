/*
 * Dagger members injector for the destination-reached dialog. It holds one Provider per injected
 * field. injectMembers asks each provider for a value and writes it straight into the dialog's
 * public field, in the order feedback fragment, feedback client, adapter, activity provider. The
 * static inject methods set a single field without an injector instance, and create is a static
 * factory with the same arguments as the constructor.
 */
package net.ixdavel.pellatia.feature.events.navigation.destination;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.CurrentActivityProvider;
import net.ixdavel.pellatia.feature.events.feedback.EventFeedbackClient;
import net.ixdavel.pellatia.feature.events.feedback.EventFeedbackFragment;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventDestinationReachedDialog_MembersInjector implements MembersInjector<EventDestinationReachedDialog> {
  // Each provider is asked for a value once per injectMembers call, not when the injector is
  // built.
  private final Provider<EventFeedbackFragment> eventFeedbackFragmentProvider;

  private final Provider<EventFeedbackClient> eventFeedbackClientProvider;

  private final Provider<EventDestinationReachedAdapter> destinationReachedDialogAdapterProvider;

  private final Provider<CurrentActivityProvider> currentActivityProvider;

  // Only stores the providers; no dependency is resolved until injection.
  public EventDestinationReachedDialog_MembersInjector(
      Provider<EventFeedbackFragment> eventFeedbackFragmentProvider,
      Provider<EventFeedbackClient> eventFeedbackClientProvider,
      Provider<EventDestinationReachedAdapter> destinationReachedDialogAdapterProvider,
      Provider<CurrentActivityProvider> currentActivityProvider) {
    this.eventFeedbackFragmentProvider = eventFeedbackFragmentProvider;
    this.eventFeedbackClientProvider = eventFeedbackClientProvider;
    this.destinationReachedDialogAdapterProvider = destinationReachedDialogAdapterProvider;
    this.currentActivityProvider = currentActivityProvider;
  }

  // Factory with the same arguments as the constructor, returned typed as the MembersInjector
  // interface.
  public static MembersInjector<EventDestinationReachedDialog> create(
      Provider<EventFeedbackFragment> eventFeedbackFragmentProvider,
      Provider<EventFeedbackClient> eventFeedbackClientProvider,
      Provider<EventDestinationReachedAdapter> destinationReachedDialogAdapterProvider,
      Provider<CurrentActivityProvider> currentActivityProvider) {
    return new EventDestinationReachedDialog_MembersInjector(eventFeedbackFragmentProvider, eventFeedbackClientProvider, destinationReachedDialogAdapterProvider, currentActivityProvider);
  }

  @Override
  public void injectMembers(EventDestinationReachedDialog instance) {
    // Each field is assigned independently; no assignment reads another injected field.
    injectEventFeedbackFragment(instance, eventFeedbackFragmentProvider.get());
    injectEventFeedbackClient(instance, eventFeedbackClientProvider.get());
    injectDestinationReachedDialogAdapter(instance, destinationReachedDialogAdapterProvider.get());
    injectCurrentActivityProvider(instance, currentActivityProvider.get());
  }

  // The annotation records the fully qualified field that this method fills.
  @InjectedFieldSignature("net.ixdavel.pellatia.feature.events.navigation.destination.EventDestinationReachedDialog.eventFeedbackFragment")
  public static void injectEventFeedbackFragment(EventDestinationReachedDialog instance,
      EventFeedbackFragment eventFeedbackFragment) {
    // A direct assignment, which works only because the dialog's field is not private.
    instance.eventFeedbackFragment = eventFeedbackFragment;
  }

  @InjectedFieldSignature("net.ixdavel.pellatia.feature.events.navigation.destination.EventDestinationReachedDialog.eventFeedbackClient")
  public static void injectEventFeedbackClient(EventDestinationReachedDialog instance,
      EventFeedbackClient eventFeedbackClient) {
    instance.eventFeedbackClient = eventFeedbackClient;
  }

  @InjectedFieldSignature("net.ixdavel.pellatia.feature.events.navigation.destination.EventDestinationReachedDialog.destinationReachedDialogAdapter")
  public static void injectDestinationReachedDialogAdapter(EventDestinationReachedDialog instance,
      EventDestinationReachedAdapter destinationReachedDialogAdapter) {
    instance.destinationReachedDialogAdapter = destinationReachedDialogAdapter;
  }

  @InjectedFieldSignature("net.ixdavel.pellatia.feature.events.navigation.destination.EventDestinationReachedDialog.currentActivityProvider")
  public static void injectCurrentActivityProvider(EventDestinationReachedDialog instance,
      CurrentActivityProvider currentActivityProvider) {
    instance.currentActivityProvider = currentActivityProvider;
  }
}
