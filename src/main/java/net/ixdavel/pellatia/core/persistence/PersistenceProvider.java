/*
 * Contract for storing single items and item lists under a file name, checking for and deleting
 * them, and notifying listeners of changes.
 */
package net.ixdavel.pellatia.core.persistence;

import java.util.List;

public interface PersistenceProvider {

    <A> boolean storeItem(A item, String fileName);

    <A> A loadItem(String fileName);

    <A> boolean storeItems(List<A> items, String fileName);

    boolean hasItem(String fileName);

    <A> List<A> loadItems(String fileName);

    <A> void addItems(String fileName, A... items) throws Exception;

    void deleteItem(String fileName);

    void registerItemChangedListener(OnPersistedItemChangedListener persistedItemListener);

    void unregisterItemChangedListener(OnPersistedItemChangedListener persistedItemListener);

    void unregisterAllListeners();

    /**
     * Receives the file name whose stored content changed; CacheablePersistenceWrapper calls it
     * after successful stores, added items and deletes.
     */
    interface OnPersistedItemChangedListener{

        void onPersistedItemChanged(final String fileName);
    }
}
