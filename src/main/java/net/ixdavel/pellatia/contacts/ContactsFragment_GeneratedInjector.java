/*
 * Declares the entry point that fills the injected fields of a ContactsFragment.
 */
package net.ixdavel.pellatia.contacts;

public interface ContactsFragment_GeneratedInjector {
  void injectContactsFragment(ContactsFragment contactsFragment);
}
