/*
 * Removes history entries that match a blacklist. Construction schedules one clean pass on the
 * given executor, and each pass deletes every history item whose id equals an entry's id or whose
 * description equals an entry's label.
 */
package net.ixdavel.pellatia.history.blacklist

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.history.repository.HistoryRepository
import java.util.concurrent.Executor

class BlacklistHistoryCleaner(
    private val executor: Executor,
    private val blacklistProvider: BlacklistProvider,
    private val historyRepository: HistoryRepository
) : HistoryCleaner {

    init {
        // This first pass runs asynchronously, so blacklisted items may still be in the history
        // right after construction.
        executor.execute { clean() }
    }

    override fun clean() {
        val blacklist = blacklistProvider.blacklist
        val history = historyRepository.history
        history.forEach { item ->
            val matchingEntry =
                blacklist.firstOrNull { it.id == item.id || it.label == item.description }
            if (matchingEntry != null) {
                GMLog.d("Removing ${item.description}")
                historyRepository.removeHistoryItem(item.id)
            }
        }
    }
}
