/*
 * Fills the six @Inject fields of a ContactsFragment from Dagger Providers. The constructor, or
 * the static create, stores one Provider per field. injectMembers then calls get on each provider
 * in turn and assigns the result through a static setter per field, each of which writes the
 * public field on the fragment directly.
 */
package net.ixdavel.pellatia.feature.contacts;

import android.os.Handler;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.permission.PermissionRequestHandler;
import net.ixdavel.pellatia.feature.contacts.permission.ContactsPermissionHandler;
import net.ixdavel.pellatia.feature.contacts.permission.ContactsPermissionSearchEntryProvider;
import net.ixdavel.pellatia.feature.contacts.repository.ContactsRepository;

public final class ContactsFragment_MembersInjector implements MembersInjector<ContactsFragment> {
  /**
   * Providers are asked again on every injectMembers call, so an unscoped binding such as the
   * ContactsAdapter from ContactsModule gives each injected fragment its own instance.
   */
  private final Provider<ContactsRepository> contactsRepositoryProvider;

  private final Provider<ContactsAdapter> contactsAdapterProvider;

  private final Provider<PermissionRequestHandler> permissionRequestHandlerProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ContactsPermissionSearchEntryProvider> contactsPermissionSearchEntryProvider;

  private final Provider<ContactsPermissionHandler> contactsPermissionHandlerProvider;

  public ContactsFragment_MembersInjector(Provider<ContactsRepository> contactsRepositoryProvider,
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
   * Static factory that builds the same injector as the constructor from the same six providers.
   */
  public static MembersInjector<ContactsFragment> create(
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<ContactsAdapter> contactsAdapterProvider,
      Provider<PermissionRequestHandler> permissionRequestHandlerProvider,
      Provider<Handler> handlerProvider,
      Provider<ContactsPermissionSearchEntryProvider> contactsPermissionSearchEntryProvider,
      Provider<ContactsPermissionHandler> contactsPermissionHandlerProvider) {
    return new ContactsFragment_MembersInjector(contactsRepositoryProvider, contactsAdapterProvider, permissionRequestHandlerProvider, handlerProvider, contactsPermissionSearchEntryProvider, contactsPermissionHandlerProvider);
  }

  @Override
  public void injectMembers(ContactsFragment instance) {
    // Each provider's get runs just before its field is assigned, in the order repository,
    // adapter, permission request handler, Handler, search entry provider, permission handler; a
    // provider that throws leaves the later fields unset.
    injectContactsRepository(instance, contactsRepositoryProvider.get());
    injectContactsAdapter(instance, contactsAdapterProvider.get());
    injectPermissionRequestHandler(instance, permissionRequestHandlerProvider.get());
    injectHandler(instance, handlerProvider.get());
    injectContactsPermissionSearchEntryProvider(instance, contactsPermissionSearchEntryProvider.get());
    injectContactsPermissionHandler(instance, contactsPermissionHandlerProvider.get());
  }

  /**
   * The static setters let one field be assigned from an instance already at hand, without a
   * provider.
   */
  public static void injectContactsRepository(ContactsFragment instance,
      ContactsRepository contactsRepository) {
    instance.contactsRepository = contactsRepository;
  }

  public static void injectContactsAdapter(ContactsFragment instance,
      ContactsAdapter contactsAdapter) {
    instance.contactsAdapter = contactsAdapter;
  }

  public static void injectPermissionRequestHandler(ContactsFragment instance,
      PermissionRequestHandler permissionRequestHandler) {
    instance.permissionRequestHandler = permissionRequestHandler;
  }

  public static void injectHandler(ContactsFragment instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectContactsPermissionSearchEntryProvider(ContactsFragment instance,
      ContactsPermissionSearchEntryProvider contactsPermissionSearchEntryProvider) {
    instance.contactsPermissionSearchEntryProvider = contactsPermissionSearchEntryProvider;
  }

  public static void injectContactsPermissionHandler(ContactsFragment instance,
      ContactsPermissionHandler contactsPermissionHandler) {
    instance.contactsPermissionHandler = contactsPermissionHandler;
  }
}
