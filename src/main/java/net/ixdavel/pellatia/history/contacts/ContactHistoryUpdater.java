/*
 * Keeps contact entries in history in step with the contact store. When the STORED_CONTACTS key
 * changes, it loads all contacts and matches each against stored history by case-insensitive id.
 * For each match it carries over the favourite flag, the last-used time and, for contacts that are
 * not geocoded, the stored places. Only contacts already present in history are written back.
 * Failures are logged and swallowed.
 */
package net.ixdavel.pellatia.history.contacts;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.android.base.ui.Favorable;
import net.ixdavel.pellatia.contacts.model.Contact;
import net.ixdavel.pellatia.contacts.repository.ContactsRepository;
import net.ixdavel.pellatia.contacts.utils.ContactUtils;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.history.HistoryEntryUpdater;
import net.ixdavel.pellatia.history.repository.HistoryRepository;
import net.ixdavel.pellatia.core.persistence.PersistenceProvider;

public class ContactHistoryUpdater
        implements HistoryEntryUpdater,
        PersistenceProvider.OnPersistedItemChangedListener {

    private ContactsRepository contactsRepository;
    private HistoryRepository historyRepository;

    public ContactHistoryUpdater(ContactsRepository contactsRepository,
                                 HistoryRepository historyRepository) {
        this.contactsRepository = contactsRepository;
        this.historyRepository = historyRepository;
    }

    /**
     * The nested scan costs contacts × history comparisons. A contact with no matching history id
     * is skipped, not stored.
     */
    private void updateContactsInHistory(Collection<Contact> contacts) {
        try {
            Collection<Favorable> storedContacts = historyRepository.getHistory();
            List<Favorable> updatedContacts = new ArrayList<>();

            for (Contact contact : contacts) {
                for (Favorable storedContact : storedContacts) {
                    if (StringUtils.equalsIgnoreCase(contact.getId(), storedContact.getId())) {
                        // The fresh contact from the repository is the object written back, so
                        // history-only state is copied onto it first.
                        contact.setFavorite(storedContact.isFavorite());
                        contact.setLastUsedTimestamp(storedContact.getLastUsedTimestamp());

                        // Places carry over only when the fresh contact is not geocoded and the
                        // old entry is itself a Contact. A history entry of another Favorable type
                        // contributes none.
                        if (!ContactUtils.isGeoCoded(contact)) {
                            if (storedContact instanceof Contact) {
                                updateContactPlace(contact, (Contact) storedContact);
                            }
                        }
                        updatedContacts.add(contact);
                        // Stops at the first id match, so with duplicate history ids only the
                        // first entry's state is copied.
                        break;
                    }
                }
            }

            historyRepository.storeHistoryItems(updatedContacts);

        } catch (Exception e) {
            GMLog.INSTANCE.e(e);
        }
    }

    /**
     * A null or empty former place list never overwrites the new contact's places.
     */
    private void updateContactPlace(Contact updatedContact, Contact formerContact) {
        if (formerContact.getPlaces() != null && !formerContact.getPlaces().isEmpty()) {
            updatedContact.setPlaces(formerContact.getPlaces());
        }
    }

    @Override
    public void onPersistedItemChanged(String key) {
        // Only this key triggers a sync; changes to any other persisted key are ignored.
        if (StringUtils.equals("STORED_CONTACTS", key)) {
            updateContactsInHistory(contactsRepository.getContacts());
        }
    }
}
