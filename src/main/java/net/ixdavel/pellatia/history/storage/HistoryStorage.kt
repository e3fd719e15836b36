/*
 * Contract for saving a list of Favorable history items and reading it back.
 */
package net.ixdavel.pellatia.history.storage

import net.ixdavel.pellatia.android.base.ui.Favorable

interface HistoryStorage {
    suspend fun store(items: List<Favorable>)

    fun load(): List<Favorable>
}
