/*
 * Contract for opening and closing a search UI; a picked result is passed as a Routable to an
 * optional listener.
 */
package net.ixdavel.pellatia.core.common

import net.ixdavel.multiplatform.navigation.model.Routable

interface SearchHandler {

    fun showSearch(query: String? = null, onSearchEntryClickedListener: OnSearchEntryClickedListener? = null)

    fun closeSearch()

    fun interface OnSearchEntryClickedListener {

        fun onSearchEntryClicked(routable: Routable)
    }
}
