/*
 * Keeps history in PersistenceManager under one fixed key, caps each stored list at storageSize
 * items, and turns load failures into an empty list.
 */
package net.ixdavel.pellatia.history.storage

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.android.base.ui.Favorable
import net.ixdavel.pellatia.core.persistence.PersistenceManager

class PersistenceManagerHistoryStorage(private val storageSize: Int = 20) :
    HistoryStorage {


    companion object {
        private const val STORED_HISTORY = "STORED_PLACES"
    }

    override suspend fun store(items: List<Favorable>) {
        // take keeps the leading items, so 25 items with the default limit of 20 stores the first
        // 20.
        val list = items.take(storageSize)
        GMLog.d("Storing [${list.size}] history items")

        PersistenceManager.storeItems(list, STORED_HISTORY)
    }

    override fun load(): List<Favorable> {
        return try {
            PersistenceManager.loadItems(STORED_HISTORY)
        } catch (e: Exception) {
            GMLog.e(e)
            listOf()
        }
    }

}
