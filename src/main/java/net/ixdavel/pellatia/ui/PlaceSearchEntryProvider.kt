/*
 * Turns a typed query into place search entries and turns a chosen entry back into a routable
 * Place. filterEntries runs the data source search on the IO dispatcher and wraps each
 * autocomplete result in a PlaceSearchEntry whose entity is that result. onSearchEntrySelected
 * casts the entity back, building the Place directly when a location is present and otherwise
 * fetching it by id. Failures are logged, and the user sees a toast when a selection cannot be
 * resolved.
 */
package net.ixdavel.pellatia.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.common.Place
import net.ixdavel.pellatia.core.common.app.PellatiaToast
import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider

class PlaceSearchEntryProvider(private val placeProvider: PlaceDataSource) :
        SearchEntryProvider() {

    /**
     * The search, the mapping and the whole method each have their own catch, and each one returns
     * an empty list, so a failing query reaches the caller as no results, never as an exception.
     */
    override suspend fun filterEntries(filterQuery: String): List<SearchEntry> {
        try {
            val results = withContext(Dispatchers.IO) {
                try {
                    placeProvider.searchPlaces(filterQuery)
                } catch (e: Exception) {
                    GMLog.e(e)
                    emptyList<PlaceDataSource.AutoCompleteResult>()
                }
            }

            return try {
                results.map {
                    // The full AutoCompleteResult is kept as the entity because
                    // onSearchEntrySelected needs it later, and name is the provider's inherited
                    // name.
                    PlaceSearchEntry(
                            it.label,
                            it.distance,
                            it,
                            name)
                }
            } catch (e: Exception) {
                GMLog.e(e)
                emptyList()
            }

        } catch (e: Exception) {
            GMLog.e(e)
            return emptyList()
        }
    }

    override suspend fun onSearchEntrySelected(searchEntry: SearchEntry): Routable? {
        // This throw sits outside the try below, so an entry whose entity is not an
        // AutoCompleteResult reaches the caller as an exception instead of a toast.
        val autoCompleteResult = searchEntry.entity as? PlaceDataSource.AutoCompleteResult
                ?: throw Exception("No place found")

        // Shortcut for autocomplete results with a location; the place type keeps its default
        autoCompleteResult.latLng?.let {
            return Place(
                    autoCompleteResult.id,
                    autoCompleteResult.label,
                    it,
                    destinationStreetName = autoCompleteResult.destinationStreetName)
        }

        // A null lookup is thrown on purpose so it takes the same path as a failed call: logged,
        // toast shown, null returned. The type comes from the fetched place, and the label and
        // street name come from the autocomplete result.
        return try {
            withContext(Dispatchers.IO) {
                (placeProvider.getPlace(autoCompleteResult.id) ?: throw Exception("No place found")).let {
                    Place(
                            autoCompleteResult.id,
                            autoCompleteResult.label,
                            it.latLng,
                            it.type,
                            autoCompleteResult.destinationStreetName)
                }
            }
        } catch (e: Exception) {
            GMLog.e(e)
            PellatiaToast.show(R.string.error_couldnt_find_place)
            null
        }
    }

    /**
     * Matching uses the label, and every entry has the same address icon and a text-fill action
     * button.
     */
    class PlaceSearchEntry(
            override val label: String,
            override val distance: Length?,
            override val entity: Any,
            val name: String) :
            SearchEntry(name) {

        override val iconResId: Int
            get() = R.drawable.ic_place_address

        override val searchString: String
            get() = label

        override val actionButtonType: ActionButtonType
            get() = ActionButtonType.TEXT_FILL

    }
}
