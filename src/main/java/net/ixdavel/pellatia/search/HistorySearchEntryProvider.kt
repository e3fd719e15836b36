/*
 * Turns the Routable items of the navigation history into search entries and handles the per-entry
 * option menu. Each entry gets its distance from the current location, a top badge if it is the
 * active destination, a bottom badge for home, work or favorite, and a MORE button. getOptions
 * builds a menu that depends on the item's home, work or favorite state, and onOptionSelected maps
 * the chosen option id back to repository calls. Nothing is cached, so every call rereads the
 * history and the navigation state.
 */
package net.ixdavel.pellatia.search

import android.content.Context
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.infrastructure.FilterHelper
import net.ixdavel.pellatia.core.common.infrastructure.GenericSearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository
import net.ixdavel.pellatia.feature.userplace.UserPlace
import net.ixdavel.pellatia.feature.userplace.UserPlacesRepository

class HistorySearchEntryProvider(
    private val contextProvider: ContextProvider,
    private val historyRepository: HistoryRepository,
    private val userPlacesRepository: UserPlacesRepository,
    private val navigationSdk: NavigationSdk,
) : SearchEntryProvider(), SearchViewModel.EmptyListEntryProvider {
    /**
     * Read on each access. It is only used to resolve the option label strings.
     */
    private val context: Context
        get() = contextProvider.applicationContext

    /**
     * Rebuilt on every read, and the whole history is converted eagerly before the cut. An item
     * whose conversion throws is logged and dropped instead of failing the list. Because take
     * comes after mapNotNull, failures do not use up slots: with 12 Routables and one failure, 10
     * entries are still returned.
     */
    override val entries: List<SearchEntry>
        get() = historyRepository.history.filterIsInstance<Routable>()
            .mapNotNull {
                try {
                    convert(it)
                } catch (e: Exception) {
                    GMLog.e(e)
                    null
                }
            }
            .take(MAX_SEARCH_RESULTS)

    /**
     * Zero means no small icon. The top slot marks the active navigation destination, and the
     * bottom slot comes from getSmallBottomIcon.
     */
    private fun convert(routable: Routable): SearchEntry {
        return GenericSearchEntry(
            label = routable.label,
            distance = getDistance(routable),
            entity = routable,
            iconResId = net.ixdavel.pellatia.feature.history.R.drawable.ic_history_search,
            smallIconTopResId = if (isCurrentDestination(routable)) net.ixdavel.pellatia.feature.history.R.drawable.ic_destination_small else 0,
            smallIconBottomResId = getSmallBottomIcon(routable),
            actionButtonType = SearchEntry.ActionButtonType.MORE,
            originator = name,
        )
    }

    /**
     * Returns null when there is no current fix, the item has no coordinates, or the distance
     * calculation throws. Such errors are posted to analytics rather than passed on.
     */
    private fun getDistance(favorable: Routable): Length? {
        var distance: Length? = null
        try {
            val currentLatLng: LatLng? = navigationSdk.location?.latLng
            val destinationLatLng: LatLng? = favorable.latLng
            if (currentLatLng != null && destinationLatLng != null) {
                distance = Geodesy.pointToPointDistance(currentLatLng, destinationLatLng)
            }
        } catch (ex: Exception) {
            GMAnalytics.postError(ex)
        }
        return distance
    }

    /**
     * If there is no navigation state or no destination, the destination id is null. The result is
     * then true only if the item's id equals null.
     */
    private fun isCurrentDestination(favorable: Routable): Boolean {
        val destinationId = navigationSdk.navigationState?.destination?.id
        return destinationId == favorable.id
    }

    /**
     * Checks run in order home, work, favorite, so only one badge shows. An item that is both home
     * and a favorite shows the home icon.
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

    /**
     * The lazy sequence stops filtering once 10 matches are found, so later items are never tested
     * or converted. Unlike entries, a conversion error here is not caught and reaches the caller.
     */
    override suspend fun filterEntries(filterQuery: String): List<SearchEntry> {
        return historyRepository.history.asSequence()
            .filterIsInstance<Routable>()
            .filter {
                // Logs each query, label and result at debug level.
                FilterHelper.filter(filterQuery, it.label)
                    .also { result -> gmLogDebug { "$filterQuery in ${it.label}-> $result" } }
            }
            .take(MAX_SEARCH_RESULTS)
            .map { convert(it) }
            .toList()
    }

    /**
     * Returns null unless the entry is a GenericSearchEntry whose entity is a Routable.
     */
    override suspend fun onSearchEntrySelected(searchEntry: SearchEntry): Routable? {
        return (searchEntry as? GenericSearchEntry)?.entity as? Routable
    }

    /**
     * Home is tested before work, so an item stored as both gets the home menu. Only items that
     * are neither home nor work get the favorite toggle and the set-as-home and set-as-work
     * choices. Every non-empty menu ends with remove from history.
     */
    override fun getOptions(searchEntry: SearchEntry): List<Option> {
        // Entries whose entity is not a Routable get no menu.
        val routable = searchEntry.entity as? Routable ?: return emptyList()
        return when {
            userPlacesRepository.isUserPlaceType(
                routable.id,
                UserPlace.Type.HOME
            ) -> listOf(
                Option(
                    REMOVE_AS_HOME,
                    context.getString(net.ixdavel.pellatia.R.string.remove_as_home)
                ),
                Option(
                    REMOVE_FROM_HISTORY,
                    context.getString(net.ixdavel.pellatia.R.string.remove_from_history)
                )
            )

            userPlacesRepository.isUserPlaceType(
                routable.id,
                UserPlace.Type.WORK
            ) -> listOf(
                Option(
                    REMOVE_AS_WORK_PLACE,
                    context.getString(net.ixdavel.pellatia.R.string.remove_as_work_place)
                ),
                Option(
                    REMOVE_FROM_HISTORY,
                    context.getString(net.ixdavel.pellatia.R.string.remove_from_history)
                ),
            )

            else -> (listOf(
                if (historyRepository.isFavorite(routable.id)) Option(
                    REMOVE_AS_FAVORITE,
                    context.getString(net.ixdavel.pellatia.R.string.remove_favorite)
                ) else Option(
                    SET_AS_FAVORITE,
                    context.getString(net.ixdavel.pellatia.R.string.add_favorite)
                ),
                Option(
                    SET_AS_HOME,
                    context.getString(net.ixdavel.pellatia.R.string.set_as_home)
                ),
                Option(
                    SET_AS_WORK_PLACE,
                    context.getString(net.ixdavel.pellatia.R.string.set_as_work_place)
                ),
                Option(
                    REMOVE_FROM_HISTORY,
                    context.getString(net.ixdavel.pellatia.R.string.remove_from_history)
                ),
            ))
        }
    }

    /**
     * Option ids are matched against the companion constants, and an id matching none of them does
     * nothing.
     */
    override fun onOptionSelected(searchEntry: SearchEntry, option: Option) {
        val routable = searchEntry.entity as? Routable ?: return
        when (option.id) {
            SET_AS_FAVORITE -> historyRepository.updateFavoriteState(routable.id, true)
            REMOVE_AS_FAVORITE -> historyRepository.updateFavoriteState(routable.id, false)
            SET_AS_HOME -> userPlacesRepository.storeUserPlace(UserPlace.Type.HOME, routable)
            // clearUserPlace is keyed by type, not by this item's id. The favorite flag is cleared
            // as well.
            REMOVE_AS_HOME -> {
                userPlacesRepository.clearUserPlace(UserPlace.Type.HOME)
                historyRepository.updateFavoriteState(routable.id, false)
            }

            SET_AS_WORK_PLACE -> userPlacesRepository.storeUserPlace(UserPlace.Type.WORK, routable)
            // Same pattern as for home: the work slot is cleared by type, then the favorite flag
            // is reset.
            REMOVE_AS_WORK_PLACE -> {
                userPlacesRepository.clearUserPlace(UserPlace.Type.WORK)
                historyRepository.updateFavoriteState(routable.id, false)
            }

            REMOVE_FROM_HISTORY -> historyRepository.removeHistoryItem(routable.id)
        }
    }

    /**
     * The option ids must stay distinct, because onOptionSelected dispatches on them alone.
     */
    private companion object {
        const val SET_AS_FAVORITE = 0
        const val REMOVE_AS_FAVORITE = 1
        const val SET_AS_HOME = 2
        const val REMOVE_AS_HOME = 3
        const val SET_AS_WORK_PLACE = 4
        const val REMOVE_AS_WORK_PLACE = 5
        const val REMOVE_FROM_HISTORY = 6
        const val MAX_ENTRIES = 10
        /**
         * Caps both the entries list and filterEntries at 10 results.
         */
        const val MAX_SEARCH_RESULTS = 10
    }
}
