/*
 * Base for a source of search entries: filterEntries produces entries for a query, and the
 * selection, option and action-button callbacks receive those entries back.
 */
package net.ixdavel.pellatia.core.common.infrastructure

import android.view.View

import net.ixdavel.multiplatform.navigation.model.Routable

abstract class SearchEntryProvider {

    /**
     * Uses the runtime subclass's simple name, so subclasses get a distinct name without
     * overriding it.
     */
    val name: String
        get() = javaClass.simpleName

    open fun onOptionSelected(searchEntry: SearchEntry, option: Option) {}

    open fun getOptions(searchEntry: SearchEntry): List<Option> = emptyList()

    open fun onActionButtonClicked(view: View?, searchEntry: SearchEntry) {}

    /**
     * Null when the entry gives no destination.
     */
    abstract suspend fun onSearchEntrySelected(searchEntry: SearchEntry): Routable?

    abstract suspend fun filterEntries(filterQuery: String): List<SearchEntry>

    data class Option(val id: Int, val label: String)
}
