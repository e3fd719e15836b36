/*
 * Builds a ContactsPermissionSearchEntryProvider: get takes a ContextProvider and a
 * ContactsPermissionHandler from their providers and passes both to the module method, whose
 * result must not be null. In ContactsModule, the handler is itself bound there as an
 * AndroidContactsPermissionHandler, so that handler is resolved before this object can be built.
 */
package net.ixdavel.pellatia.contacts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.contacts.permission.ContactsPermissionHandler;
import net.ixdavel.pellatia.contacts.permission.ContactsPermissionSearchEntryProvider;

public final class ContactsModule_ProvidesContactsPermissionSearchEntryProviderFactory implements
    Factory<ContactsPermissionSearchEntryProvider> {
  private final ContactsModule module;

  /**
   * Despite the name, this field is a Provider of ContextProvider; calling get on it yields the
   * ContextProvider object, not an Android Context.
   */
  private final Provider<ContextProvider> contextProvider;

  private final Provider<ContactsPermissionHandler> contactsPermissionHandlerProvider;

  public ContactsModule_ProvidesContactsPermissionSearchEntryProviderFactory(
      ContactsModule module, Provider<ContextProvider> contextProvider,
      Provider<ContactsPermissionHandler> contactsPermissionHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.contactsPermissionHandlerProvider = contactsPermissionHandlerProvider;
  }

  @Override
  public ContactsPermissionSearchEntryProvider get() {
    // Both providers are asked on every call, so each call yields a new search-entry provider
    // unless a scoping wrapper caches this factory.
    return providesContactsPermissionSearchEntryProvider(module, contextProvider.get(), contactsPermissionHandlerProvider.get());
  }

  public static ContactsModule_ProvidesContactsPermissionSearchEntryProviderFactory create(
      ContactsModule module, Provider<ContextProvider> contextProvider,
      Provider<ContactsPermissionHandler> contactsPermissionHandlerProvider) {
    return new ContactsModule_ProvidesContactsPermissionSearchEntryProviderFactory(module, contextProvider, contactsPermissionHandlerProvider);
  }

  public static ContactsPermissionSearchEntryProvider providesContactsPermissionSearchEntryProvider(
      ContactsModule module, ContextProvider contextProvider,
      ContactsPermissionHandler contactsPermissionHandler) {
    // A null result from the module method throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.providesContactsPermissionSearchEntryProvider(contextProvider, contactsPermissionHandler));
  }
}
