/*
 * Refreshes the history's copies of contacts when the stored contact list changes. The persistence
 * callback reacts only to the STORED_CONTACTS key, reloads every contact from ContactsRepository
 * and matches them to history entries by id, ignoring case. Matched contacts take the entry's
 * favorite flag and last-used timestamp, may inherit its places, and are written back through
 * HistoryRepository.
 */
package net.ixdavel.pellatia.feature.history.contacts;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.android.base.ui.Favorable;
import net.ixdavel.pellatia.contacts.model.Contact;
import net.ixdavel.pellatia.core.persistence.PersistenceProvider;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.feature.contacts.repository.ContactsRepository;
import net.ixdavel.pellatia.feature.contacts.utils.ContactUtils;
import net.ixdavel.pellatia.feature.history.HistoryEntryUpdater;
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository;

public class ContactHistoryUpdater implements HistoryEntryUpdater, PersistenceProvider.OnPersistedItemChangedListener {

    private final ContactsRepository contactsRepository;
    private final HistoryRepository historyRepository;

    public ContactHistoryUpdater(ContactsRepository contactsRepository, HistoryRepository historyRepository) {
        this.contactsRepository = contactsRepository;
        this.historyRepository = historyRepository;
    }

    /**
     * Contacts with no history match are skipped, so only contacts already in history are
     * rewritten; for example, contacts A and B with history holding only "a" store just A.
     */
    private void updateContactsInHistory(Collection<Contact> contacts) {
        try {
            final Collection<Favorable> history = historyRepository.getHistory();

            final List<Favorable> contactEntries = new ArrayList<>();
            for (final Contact contact : contacts) {
                for (final Favorable historyEntry : history) {
                    if (StringUtils.equalsIgnoreCase(contact.getId(), historyEntry.getId())) {
                        contact.setFavorite(historyEntry.isFavorite());
                        contact.setLastUsedTimestamp(historyEntry.getLastUsedTimestamp());

                        //Replace the former place of a contact with the new place
                        if (!ContactUtils.isGeoCoded(contact) && historyEntry instanceof Contact)
                            updateContactPlace(contact, (Contact) historyEntry);

                        contactEntries.add(contact);
                        // Stops at the first matching entry, so a duplicate id in history never
                        // adds the same contact twice.
                        break;
                    }
                }
            }

            historyRepository.storeHistoryItems(contactEntries);
        } catch (final Exception e) {
            // Any failure, including a null contacts collection, is logged and swallowed, so the
            // listener callback never throws.
            GMLog.INSTANCE.e(e);
        }
    }

    private void updateContactPlace(final Contact untrustedContact, final Contact trustedContact) {
        // Places are copied only when the history contact has a non-empty list, so a null or empty
        // list never erases the incoming contact's places.
        if (trustedContact.getPlaces() != null && !trustedContact.getPlaces().isEmpty())
            untrustedContact.setPlaces(trustedContact.getPlaces());
    }

    @Override
    public void onPersistedItemChanged(final String key) {
        if (StringUtils.equals("STORED_CONTACTS", key)) {
            updateContactsInHistory(contactsRepository.getContacts());
        }
    }
}
