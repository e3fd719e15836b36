/*
 * Answers search queries by looking up a single tour and wrapping it as a search entry. When a
 * result is selected, it hands the tour back as a route target. Lookups run on the IO dispatcher.
 * Any failure ends in an empty result list rather than an exception.
 */
package net.ixdavel.pellatia.feature.eslot

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider
import net.ixdavel.pellatia.core.utils.StringUtils
import net.ixdavel.pellatia.feature.eslot.provider.ESlotTourProvider

class ESlotTourRepository(private val eSlotTourProvider: ESlotTourProvider) :
    SearchEntryProvider() {

    override suspend fun filterEntries(filterQuery: String): List<SearchEntry> {
        // The provider lookup may block, so it is moved off the caller's thread.
        return withContext(Dispatchers.IO) {
            try {
                if (isESlotFormat(filterQuery)) {
                    // A missing tour throws, so it takes the same log-and-empty path as a provider
                    // error.
                    val eSlotTour = eSlotTourProvider.getTour(filterQuery)
                        ?: throw ESlotTourProvider.TourNotFoundException(filterQuery)
                    return@withContext listOf(
                        ESlotSearchEntry(eSlotTour, name)
                    )
                }
            } catch (e: Exception) {
                // Errors are logged and swallowed, and execution falls through to the empty list
                // below.
                GMLog.e(e)
            }
            listOf<SearchEntry>()
        }
    }

    // A query matches when it consists of exactly two non-empty parts separated by ':'.
    private fun isESlotFormat(filterQuery: String): Boolean {
        // Trailing empty pieces are dropped, so "A:B:" counts as two parts and passes. ":B" gives
        // ["", "B"] and fails on the empty first part, and "A::" shrinks to ["A"] and fails.
        val parts = filterQuery.split(":".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        return parts.size == 2
                && !StringUtils.isNullOrEmpty(parts[0])
                && !StringUtils.isNullOrEmpty(parts[1])
    }

    /**
     * Only entries built by this repository give a tour back; any other entry yields null.
     */
    override suspend fun onSearchEntrySelected(searchEntry: SearchEntry): Routable? {
        if (searchEntry is ESlotSearchEntry) {
            return searchEntry.eSlotTour
        }
        return null
    }
}
