/*
 * Keeps the contact list in PersistenceManager under STORED_CONTACTS and refreshes it from the
 * device through SyncContactsJob on the given executor. Every store also notifies repository
 * listeners. Only one sync job runs at a time, and construction already starts one.
 */
package net.ixdavel.pellatia.feature.contacts.repository;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import net.ixdavel.pellatia.contacts.model.Contact;
import net.ixdavel.pellatia.core.common.repository.BaseRepository;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;
import net.ixdavel.pellatia.core.utils.LogUtilsKt;

import org.apache.commons.lang3.StringUtils;

public class SimpleContactsRepository extends BaseRepository<Contact> implements ContactsRepository {

    /**
     * ContactsLayer watches this key to redraw its markers, so every store through this class
     * reaches the map.
     */
    public static final String STORED_CONTACTS = "STORED_CONTACTS";

    private final Executor executor;
    private final Context context;

    private SyncContactsJob syncContactsJob;

    public SimpleContactsRepository(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
        // Starts an initial sync with no listener; its result is only stored and broadcast.
        syncContacts(null);
    }

    @Override
    public Collection<Contact> getContacts() {
        List<Contact> contacts = loadContacts();
        // Never returns null: a missing store becomes an empty list.
        return contacts != null ? contacts : Collections.emptyList();
    }

    private List<Contact> loadContacts() {
        return PersistenceManager.loadItems(STORED_CONTACTS);
    }

    @Override
    public void updateContact(Contact contact) {
        List<Contact> contacts = loadContacts();
        // A null contact or missing store leaves an empty list, so the loop below does nothing and
        // nothing is stored.
        if (contact == null || contacts == null) {
            contacts = new ArrayList<>();
        }
        for (int i = 0; i < contacts.size(); i++) {
            // Contacts are matched by name, not id. The first match is replaced at the same index
            // and the list is stored once. If nothing matches, the contact is not added and
            // nothing is stored.
            if (StringUtils.equals(contacts.get(i).getName(), contact.getName())) {
                contacts.remove(i);
                contacts.add(i, contact);
                storeContacts(contacts);
                break;
            }
        }
    }

    @Override
    public void syncContacts(SyncContactsJob.SyncContactsListener syncContactsListener) {
        // While a job is still running, the request is dropped and the new listener is never
        // called.
        if (syncContactsJob != null && !syncContactsJob.isDone()) {
            LogUtilsKt.gmLogDebug(this, () -> "syncContactsJob still running -> skipping new contact sync");
        } else {
            if (syncContactsJob != null) {
                // Detaching the listener ensures a previous job can no longer store or forward
                // results.
                syncContactsJob.setSyncContactsListener(null);
            }

            List<Contact> contacts = loadContacts();
            // The new job is seeded with the stored contacts so their places can be carried over.
            syncContactsJob = new SyncContactsJob(context, contacts);
            syncContactsJob.setSyncContactsListener(new SyncContactsJob.SyncContactsListener() {
                @Override
                public void onFinished(List<Contact> contacts) {
                    // Results are persisted before the caller's listener runs. On failure nothing
                    // is stored and the old list stays.
                    storeContacts(contacts);

                    if (syncContactsListener != null) {
                        syncContactsListener.onFinished(contacts);
                    }

                }

                @Override
                public void onFailed(Exception e) {

                    if (syncContactsListener != null) {
                        syncContactsListener.onFailed(e);
                    }
                }
            });

            executor.execute(syncContactsJob);

        }
    }

    private void storeContacts(List<Contact> contacts) {
        PersistenceManager.storeItems(contacts, STORED_CONTACTS);
        // Storing comes before notifying, so listeners that reload from persistence see the new
        // list.
        notifyRepositoryUpdatedListener(contacts);
    }

}
