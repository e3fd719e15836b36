/*
 * Routes a clicked search entry either to an externally supplied handler or to the map activity,
 * which then closes search and handles the selection.
 */
package net.ixdavel.pellatia.activity

import android.content.DialogInterface

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.SearchHandler
import net.ixdavel.pellatia.search.SearchFragment

class MapSearchEntryClickedListener(
    private val onSearchEntryClickedListener: SearchHandler.OnSearchEntryClickedListener?,
    private val activity: MapActivity
) : SearchFragment.OnSearchEntryClickedListener {
    override fun onSearchEntryClicked(
        dialogInterface: DialogInterface,
        routable: Routable
    ) {
        // With a handler present, neither closeSearch nor handleSearchSelection runs here, so that
        // handler owns the whole response.
        if (onSearchEntryClickedListener != null) {
            onSearchEntryClickedListener.onSearchEntryClicked(routable)
        } else {
            activity.closeSearch()
            activity.handleSearchSelection(routable)
        }
    }
}
