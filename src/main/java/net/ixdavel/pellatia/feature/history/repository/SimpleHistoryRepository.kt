/*
 * Keeps favorable history entries in memory, loaded once from storage at construction. Each
 * replacement of that list is written back on a background coroutine and sent as a copy to
 * registered listeners. Writes go through storeHistory, which merges new entries with stored ones
 * and keeps one entry per id. Reads go through getHistory, which orders entries as home, work,
 * favorites, then the rest.
 */
package net.ixdavel.pellatia.feature.history.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.android.base.ui.Favorable
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.feature.history.storage.HistoryStorage
import net.ixdavel.pellatia.feature.userplace.UserPlace

open class SimpleHistoryRepository(private val historyStorage: HistoryStorage) : HistoryRepository {
    /**
     * Listeners are notified straight after the assignment, without waiting for the launched write
     * to finish.
     */
    private var storedEntries = historyStorage.load()
        set(value) {
            field = value

            // Put storing into background thread
            val mainScope = MainScope()
            mainScope.launch {
                // The mutex keeps two launched writes from running storage at the same time.
                storeMutex.withLock {
                    withContext(Dispatchers.IO) {
                        historyStorage.store(value)
                    }
                }
            }
            onHistoryItemsChangedListeners.forEach {
                it.onHistoryItemChanged(value.toList())
            }
        }
    private val onHistoryItemsChangedListeners =
        mutableSetOf<HistoryRepository.OnHistoryItemsChangedListener>()
    private val storeMutex = Mutex()

    override fun getFavorables(): Collection<Favorable> {
        return getHistory()
    }

    override fun updateFavoriteState(id: String, favorite: Boolean) {
        // The matching entry is changed in place and then stored again, which reruns the merge,
        // persistence and notification. An unknown id changes nothing. Favoriting refreshes the
        // timestamp, but unfavoriting keeps the old one.
        getHistory().find { it.id == id }?.apply {
            isFavorite = favorite
            if (isFavorite) {
                lastUsedTimestamp = System.currentTimeMillis()
            }
        }?.let {
            storeHistoryItem(it)
        }
    }

    override fun isFavorite(id: String): Boolean {
        return getHistory().find { it.id == id }?.isFavorite ?: false
    }

    override fun isFavorite(routable: Routable): Boolean {
        return isFavorite(routable.id)
    }

    override fun getHistory(): List<Favorable> {
        val historyItems = storedEntries
        gmLogDebug(this) { "Loading history items[${historyItems.size}]" }
        return sortEntries(historyItems)
    }

    override fun storeHistoryItem(favorable: Favorable) {
        storeHistoryItems(listOf(favorable))
    }

    override fun storeHistoryItems(updatedFavorites: List<Favorable>) {
        // New items are placed ahead of stored ones, so an updated entry with the same id and
        // timestamp replaces the stored copy during deduplication.
        val historyItems = updatedFavorites.toMutableList().apply {
            addAll(storedEntries)
        }
        storeHistory(historyItems)
    }

    private fun storeHistory(historyItems: List<Favorable>) {
        storedEntries = removeDuplicateEntries(historyItems)
    }

    override fun removeHistoryItem(itemId: String) {
        val historyItems = storedEntries.toMutableList()
        // If the id is absent, nothing is written and no listener is called.
        historyItems.find { it.id == itemId }?.let {
            historyItems.remove(it)
            gmLogDebug(this) { "Removed [$itemId]" }
            storeHistory(historyItems)
        }
    }

    /**
     * Entries are sorted newest first so the first entry seen per id, which is the most recent, is
     * kept. The sort is stable, so on equal timestamps the earlier entry in the list wins, i.e.
     * the newly added one rather than the already stored one.
     */
    private fun removeDuplicateEntries(entries: List<Favorable>): List<Favorable> {
        val usedIds = hashSetOf<String?>()
        return entries.sortedByDescending { it.lastUsedTimestamp }
            .filter { usedIds.add(it.id) } // if add success it's not a duplicate, false otherwise
    }

    private fun sortEntries(entries: List<Favorable>): List<Favorable> {
        val toSort = entries.toMutableList()
        // Only the first home match and the first work match are lifted out. Any further matches
        // stay in the favorite or history groups.
        val home = toSort.firstOrNull { UserPlace.isHomeAddress(it.id) }?.also {
            toSort.remove(it)
        }
        val work = toSort.firstOrNull { UserPlace.isWorkAddress(it.id) }?.also {
            toSort.remove(it)
        }
        // groupBy omits a key that has no entries, which is why orEmpty is applied to each group
        // below.
        val historyEntries = toSort.groupBy { it.isFavorite }
        val favorites = historyEntries[true].orEmpty().sortedByDescending { it.lastUsedTimestamp }
        val history = historyEntries[false].orEmpty().sortedByDescending { it.lastUsedTimestamp }

        // listOfNotNull drops a missing home or work entry. For example, home plus favorite A at
        // time 5 and non-favorite B at time 9 gives home, A, B.
        return listOfNotNull(home, work) + favorites + history
    }

    override fun addOnHistoryItemsChangedListeners(onHistoryItemsChangedListener: HistoryRepository.OnHistoryItemsChangedListener) {
        onHistoryItemsChangedListeners.add(onHistoryItemsChangedListener)
    }

    override fun removeOnHistoryItemsChangedListeners(onHistoryItemsChangedListener: HistoryRepository.OnHistoryItemsChangedListener) {
        onHistoryItemsChangedListeners.remove(onHistoryItemsChangedListener)
    }
}
