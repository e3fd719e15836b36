/*
 * Supplies a ContactsPrivacyDialogHandler by passing a ContextProvider, resolved from the stored
 * provider, to ContactsModule.providesContactsPrivacyDialogHandler. The resulting type is one of
 * the inputs the search entry provider factory takes.
 */
package net.ixdavel.pellatia.feature.contacts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.contacts.permission.ContactsPrivacyDialogHandler;

public final class ContactsModule_ProvidesContactsPrivacyDialogHandlerFactory implements Factory<ContactsPrivacyDialogHandler> {
  private final ContactsModule module;

  private final Provider<ContextProvider> contextProvider;

  public ContactsModule_ProvidesContactsPrivacyDialogHandlerFactory(ContactsModule module,
      Provider<ContextProvider> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContactsPrivacyDialogHandler get() {
    // Resolves the ContextProvider and calls the module on every invocation; no instance is kept
    // here.
    return providesContactsPrivacyDialogHandler(module, contextProvider.get());
  }

  public static ContactsModule_ProvidesContactsPrivacyDialogHandlerFactory create(
      ContactsModule module, Provider<ContextProvider> contextProvider) {
    return new ContactsModule_ProvidesContactsPrivacyDialogHandlerFactory(module, contextProvider);
  }

  public static ContactsPrivacyDialogHandler providesContactsPrivacyDialogHandler(
      ContactsModule module, ContextProvider contextProvider) {
    // A null handler from the module is reported as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.providesContactsPrivacyDialogHandler(contextProvider));
  }
}
