/*
 * Declares the hook through which a ContactsFragment receives its injected fields.
 */
package net.ixdavel.pellatia.feature.contacts;

public interface ContactsFragment_GeneratedInjector  {
  void injectContactsFragment(
      ContactsFragment contactsFragment);
}
