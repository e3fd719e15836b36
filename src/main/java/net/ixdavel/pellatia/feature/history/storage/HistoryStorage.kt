package net.ixdavel.pellatia.feature.history.storage

import net.ixdavel.pellatia.android.base.ui.Favorable

/**
 * Persistence of a list of favorable items
 *
 */
interface HistoryStorage {
    /**
     * Loading is synchronous, but storing suspends, so callers need a coroutine to write.
     */
    fun load(): List<Favorable>
    suspend fun store(items: List<Favorable>)
}
