/*
 * Supplies the ContactsRepository produced by ContactsModule.provideContactsManger from an Android
 * Context and an Executor. get() resolves both providers and delegates to the static
 * provideContactsManger, which also serves callers that already hold the two values.
 */
package net.ixdavel.pellatia.feature.contacts;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.contacts.repository.ContactsRepository;

public final class ContactsModule_ProvideContactsMangerFactory implements Factory<ContactsRepository> {
  private final ContactsModule module;

  private final Provider<Context> contextProvider;

  /**
   * Executor handed to the module unchanged; this class runs nothing on it itself.
   */
  private final Provider<Executor> executorProvider;

  public ContactsModule_ProvideContactsMangerFactory(ContactsModule module,
      Provider<Context> contextProvider, Provider<Executor> executorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public ContactsRepository get() {
    // Context is resolved before the executor, and both are fetched again on every call.
    return provideContactsManger(module, contextProvider.get(), executorProvider.get());
  }

  public static ContactsModule_ProvideContactsMangerFactory create(ContactsModule module,
      Provider<Context> contextProvider, Provider<Executor> executorProvider) {
    return new ContactsModule_ProvideContactsMangerFactory(module, contextProvider, executorProvider);
  }

  public static ContactsRepository provideContactsManger(ContactsModule module, Context context,
      Executor executor) {
    // A null repository from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideContactsManger(context, executor));
  }
}
