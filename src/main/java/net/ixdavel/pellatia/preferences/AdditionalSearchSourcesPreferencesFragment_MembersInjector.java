/*
 * Fills three fields of an AdditionalSearchSourcesPreferencesFragment (its calendar access
 * handler, calendar selection dialog handler and contacts privacy dialog handler) from Dagger
 * providers. The constructor or create stores one Provider per field. injectMembers then calls get
 * on each provider in a fixed order and hands each result to a matching static setter. The setters
 * write straight to the fragment's fields, so they can also be called on their own with a ready
 * value, bypassing the providers.
 */
package net.ixdavel.pellatia.preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.ixdavel.pellatia.calendar.access.CalendarAccessHandler;
import net.ixdavel.pellatia.calendar.view.handler.CalendarSelectionDialogHandler;
import net.ixdavel.pellatia.feature.contacts.permission.ContactsPrivacyDialogHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdditionalSearchSourcesPreferencesFragment_MembersInjector implements MembersInjector<AdditionalSearchSourcesPreferencesFragment> {
  // These providers are kept for the injector's lifetime and read afresh on every injectMembers
  // call, so injecting two fragments calls each get twice.
  private final Provider<CalendarAccessHandler> calendarAccessHandlerProvider;

  private final Provider<CalendarSelectionDialogHandler> calendarSelectionDialogHandlerProvider;

  private final Provider<ContactsPrivacyDialogHandler> contactsPrivacyDialogHandlerProvider;

  public AdditionalSearchSourcesPreferencesFragment_MembersInjector(
      Provider<CalendarAccessHandler> calendarAccessHandlerProvider,
      Provider<CalendarSelectionDialogHandler> calendarSelectionDialogHandlerProvider,
      Provider<ContactsPrivacyDialogHandler> contactsPrivacyDialogHandlerProvider) {
    this.calendarAccessHandlerProvider = calendarAccessHandlerProvider;
    this.calendarSelectionDialogHandlerProvider = calendarSelectionDialogHandlerProvider;
    this.contactsPrivacyDialogHandlerProvider = contactsPrivacyDialogHandlerProvider;
  }

  // Does the same as the constructor and adds no caching, so each call yields a separate injector.
  public static MembersInjector<AdditionalSearchSourcesPreferencesFragment> create(
      Provider<CalendarAccessHandler> calendarAccessHandlerProvider,
      Provider<CalendarSelectionDialogHandler> calendarSelectionDialogHandlerProvider,
      Provider<ContactsPrivacyDialogHandler> contactsPrivacyDialogHandlerProvider) {
    return new AdditionalSearchSourcesPreferencesFragment_MembersInjector(calendarAccessHandlerProvider, calendarSelectionDialogHandlerProvider, contactsPrivacyDialogHandlerProvider);
  }

  @Override
  public void injectMembers(AdditionalSearchSourcesPreferencesFragment instance) {
    // Providers are read in field order: calendar access, then calendar selection, then contacts
    // privacy. If a get throws, the fields before it are already set and the later ones stay
    // untouched.
    injectCalendarAccessHandler(instance, calendarAccessHandlerProvider.get());
    injectCalendarSelectionDialogHandler(instance, calendarSelectionDialogHandlerProvider.get());
    injectContactsPrivacyDialogHandler(instance, contactsPrivacyDialogHandlerProvider.get());
  }

  public static void injectCalendarAccessHandler(
      AdditionalSearchSourcesPreferencesFragment instance,
      CalendarAccessHandler calendarAccessHandler) {
    // Assigns the field directly, so the field must be visible to this package; a null argument is
    // stored as it is, without any check.
    instance.calendarAccessHandler = calendarAccessHandler;
  }

  public static void injectCalendarSelectionDialogHandler(
      AdditionalSearchSourcesPreferencesFragment instance,
      CalendarSelectionDialogHandler calendarSelectionDialogHandler) {
    instance.calendarSelectionDialogHandler = calendarSelectionDialogHandler;
  }

  public static void injectContactsPrivacyDialogHandler(
      AdditionalSearchSourcesPreferencesFragment instance,
      ContactsPrivacyDialogHandler contactsPrivacyDialogHandler) {
    instance.contactsPrivacyDialogHandler = contactsPrivacyDialogHandler;
  }
}
