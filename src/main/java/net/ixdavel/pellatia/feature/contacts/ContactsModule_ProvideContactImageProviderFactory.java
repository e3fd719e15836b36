/*
 * Dagger factory that produces the ContactImageProvider declared in ContactsModule. Each get call
 * pulls a Context from its provider and delegates to the static provideContactImageProvider, which
 * calls the module method and fails with an exception if that method returns null instead of
 * passing the null on.
 */
package net.ixdavel.pellatia.feature.contacts;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.feature.contacts.media.ContactImageProvider;

public final class ContactsModule_ProvideContactImageProviderFactory implements Factory<ContactImageProvider> {
  private final ContactsModule module;

  private final Provider<Context> contextProvider;

  public ContactsModule_ProvideContactImageProviderFactory(ContactsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContactImageProvider get() {
    return provideContactImageProvider(module, contextProvider.get());
  }

  public static ContactsModule_ProvideContactImageProviderFactory create(ContactsModule module,
      Provider<Context> contextProvider) {
    return new ContactsModule_ProvideContactImageProviderFactory(module, contextProvider);
  }

  public static ContactImageProvider provideContactImageProvider(ContactsModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideContactImageProvider(context));
  }
}
