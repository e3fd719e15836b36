/*
 * Tests SimpleHistoryRepository with an in-memory HistoryStorage: the order of the history list,
 * replacing an entry that is stored again, favourites, removal, change listeners and the order of
 * writes to storage. Each test initializes the global PersistenceManager first, because the home
 * place is read from it. One test feeds a moved contact through ContactHistoryUpdater and expects
 * the entry to be replaced in place. The last uses a storage whose first write is slow and expects
 * the newest list to be the one that stays.
 */
package net.ixdavel.pellatia.feature.history

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.android.base.ui.Favorable
import net.ixdavel.pellatia.common.Place
import net.ixdavel.pellatia.contacts.model.Contact
import net.ixdavel.pellatia.core.common.persistence.AndroidPersistence
import net.ixdavel.pellatia.core.persistence.PersistenceManager
import net.ixdavel.pellatia.feature.contacts.repository.ContactsRepository
import net.ixdavel.pellatia.feature.contacts.repository.SyncContactsJob
import net.ixdavel.pellatia.feature.history.contacts.ContactHistoryUpdater
import net.ixdavel.pellatia.feature.history.repository.SimpleHistoryRepository
import net.ixdavel.pellatia.feature.history.storage.HistoryStorage
import net.ixdavel.pellatia.feature.userplace.SimpleUserPlacesRepository
import net.ixdavel.pellatia.history.HistoryEntryWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SimpleHistoryRepositoryTest {

    /**
     * load returns whatever the last store wrote, empty at first.
     */
    private class MemoryHistoryStorage : HistoryStorage {
        var stored: List<Favorable> = emptyList()
        override fun load(): List<Favorable> = stored
        override suspend fun store(items: List<Favorable>) {
            stored = items
        }
    }

    /**
     * Entries differ only in id, label, last use and favourite flag; all share one location.
     */
    private fun entry(id: String, usedAt: Long, favorite: Boolean = false) =
        HistoryEntryWrapper(Place(id, "Label $id", LatLng(52.0, 9.0))).apply {
            lastUsedTimestamp = usedAt
            setFavorite(favorite)
        }

    @Before
    fun initPersistence() {
        PersistenceManager.initialize(AndroidPersistence(ApplicationProvider.getApplicationContext()))
    }

    @Test
    fun historyListsHomeThenFavoritesThenTheRestNewestFirst() {
        val repository = SimpleHistoryRepository(MemoryHistoryStorage())
        val home = entry("home", 10)
        // Home is stored under the home key and also put into the history with the oldest
        // timestamp of all, yet it is expected first.
        PersistenceManager.storeItem(home, SimpleUserPlacesRepository.USER_HOME_PLACE)

        repository.storeHistoryItems(listOf(entry("a", 100), entry("b", 300, favorite = true), entry("c", 200), home))

        // Home first, then the favourite b (300), then the rest newest first: c (200), then a
        // (100).
        assertEquals(listOf("home", "b", "c", "a"), repository.getHistory().map { it.id })
    }

    @Test
    fun storingAnEntryAgainKeepsOnlyItsNewestUseAndRemoveDropsIt() {
        val repository = SimpleHistoryRepository(MemoryHistoryStorage())
        repository.storeHistoryItems(listOf(entry("a", 100), entry("b", 200)))
        var notified: Collection<Favorable>? = null
        // The listener receives the whole collection after a change, so its size shows whether an
        // entry was duplicated.
        repository.addOnHistoryItemsChangedListeners { notified = it }

        // Storing "a" again with a newer time replaces the old entry: still two entries, "a" now
        // first at 300.
        repository.storeHistoryItem(entry("a", 300))
        assertEquals(listOf("a", "b"), repository.getHistory().map { it.id })
        assertEquals(300L, repository.getHistory().first().lastUsedTimestamp)
        assertEquals(2, notified?.size)

        // The favourite state is changed by id alone.
        repository.updateFavoriteState("b", true)
        assertTrue(repository.isFavorite("b"))

        repository.removeHistoryItem("a")
        assertEquals(listOf("b"), repository.getHistory().map { it.id })
    }

    @Test
    fun aContactThatMovedReplacesItsHistoryEntryKeepingItsPlaceInTheList() {
        val repository = SimpleHistoryRepository(MemoryHistoryStorage())
        // The street is the place id and the label; only contactId 7 stays the same, so the moved
        // contact is matched by contactId, not by place id.
        fun contact(street: String) = Contact(Place(street, street, LatLng(52.1, 9.1))).apply { contactId = 7 }
        repository.storeHistoryItem(contact("Old Street 2").apply { lastUsedTimestamp = 100 })
        val contacts = object : ContactsRepository {
            override fun getContacts() = listOf(contact("New Street 1"))
            override fun updateContact(contact: Contact) {}
            override fun syncContacts(syncContactsListener: SyncContactsJob.SyncContactsListener) {}
        }

        // The persisted contacts key is the change the updater reacts to by reloading the
        // contacts.
        ContactHistoryUpdater(contacts, repository).onPersistedItemChanged("STORED_CONTACTS")

        val stored = repository.getHistory().single()
        // The subtitle comes from the new address, while the old last use, 100, is kept, so the
        // entry keeps its place in the list.
        assertEquals("New Street 1" to 100L, stored.subTitle to stored.lastUsedTimestamp)
    }

    @Test
    fun aSlowEarlierWriteDoesNotOverwriteTheLatestHistoryOnDisk() {
        val storage = object : HistoryStorage {
            // Volatile, and the counter atomic, because the test thread reads what store writes,
            // and store may run on another thread.
            @Volatile var stored: List<Favorable> = emptyList()
            val finished = AtomicInteger()
            override fun load(): List<Favorable> = emptyList()
            override suspend fun store(items: List<Favorable>) {
                // The first write, of one entry, takes longer, as a busy disk may make it.
                if (items.size == 1) Thread.sleep(300)
                stored = items
                finished.incrementAndGet()
            }
        }
        val repository = SimpleHistoryRepository(storage)

        // The first write holds one entry and is the slow one; the second holds both, "b" first.
        repository.storeHistoryItem(entry("a", 100))
        repository.storeHistoryItem(entry("b", 200))
        val deadline = System.currentTimeMillis() + 5_000
        // The main looper is drained and the thread sleeps until both writes have finished; the
        // five-second deadline keeps a hang from blocking the run.
        while (storage.finished.get() < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // Although the earlier write finishes later, the stored list must be the newer one.
        assertEquals(listOf("b", "a"), storage.stored.map { it.id })
    }
}
