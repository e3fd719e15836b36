/*
 * Fills the four injected fields of an EventDestinationReachedDialog. It holds one Provider per
 * field. injectMembers asks each provider for its value and passes it to a static setter that
 * assigns the dialog's public field directly. The static setters can also be called on their own
 * with ready values, and each is annotated with the full name of the field it writes.
 */
package net.ixdavel.pellatia.events.navigation.destination;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.CurrentActivityProvider;
import net.ixdavel.pellatia.events.feedback.EventFeedbackClient;
import net.ixdavel.pellatia.events.feedback.EventFeedbackFragment;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class EventDestinationReachedDialog_MembersInjector implements MembersInjector<EventDestinationReachedDialog> {
  // Providers are kept instead of values, so every injectMembers call asks them again. Whether a
  // call yields a new or a shared instance depends on how each type is bound.
  private final Provider<EventFeedbackFragment> eventFeedbackFragmentProvider;

  private final Provider<EventFeedbackClient> eventFeedbackClientProvider;

  private final Provider<EventDestinationReachedAdapter> destinationReachedDialogAdapterProvider;

  private final Provider<CurrentActivityProvider> currentActivityProvider;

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

  // Static factory equivalent to the constructor, taking the arguments in the same order.
  public static MembersInjector<EventDestinationReachedDialog> create(
      Provider<EventFeedbackFragment> eventFeedbackFragmentProvider,
      Provider<EventFeedbackClient> eventFeedbackClientProvider,
      Provider<EventDestinationReachedAdapter> destinationReachedDialogAdapterProvider,
      Provider<CurrentActivityProvider> currentActivityProvider) {
    return new EventDestinationReachedDialog_MembersInjector(eventFeedbackFragmentProvider, eventFeedbackClientProvider, destinationReachedDialogAdapterProvider, currentActivityProvider);
  }

  @Override
  public void injectMembers(EventDestinationReachedDialog instance) {
    injectEventFeedbackFragment(instance, eventFeedbackFragmentProvider.get());
    injectEventFeedbackClient(instance, eventFeedbackClientProvider.get());
    injectDestinationReachedDialogAdapter(instance, destinationReachedDialogAdapterProvider.get());
    injectCurrentActivityProvider(instance, currentActivityProvider.get());
  }

  // Names the exact field this method writes. The direct assignment below works because that field
  // is public in the dialog.
  @InjectedFieldSignature("net.ixdavel.pellatia.events.navigation.destination.EventDestinationReachedDialog.eventFeedbackFragment")
  public static void injectEventFeedbackFragment(EventDestinationReachedDialog instance,
      EventFeedbackFragment eventFeedbackFragment) {
    instance.eventFeedbackFragment = eventFeedbackFragment;
  }

  @InjectedFieldSignature("net.ixdavel.pellatia.events.navigation.destination.EventDestinationReachedDialog.eventFeedbackClient")
  public static void injectEventFeedbackClient(EventDestinationReachedDialog instance,
      EventFeedbackClient eventFeedbackClient) {
    instance.eventFeedbackClient = eventFeedbackClient;
  }

  @InjectedFieldSignature("net.ixdavel.pellatia.events.navigation.destination.EventDestinationReachedDialog.destinationReachedDialogAdapter")
  public static void injectDestinationReachedDialogAdapter(EventDestinationReachedDialog instance,
      EventDestinationReachedAdapter destinationReachedDialogAdapter) {
    instance.destinationReachedDialogAdapter = destinationReachedDialogAdapter;
  }

  @InjectedFieldSignature("net.ixdavel.pellatia.events.navigation.destination.EventDestinationReachedDialog.currentActivityProvider")
  public static void injectCurrentActivityProvider(EventDestinationReachedDialog instance,
      CurrentActivityProvider currentActivityProvider) {
    // The dialog field shares its name with this class's Provider field, but the value written is
    // the one obtained from that provider.
    instance.currentActivityProvider = currentActivityProvider;
  }
}
