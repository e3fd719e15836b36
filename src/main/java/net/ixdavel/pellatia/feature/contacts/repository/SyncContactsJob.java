/*
 * Runnable that reads the device's contacts and reuses known places for any whose address field
 * matches an already geocoded known contact. It then sorts them alphabetically and hands a copy to
 * the listener. SimpleContactsRepository runs it on an executor and uses isDone to avoid starting
 * a second job. The listener must be set before run for results to be delivered.
 */
package net.ixdavel.pellatia.feature.contacts.repository;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixdavel.pellatia.android.base.ui.ListEntry;
import net.ixdavel.pellatia.contacts.model.Contact;
import net.ixdavel.pellatia.core.utils.LogUtilsKt;
import net.ixdavel.pellatia.feature.contacts.utils.ContactUtils;

public class SyncContactsJob implements Runnable {

    private final Context context;
    /**
     * Defaults to an empty list, so a null argument means no places are carried over.
     */
    private List<Contact> knownContacts = new ArrayList<>();
    private boolean done;
    private SyncContactsListener syncContactsListener;

    public SyncContactsJob(Context context, List<Contact> knownContacts) {
        this.context = context;
        if (knownContacts != null) {
            this.knownContacts = knownContacts;
        }
    }

    @Override
    public void run() {
        syncContacts();
    }

    private void syncContacts() {
        try {

            LogUtilsKt.gmLogDebug(this, () -> knownContacts.size() + " old contacts in pellatia contact list");
            LogUtilsKt.gmLogDebug(this, () -> "Gathering valid contact data!");
            List<Contact> deviceContacts = ContactUtils.retrieveContactsOnDevice(context);
            // Runs before the results are delivered, so reused places reach the stored list and
            // those contacts are not geocoded again.
            updateContactsKnownData(deviceContacts, knownContacts);

            LogUtilsKt.gmLogDebug(this, () -> deviceContacts.size() + " contacts with addresses found");

            ListEntry.Companion.sortByAlphabet(deviceContacts);

            if (syncContactsListener != null) {

                // Delivers a copy of the sorted list.
                syncContactsListener.onFinished(new ArrayList<>(deviceContacts));
            }
        } catch (Exception e) {

            if (syncContactsListener != null) {
                syncContactsListener.onFailed(e);
            }
        } finally {
            // Set in finally, after the listener has returned, whether the sync succeeded or
            // threw.
            done = true;
        }
    }

    // Carries the places of already geocoded contacts over to device contacts with the same address
    private void updateContactsKnownData(List<Contact> devicesContacts, List<Contact> knownContacts) {
        // Device contacts are grouped by address field; HashMap allows one null key, so contacts
        // without an address field share a group.
        Map<String, List<Contact>> contactsAddressFieldToDeviceContactList = createAddressFieldToContactMap(devicesContacts);
        for (Contact knownContact : knownContacts) {
            // Known contacts without coordinates are skipped. If several geocoded known contacts
            // share an address, the last one processed sets the places.
            if (ContactUtils.isGeoCoded(knownContact) && contactsAddressFieldToDeviceContactList.containsKey(knownContact.getContactAddressField())) {
                for (Contact contactWithTheSameAddress : contactsAddressFieldToDeviceContactList.get(knownContact.getContactAddressField())) {
                    // Example: known A at an address is geocoded, and device contacts B and C have
                    // the same address field; both receive A's places.
                    contactWithTheSameAddress.setPlaces(knownContact.getPlaces());
                }
            }
        }
    }

    private Map<String, List<Contact>> createAddressFieldToContactMap(List<Contact> contacts) {
        Map<String, List<Contact>> contactsAddressFieldToDeviceContactList = new HashMap<>();
        for (Contact contact : contacts) {
            String contactAddressField = contact.getContactAddressField();
            // A fresh list is used only when the address is new; otherwise the existing group is
            // extended and put back under the same key.
            List<Contact> list = new ArrayList<>();
            if (contactsAddressFieldToDeviceContactList.containsKey(contactAddressField)) {
                list = contactsAddressFieldToDeviceContactList.get(contactAddressField);
            }
            list.add(contact);
            contactsAddressFieldToDeviceContactList.put(contactAddressField, list);
        }
        return contactsAddressFieldToDeviceContactList;
    }

    public void setSyncContactsListener(SyncContactsListener syncContactsListener) {
        this.syncContactsListener = syncContactsListener;
    }

    public boolean isDone() {
        return done;
    }

    public interface SyncContactsListener {
        void onFinished(List<Contact> contacts);
        void onFailed(Exception e);
    }
}
