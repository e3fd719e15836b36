/*
 * Copies dependencies into a ContactsFragment's fields from six Provider objects held since
 * construction. The constructor or the create factory captures the providers, and injectMembers
 * then calls get on each one and hands the result to a static inject method that makes a single
 * field assignment. The static inject methods are public, so other code can set one field on its
 * own without a full injector. Nothing is cached here: each injectMembers call asks every provider
 * again, so whether the fragment gets a shared or a fresh object depends on the provider.
 */
package net.ixdavel.pellatia.contacts;

import android.os.Handler;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.permission.PermissionRequestHandler;
import net.ixdavel.pellatia.contacts.permission.ContactsPermissionHandler;
import net.ixdavel.pellatia.contacts.permission.ContactsPermissionSearchEntryProvider;
import net.ixdavel.pellatia.contacts.repository.ContactsRepository;

public final class ContactsFragment_MembersInjector implements MembersInjector<ContactsFragment> {
  private final Provider<ContactsRepository> contactsRepositoryProvider;

  private final Provider<ContactsAdapter> contactsAdapterProvider;

  private final Provider<PermissionRequestHandler> permissionRequestHandlerProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ContactsPermissionSearchEntryProvider>
      contactsPermissionSearchEntryProvider;

  private final Provider<ContactsPermissionHandler> contactsPermissionHandlerProvider;

  /**
   * The six providers are stored as given with no null check, so a null provider only fails later,
   * when injectMembers calls get on it.
   */
  public ContactsFragment_MembersInjector(
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<ContactsAdapter> contactsAdapterProvider,
      Provider<PermissionRequestHandler> permissionRequestHandlerProvider,
      Provider<Handler> handlerProvider,
      Provider<ContactsPermissionSearchEntryProvider> contactsPermissionSearchEntryProvider,
      Provider<ContactsPermissionHandler> contactsPermissionHandlerProvider) {
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.contactsAdapterProvider = contactsAdapterProvider;
    this.permissionRequestHandlerProvider = permissionRequestHandlerProvider;
    this.handlerProvider = handlerProvider;
    this.contactsPermissionSearchEntryProvider = contactsPermissionSearchEntryProvider;
    this.contactsPermissionHandlerProvider = contactsPermissionHandlerProvider;
  }

  /**
   * Takes the same arguments, in the same order, as the constructor, and returns the
   * MembersInjector interface, so callers need not name this class.
   */
  public static MembersInjector<ContactsFragment> create(
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<ContactsAdapter> contactsAdapterProvider,
      Provider<PermissionRequestHandler> permissionRequestHandlerProvider,
      Provider<Handler> handlerProvider,
      Provider<ContactsPermissionSearchEntryProvider> contactsPermissionSearchEntryProvider,
      Provider<ContactsPermissionHandler> contactsPermissionHandlerProvider) {
    return new ContactsFragment_MembersInjector(
        contactsRepositoryProvider,
        contactsAdapterProvider,
        permissionRequestHandlerProvider,
        handlerProvider,
        contactsPermissionSearchEntryProvider,
        contactsPermissionHandlerProvider);
  }

  @Override
  public void injectMembers(ContactsFragment instance) {
    // Fields are set in a fixed order, repository first and permission handler last, and each
    // provider's get runs just before its own assignment; if one get throws, the fields before it
    // are already set and the later ones stay untouched.
    injectContactsRepository(instance, contactsRepositoryProvider.get());
    injectContactsAdapter(instance, contactsAdapterProvider.get());
    injectPermissionRequestHandler(instance, permissionRequestHandlerProvider.get());
    injectHandler(instance, handlerProvider.get());
    injectContactsPermissionSearchEntryProvider(
        instance, contactsPermissionSearchEntryProvider.get());
    injectContactsPermissionHandler(instance, contactsPermissionHandlerProvider.get());
  }

  public static void injectContactsRepository(
      ContactsFragment instance, ContactsRepository contactsRepository) {
    // Writes the fragment field directly, so the field must be visible from this package; the
    // value is not checked, so whatever the provider returned, null included, is stored.
    instance.contactsRepository = contactsRepository;
  }

  public static void injectContactsAdapter(
      ContactsFragment instance, ContactsAdapter contactsAdapter) {
    instance.contactsAdapter = contactsAdapter;
  }

  public static void injectPermissionRequestHandler(
      ContactsFragment instance, PermissionRequestHandler permissionRequestHandler) {
    instance.permissionRequestHandler = permissionRequestHandler;
  }

  public static void injectHandler(ContactsFragment instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectContactsPermissionSearchEntryProvider(
      ContactsFragment instance,
      ContactsPermissionSearchEntryProvider contactsPermissionSearchEntryProvider) {
    instance.contactsPermissionSearchEntryProvider = contactsPermissionSearchEntryProvider;
  }

  public static void injectContactsPermissionHandler(
      ContactsFragment instance, ContactsPermissionHandler contactsPermissionHandler) {
    instance.contactsPermissionHandler = contactsPermissionHandler;
  }
}
