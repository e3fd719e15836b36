/*
 * Answers search queries shaped like "part:part" by fetching a single tour from the
 * ESlotTourProvider off the main thread and wrapping it as a search entry. Any other query, and
 * any failure, gives an empty list. Selecting an entry hands back its tour as the route target.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider
import net.ixdavel.pellatia.core.utils.StringUtils
import net.ixdavel.pellatia.multiwaypoint.eslot.provider.ESlotTourProvider

class ESlotTourRepository(private val eSlotTourProvider: ESlotTourProvider) : SearchEntryProvider() {

    override suspend fun filterEntries(filterQuery: String?): List<SearchEntry> {
        // The format check and the provider call both run on the IO dispatcher inside the try, so
        // a null query (which throws at the !! below) or a failing getTour is logged and yields an
        // empty list.
        return withContext(Dispatchers.IO) {
            try {
                if (isESlotFormat(filterQuery)) {
                    val eSlotTour = eSlotTourProvider.getTour(filterQuery)
                    return@withContext listOf(ESlotSearchEntry(eSlotTour, name))
                }
            } catch (e: Exception) {
                GMLog.e(e)
            }
            emptyList()
        }
    }

    /**
     * Examples: "A:1" splits to ["A","1"] and passes; "A:" loses its trailing empty part, leaving
     * size 1, and fails; ":1" has an empty first part and fails; "A:1:2" has three parts and
     * fails.
     */
    private fun isESlotFormat(filterQuery: String?): Boolean {
        val splitEntries =
            filterQuery!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return (splitEntries.size == 2
                && !StringUtils.isNullOrEmpty(splitEntries[0])
                && !StringUtils.isNullOrEmpty(splitEntries[1]))
    }

    /**
     * Entries from other providers give null, so nothing is routed for them.
     */
    override suspend fun onSearchEntrySelected(searchEntry: SearchEntry): Routable? {
        return (searchEntry as? ESlotSearchEntry)?.eSlotTour
    }
}
