/*
 * Supplies a ContactsFragment by calling ContactsModule.provideContactsFragment, which takes no
 * dependencies, and rejecting a null result.
 */
package net.ixdavel.pellatia.feature.contacts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactsModule_ProvideContactsFragmentFactory implements Factory<ContactsFragment> {
  private final ContactsModule module;

  public ContactsModule_ProvideContactsFragmentFactory(ContactsModule module) {
    this.module = module;
  }

  @Override
  public ContactsFragment get() {
    // Nothing is cached: each call asks the module for the fragment again, so repeat calls give
    // whatever the module returns each time.
    return provideContactsFragment(module);
  }

  public static ContactsModule_ProvideContactsFragmentFactory create(ContactsModule module) {
    return new ContactsModule_ProvideContactsFragmentFactory(module);
  }

  public static ContactsFragment provideContactsFragment(ContactsModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideContactsFragment());
  }
}
