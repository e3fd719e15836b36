/*
 * Supplies a ContactsPermissionSearchEntryProvider assembled by
 * ContactsModule.providesContactsPermissionSearchEntryProvider from a ContextProvider, a
 * ContactsPermissionHandler and a ContactsPrivacyDialogHandler. The same module also has provider
 * methods for the last two of those types, used by the permission handler and privacy dialog
 * handler factories alongside this one. get() resolves the three providers and forwards to the
 * static method, which null-checks the module's result.
 */
package net.ixdavel.pellatia.feature.contacts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.contacts.permission.ContactsPermissionHandler;
import net.ixdavel.pellatia.feature.contacts.permission.ContactsPermissionSearchEntryProvider;
import net.ixdavel.pellatia.feature.contacts.permission.ContactsPrivacyDialogHandler;

public final class ContactsModule_ProvidesContactsPermissionSearchEntryProviderFactory implements Factory<ContactsPermissionSearchEntryProvider> {
  private final ContactsModule module;

  /**
   * Despite the name, this provider yields a ContextProvider, not an android.content.Context.
   */
  private final Provider<ContextProvider> contextProvider;

  private final Provider<ContactsPermissionHandler> contactsPermissionHandlerProvider;

  private final Provider<ContactsPrivacyDialogHandler> contactsPrivacyDialogHandlerProvider;

  public ContactsModule_ProvidesContactsPermissionSearchEntryProviderFactory(
      ContactsModule module, Provider<ContextProvider> contextProvider,
      Provider<ContactsPermissionHandler> contactsPermissionHandlerProvider,
      Provider<ContactsPrivacyDialogHandler> contactsPrivacyDialogHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.contactsPermissionHandlerProvider = contactsPermissionHandlerProvider;
    this.contactsPrivacyDialogHandlerProvider = contactsPrivacyDialogHandlerProvider;
  }

  @Override
  public ContactsPermissionSearchEntryProvider get() {
    // All three providers are resolved on every call, in the order context, permission handler,
    // privacy dialog handler, before the module method runs.
    return providesContactsPermissionSearchEntryProvider(module, contextProvider.get(), contactsPermissionHandlerProvider.get(), contactsPrivacyDialogHandlerProvider.get());
  }

  public static ContactsModule_ProvidesContactsPermissionSearchEntryProviderFactory create(
      ContactsModule module, Provider<ContextProvider> contextProvider,
      Provider<ContactsPermissionHandler> contactsPermissionHandlerProvider,
      Provider<ContactsPrivacyDialogHandler> contactsPrivacyDialogHandlerProvider) {
    return new ContactsModule_ProvidesContactsPermissionSearchEntryProviderFactory(module, contextProvider, contactsPermissionHandlerProvider, contactsPrivacyDialogHandlerProvider);
  }

  public static ContactsPermissionSearchEntryProvider providesContactsPermissionSearchEntryProvider(
      ContactsModule module, ContextProvider contextProvider,
      ContactsPermissionHandler contactsPermissionHandler,
      ContactsPrivacyDialogHandler contactsPrivacyDialogHandler) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.providesContactsPermissionSearchEntryProvider(contextProvider, contactsPermissionHandler, contactsPrivacyDialogHandler));
  }
}
