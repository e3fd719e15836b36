/*
 * Creates the ContactsPrivacyDialogHandler binding by passing a ContextProvider to
 * ApplicationModule.INSTANCE.providesContactsPrivacyDialogHandler. The factory keeps only the
 * Provider of ContextProvider and resolves it on each get(), so it adds no caching of its own.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.feature.contacts.permission.ContactsPrivacyDialogHandler;

public final class ApplicationModule_ProvidesContactsPrivacyDialogHandlerFactory implements Factory<ContactsPrivacyDialogHandler> {
  /**
   * Typed Provider<ContextProvider>; get() calls it to obtain the ContextProvider it passes on.
   */
  private final Provider<ContextProvider> contextProvider;

  private ApplicationModule_ProvidesContactsPrivacyDialogHandlerFactory(
      Provider<ContextProvider> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContactsPrivacyDialogHandler get() {
    return providesContactsPrivacyDialogHandler(contextProvider.get());
  }

  public static ApplicationModule_ProvidesContactsPrivacyDialogHandlerFactory create(
      Provider<ContextProvider> contextProvider) {
    return new ApplicationModule_ProvidesContactsPrivacyDialogHandlerFactory(contextProvider);
  }

  public static ContactsPrivacyDialogHandler providesContactsPrivacyDialogHandler(
      ContextProvider contextProvider) {
    // A null return from the module throws NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.providesContactsPrivacyDialogHandler(contextProvider));
  }
}
