/*
 * Supplies the entries shown while the search query is empty: at most two suggestions, followed by
 * all history entries. Each suggestion's Routable is wrapped in a GenericSearchEntry with its
 * distance from the last known location and a small badge chosen from home, work and favorite
 * status.
 */
package net.ixdavel.pellatia.search

import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.contacts.model.Contact
import net.ixdavel.pellatia.core.common.infrastructure.GenericSearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.core.location.LocationDataSource
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository
import net.ixdavel.pellatia.feature.suggestions.R
import net.ixdavel.pellatia.feature.suggestions.repository.SuggestionRepository
import net.ixdavel.pellatia.feature.userplace.UserPlace
import net.ixdavel.pellatia.feature.userplace.UserPlacesRepository

class DefaultEmptySearchEntryProvider(
    private val locationDataSource: LocationDataSource,
    private val historySearchEntryProvider: HistorySearchEntryProvider,
    private val userPlacesRepository: UserPlacesRepository,
    private val historyRepository: HistoryRepository,
    private val suggestionRepository: SuggestionRepository,
) : SearchViewModel.EmptyListEntryProvider {

    override val name: String = "suggestions"

    /**
     * Recomputed on every read, so repository changes appear on the next access. With five
     * suggestions and three history entries, the list holds two suggestions and then three history
     * items.
     */
    override val entries: List<SearchEntry>
        get() = getSuggestions().take(MAX_SUGGESTIONS) + historySearchEntryProvider.entries

    private fun getSuggestions(): List<SearchEntry> {
        return suggestionRepository.suggestions.map { convert(it.routable) }
    }

    /**
     * Only Contact routables carry an icon path. Distance stays null while no location is known.
     */
    private fun convert(routable: Routable): SearchEntry {
        return GenericSearchEntry(
            label = routable.label,
            entity = routable,
            iconPath = (routable as? Contact)?.iconPath,
            iconResId = R.drawable.ic_list_suggestion,
            distance = locationDataSource.location?.let { location ->
                Geodesy.pointToPointDistance(location.latLng, routable.latLng)
            },
            smallIconBottomResId = getSmallBottomIcon(routable),
            originator = name
        )
    }

    /**
     * The checks run in order, so a place that is both home and a favorite gets the home badge. 0
     * means no badge.
     */
    private fun getSmallBottomIcon(routable: Routable): Int {
        return if (userPlacesRepository.isUserPlaceType(routable.id, UserPlace.Type.HOME)) {
            net.ixdavel.pellatia.R.drawable.ic_home_small
        } else if (userPlacesRepository.isUserPlaceType(routable.id, UserPlace.Type.WORK)) {
            net.ixdavel.pellatia.feature.userplace.R.drawable.ic_work_small
        } else if (historyRepository.isFavorite(routable)) {
            net.ixdavel.pellatia.R.drawable.ic_favorite_small
        } else {
            0
        }
    }

    private companion object {
        /**
         * Cap on the suggestions placed before history.
         */
        const val MAX_SUGGESTIONS: Int = 2
    }
}
