/*
 * Contract for reading the stored contacts, saving one changed contact and starting a device
 * contact sync that reports back to a listener.
 */
package net.ixdavel.pellatia.feature.contacts.repository;

import java.util.Collection;

import net.ixdavel.pellatia.contacts.model.Contact;

public interface ContactsRepository {

    Collection<Contact> getContacts();

    void updateContact(Contact contact);

    void syncContacts(SyncContactsJob.SyncContactsListener syncContactsListener);

}
