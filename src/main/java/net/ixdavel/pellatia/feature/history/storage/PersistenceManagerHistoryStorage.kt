/*
 * Keeps a bounded history list in PersistenceManager under one fixed key: store trims the list to
 * storageSize and writes it, and load reads it back, turning a null result or any exception into
 * an empty list after reporting the error.
 */
package net.ixdavel.pellatia.feature.history.storage

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.pellatia.android.base.ui.Favorable
import net.ixdavel.pellatia.core.persistence.PersistenceManager
import net.ixdavel.pellatia.core.utils.gmLogDebug

/**
 * Simple implementation of storage using the/a [net.ixdavel.pellatia.core.persistence.PersistenceManager]
 */
class PersistenceManagerHistoryStorage(private val storageSize: Int = 20) : HistoryStorage {

    companion object {
        private const val STORED_HISTORY = "STORED_PLACES"
    }

    override suspend fun store(items: List<Favorable>) {
        // take keeps the first storageSize items, so 35 items with the default of 20 store only
        // the first 20.
        val list = items.take(storageSize)
        gmLogDebug(this) { "Storing [${list.size}] history items" }
        PersistenceManager.storeItems(list, STORED_HISTORY)
    }

    override fun load(): List<Favorable> {
        return try {
            PersistenceManager.loadItems<Favorable>(STORED_HISTORY)!!
        } catch (e: Exception) {
            GMAnalytics.postError(Exception("Failed to load history", e))
            emptyList()
        }
    }

}
