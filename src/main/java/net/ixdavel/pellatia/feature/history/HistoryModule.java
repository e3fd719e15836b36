/*
 * Declares the history bindings: the adapter, repository, storage and entry updater are
 * singletons, while each fragment request gets a new fragment. The repository is built on the
 * storage and the navigation SDK, and the updater builds on the repository.
 */
package net.ixdavel.pellatia.feature.history;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;
import net.ixdavel.pellatia.feature.contacts.repository.ContactsRepository;
import net.ixdavel.pellatia.feature.history.contacts.ContactHistoryUpdater;
import net.ixdavel.pellatia.feature.history.repository.DestinationAwareHistoryRepository;
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository;
import net.ixdavel.pellatia.feature.history.storage.HistoryStorage;
import net.ixdavel.pellatia.feature.history.storage.PersistenceManagerHistoryStorage;

@Module
public class HistoryModule {

    @Provides
    @Singleton
    HistoryAdapter providesHistoryListAdapter() {
        return new HistoryAdapter();
    }

    @Provides
    HistoryFragment providesEventFragment() {
        // Unscoped, so every request for a HistoryFragment creates a new one.
        return new HistoryFragment();
    }

    @Singleton
    @Provides
    HistoryRepository provideHistoryRepository(HistoryStorage historyStorage, NavigationSdk navigationSdk) {
        return new DestinationAwareHistoryRepository(navigationSdk, historyStorage);
    }

    @Singleton
    @Provides
    HistoryEntryUpdater provideHistoryEntryUpdater(ContactsRepository contactsRepository, HistoryRepository historyRepository) {
        ContactHistoryUpdater contactHistoryUpdater = new ContactHistoryUpdater(contactsRepository, historyRepository);
        // The listener is registered when the updater is created, so because of the singleton
        // scope this happens once.
        PersistenceManager.registerItemChangedListener(contactHistoryUpdater);
        return contactHistoryUpdater;
    }

    @Singleton
    @Provides
    HistoryStorage provideHistoryStorage() {
        return new PersistenceManagerHistoryStorage();
    }

}
