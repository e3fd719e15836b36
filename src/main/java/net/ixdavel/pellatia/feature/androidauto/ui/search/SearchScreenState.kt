/*
 * Models the three things the search screen can show: nothing, routable history items, or query
 * results that keep their originating entry so a destination can be resolved later.
 */
package net.ixdavel.pellatia.feature.androidauto.ui.search

import android.net.Uri
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry

sealed class SearchScreenState {

    data object Empty: SearchScreenState()

    data class History (
        val items: List<Item>
    ): SearchScreenState() {
        data class Item(
            val id: String,
            val label: String,
            val distance: Length?,
            val routable: Routable
        )
    }

    /**
     * query is nullable, though the view model always passes the typed text.
     */
    data class SearchResults (
        val query: String?,
        val items: List<Item>
    ): SearchScreenState() {
        data class Item(
            val label: String,
            val distance: Length?,
            val iconUri: Uri? = null,
            val searchEntry: SearchEntry
        )
    }
}
