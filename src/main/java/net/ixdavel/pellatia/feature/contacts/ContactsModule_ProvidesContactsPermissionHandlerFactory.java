/*
 * Supplies a ContactsPermissionHandler built by ContactsModule.providesContactsPermissionHandler
 * from an Android Context and a PermissionRequestHandler. The stored module and two providers feed
 * get(), which resolves the providers in that order and forwards to the static method. That static
 * method is the only place the null check happens, so direct callers get the same guarantee.
 */
package net.ixdavel.pellatia.feature.contacts;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.permission.PermissionRequestHandler;
import net.ixdavel.pellatia.feature.contacts.permission.ContactsPermissionHandler;

public final class ContactsModule_ProvidesContactsPermissionHandlerFactory implements Factory<ContactsPermissionHandler> {
  private final ContactsModule module;

  /**
   * Yields an android.content.Context directly, unlike the ContextProvider type taken by the
   * privacy-dialog and search-entry factories in this package.
   */
  private final Provider<Context> contextProvider;

  private final Provider<PermissionRequestHandler> permissionRequestHandlerProvider;

  public ContactsModule_ProvidesContactsPermissionHandlerFactory(ContactsModule module,
      Provider<Context> contextProvider,
      Provider<PermissionRequestHandler> permissionRequestHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionRequestHandlerProvider = permissionRequestHandlerProvider;
  }

  @Override
  public ContactsPermissionHandler get() {
    return providesContactsPermissionHandler(module, contextProvider.get(), permissionRequestHandlerProvider.get());
  }

  public static ContactsModule_ProvidesContactsPermissionHandlerFactory create(
      ContactsModule module, Provider<Context> contextProvider,
      Provider<PermissionRequestHandler> permissionRequestHandlerProvider) {
    return new ContactsModule_ProvidesContactsPermissionHandlerFactory(module, contextProvider, permissionRequestHandlerProvider);
  }

  public static ContactsPermissionHandler providesContactsPermissionHandler(ContactsModule module,
      Context context, PermissionRequestHandler permissionRequestHandler) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.providesContactsPermissionHandler(context, permissionRequestHandler));
  }
}
