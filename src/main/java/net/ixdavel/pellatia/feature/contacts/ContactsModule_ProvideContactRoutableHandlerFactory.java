/*
 * Supplies a ContactRoutableHandler by fetching a GeoCodingWorkflowInterceptor from its provider
 * and passing it to ContactsModule.provideContactRoutableHandler, with a null check on the result.
 */
package net.ixdavel.pellatia.feature.contacts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.workflow.GeoCodingWorkflowInterceptor;
import net.ixdavel.pellatia.feature.contacts.navigation.ContactRoutableHandler;

public final class ContactsModule_ProvideContactRoutableHandlerFactory implements Factory<ContactRoutableHandler> {
  private final ContactsModule module;

  private final Provider<GeoCodingWorkflowInterceptor> geoCodingWorkflowInterceptorProvider;

  public ContactsModule_ProvideContactRoutableHandlerFactory(ContactsModule module,
      Provider<GeoCodingWorkflowInterceptor> geoCodingWorkflowInterceptorProvider) {
    this.module = module;
    this.geoCodingWorkflowInterceptorProvider = geoCodingWorkflowInterceptorProvider;
  }

  @Override
  public ContactRoutableHandler get() {
    // The interceptor provider is consulted on every call, so each get() runs the module method
    // anew.
    return provideContactRoutableHandler(module, geoCodingWorkflowInterceptorProvider.get());
  }

  /**
   * Equivalent to the constructor; it stores the module and provider without resolving anything
   * yet.
   */
  public static ContactsModule_ProvideContactRoutableHandlerFactory create(ContactsModule module,
      Provider<GeoCodingWorkflowInterceptor> geoCodingWorkflowInterceptorProvider) {
    return new ContactsModule_ProvideContactRoutableHandlerFactory(module, geoCodingWorkflowInterceptorProvider);
  }

  public static ContactRoutableHandler provideContactRoutableHandler(ContactsModule module,
      GeoCodingWorkflowInterceptor geoCodingWorkflowInterceptor) {
    // Shared by get() and by direct callers; throws NullPointerException if the module returns
    // null.
    return Preconditions.checkNotNullFromProvides(module.provideContactRoutableHandler(geoCodingWorkflowInterceptor));
  }
}
