/*
 * Tells the dependency graph how to build the history components. The adapter, repository, entry
 * updater and storage are singletons, and the fragment is built fresh on each request. The
 * repository combines the storage with the navigation SDK. The entry updater is built from the
 * contacts and history repositories and is registered with PersistenceManager at the moment it is
 * provided.
 */
package net.ixdavel.pellatia.history;

import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.contacts.repository.ContactsRepository;
import net.ixdavel.pellatia.history.contacts.ContactHistoryUpdater;
import net.ixdavel.pellatia.history.repository.DestinationAwareHistoryRepository;
import net.ixdavel.pellatia.history.repository.HistoryRepository;
import net.ixdavel.pellatia.history.storage.HistoryStorage;
import net.ixdavel.pellatia.history.storage.PersistenceManagerHistoryStorage;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;

@dagger.Module
public class HistoryModule {

    /**
     * As a singleton, every HistoryFragment instance receives the same adapter. That is why the
     * fragment must unregister its data observer in onDestroyView.
     */
    @Singleton
    @Provides
    HistoryAdapter providesHistoryListAdapter() {
        return new HistoryAdapter();
    }

    /**
     * Unscoped, so each request returns a new fragment.
     */
    @Provides
    HistoryFragment providesEventFragment() {
        return new HistoryFragment();
    }

    @Singleton
    @Provides
    HistoryRepository provideHistoryRepository(HistoryStorage historyStorage, NavigationSdk navigationSdk) {
        // The provider method takes storage first and the SDK second, but the constructor takes
        // the SDK first. Keep the argument order as written.
        return new DestinationAwareHistoryRepository(
                navigationSdk,
                historyStorage);
    }

    @Singleton
    @Provides
    HistoryEntryUpdater provideHistoryEntryUpdater(ContactsRepository contactsRepository, HistoryRepository historyRepository) {
        ContactHistoryUpdater historyEntryUpdater = new ContactHistoryUpdater(
                contactsRepository,
                historyRepository);
        // Registration happens when the updater is provided. Because the binding is a singleton,
        // this occurs once per component instead of once per caller.
        PersistenceManager.registerItemChangedListener(historyEntryUpdater);

        return historyEntryUpdater;
    }

    @Singleton
    @Provides
    HistoryStorage provideHistoryStorage() {
        return new PersistenceManagerHistoryStorage();
    }
}
