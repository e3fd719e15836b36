/*
 * Builds a ContactRoutableHandler through ContactsModule each time get is called, taking the
 * GeoCodingWorkflowInterceptor from its provider first. The static provide method is the common
 * path for get and for callers that already hold an interceptor. It wraps the module result in a
 * not-null check, so a module method that returned null would throw here instead of injecting
 * null. No caching happens in this class; get calls the module on every call.
 */
package net.ixdavel.pellatia.contacts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.workflow.GeoCodingWorkflowInterceptor;
import net.ixdavel.pellatia.contacts.navigation.ContactRoutableHandler;

public final class ContactsModule_ProvideContactRoutableHandlerFactory implements
    Factory<ContactRoutableHandler> {
  private final ContactsModule module;

  private final Provider<GeoCodingWorkflowInterceptor> geoCodingWorkflowInterceptorProvider;

  public ContactsModule_ProvideContactRoutableHandlerFactory(ContactsModule module,
      Provider<GeoCodingWorkflowInterceptor> geoCodingWorkflowInterceptorProvider) {
    this.module = module;
    this.geoCodingWorkflowInterceptorProvider = geoCodingWorkflowInterceptorProvider;
  }

  @Override
  public ContactRoutableHandler get() {
    return provideContactRoutableHandler(module, geoCodingWorkflowInterceptorProvider.get());
  }

  public static ContactsModule_ProvideContactRoutableHandlerFactory create(ContactsModule module,
      Provider<GeoCodingWorkflowInterceptor> geoCodingWorkflowInterceptorProvider) {
    return new ContactsModule_ProvideContactRoutableHandlerFactory(module, geoCodingWorkflowInterceptorProvider);
  }

  public static ContactRoutableHandler provideContactRoutableHandler(ContactsModule module,
      GeoCodingWorkflowInterceptor geoCodingWorkflowInterceptor) {
    // Preconditions.checkNotNullFromProvides throws a NullPointerException when given null and
    // otherwise returns its argument unchanged.
    return Preconditions.checkNotNullFromProvides(module.provideContactRoutableHandler(geoCodingWorkflowInterceptor));
  }
}
