/*
 * Keeps the history in memory as a list of Favorable entries loaded from storage at construction.
 * Every write passes through the storedEntries setter, which swaps in the new list, launches a
 * coroutine that persists it, and notifies the listeners. Writes put new items ahead of old ones
 * and drop duplicate ids, keeping the most recently used entry. Reads return a freshly sorted list
 * with home, work and favorites first.
 */
package net.ixdavel.pellatia.history.repository

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.android.base.ui.Favorable
import net.ixdavel.pellatia.history.storage.HistoryStorage
import net.ixdavel.pellatia.userplace.UserPlace

open class SimpleHistoryRepository(private val historyStorage: HistoryStorage) : HistoryRepository {
    private val onHistoryItemsChangedListeners: MutableSet<OnHistoryItemsChangedListener> =
        mutableSetOf()

    /**
     * Limiting parallelism to one means two store calls never run on the storage at the same time.
     */
    private val storeDispatcher = Dispatchers.IO.limitedParallelism(1)

    private var storedEntries: List<Favorable> = historyStorage.load()
        set(value) {
            field = value
            // UNDISPATCHED starts on the caller's thread, and withContext then hands the store
            // off, so the setter returns without waiting for the write.
            MainScope().launch(start = CoroutineStart.UNDISPATCHED) {
                withContext(storeDispatcher) {
                    historyStorage.store(value)
                }
            }
            // Listeners run synchronously on the writing thread and receive a copy of the new
            // list, while persistence may still be running.
            onHistoryItemsChangedListeners.forEach { it.onHistoryItemChanged(value.toList()) }
        }

    override fun getFavorables(): Collection<Favorable> {
        return getHistory()
    }

    override fun updateFavoriteState(id: String, favorite: Boolean) {
        // The entry found here is the same object held in storedEntries. After the merge,
        // removeDuplicateEntries therefore sees two equal-timestamp copies and keeps one of them.
        val historyItem = getHistory().firstOrNull { it.id == id }
        if (historyItem != null) {
            historyItem.isFavorite = favorite
            if (historyItem.isFavorite) {
                // Only favoriting bumps the timestamp, which moves the entry to the top of the
                // favorites group. Unfavoriting keeps its old position by time.
                historyItem.lastUsedTimestamp = System.currentTimeMillis()
            }
            storeHistoryItem(historyItem)
        }
    }

    override fun isFavorite(id: String): Boolean {
        val historyItem = getHistory().firstOrNull { it.id == id }
        // An unknown id yields false.
        return historyItem?.isFavorite ?: false
    }

    override fun isFavorite(routable: Routable): Boolean {
        return isFavorite(routable.id)
    }

    override fun getHistory(): List<Favorable> {
        val entries = storedEntries
        GMLog.d("Loading history items[${entries.size}]")
        // Sorting runs on every call, and the stored order stays the order from deduplication.
        return sortEntries(entries)
    }

    override fun storeHistoryItem(favorable: Favorable) {
        storeHistoryItems(listOf(favorable))
    }

    override fun storeHistoryItems(updatedFavorites: List<Favorable>) {
        val updatedHistoryItems = updatedFavorites.toMutableList()
        // New items go before existing ones, so on equal timestamps the stable sort keeps the
        // new entry.
        updatedHistoryItems.addAll(storedEntries)
        storeHistory(updatedHistoryItems)
    }

    private fun storeHistory(historyItems: List<Favorable>) {
        storedEntries = removeDuplicateEntries(historyItems)
    }

    override fun removeHistoryItem(itemId: String) {
        val updatedHistoryItems = storedEntries.toMutableList()
        // Only the first entry with this id is removed. If none matches, nothing is stored and no
        // listener fires.
        val removalItem = updatedHistoryItems.firstOrNull { it.id == itemId }
        if (removalItem != null) {
            updatedHistoryItems.remove(removalItem)
            GMLog.d("Removed [$itemId]")
            storeHistory(updatedHistoryItems)
        }
    }

    // Keeps only the most recently used entry for each id
    private fun removeDuplicateEntries(entries: List<Favorable>): List<Favorable> {
        val seenKeys = mutableSetOf<String>()
        val uniqueEntries = mutableListOf<Favorable>()

        // Example: [x@3, y@9, x@7] sorts to [y@9, x@7, x@3], and the loop returns [y@9, x@7].
        val sortedByLastUsedEntries = entries.sortedByDescending { it.lastUsedTimestamp }
        for (entry in sortedByLastUsedEntries) {
            if (seenKeys.add(entry.id)) {
                uniqueEntries.add(entry)
            }
        }

        return uniqueEntries
    }

    // Home and work first, then favorites, then the rest, each group by last use
    private fun sortEntries(entries: List<Favorable>): List<Favorable> {
        val entriesMutable = entries.toMutableList()
        // Only the first home match and the first work match are pulled out. Any further matches
        // stay in the favorite or plain groups.
        val home = entriesMutable.firstOrNull { UserPlace.isHomeAddress(it.id) }
        if (home != null) {
            entriesMutable.remove(home)
        }
        val work = entriesMutable.firstOrNull { UserPlace.isWorkAddress(it.id) }
        if (work != null) {
            entriesMutable.remove(work)
        }

        // When a group is empty its key is missing from the map, which is why the fallbacks below
        // use empty lists. Example: home@1, favorite a@2, plain b@9 and favorite c@5 give [home,
        // c, a, b].
        val groups = entriesMutable.groupBy { it.isFavorite }

        val favoredItems =
            listOfNotNull(home, work) +
                    (groups[true] ?: listOf()).sortedByDescending { it.lastUsedTimestamp }
        return favoredItems +
                (groups[false] ?: listOf()).sortedByDescending { it.lastUsedTimestamp }
    }

    override fun addOnHistoryItemsChangedListeners(onHistoryItemsChangedListener: OnHistoryItemsChangedListener) {
        // Listeners are kept in a set, so registering the same listener twice still yields one
        // callback per change.
        onHistoryItemsChangedListeners.add(onHistoryItemsChangedListener)
    }

    override fun removeOnHistoryItemsChangedListeners(onHistoryItemsChangedListener: OnHistoryItemsChangedListener) {
        onHistoryItemsChangedListeners.remove(onHistoryItemsChangedListener)
    }
}
