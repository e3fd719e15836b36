/*
 * Offers a search result when the query is a latitude/longitude pair, and turns that result back
 * into a route target once it is chosen. filterEntries checks the query against REGEX, splits it
 * into two numbers with createGeoPosition and wraps the LatLng in a GeoCoordinateSearchEntry.
 * onSearchEntrySelected later returns that entry's routable.
 */
package net.ixdavel.pellatia.search.provider

import java.util.regex.Pattern
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider
import net.ixdavel.pellatia.core.utils.StringUtils

/**
 * Add a single [GeoCoordinateSearchEntry] to the results list if the filter query represents a
 * geographic coordinate.
 */
class GeoCoordinateSearchEntryProvider : SearchEntryProvider() {

    /**
     * Yields at most one entry; any query that does not match, including an empty one, gives an
     * empty list.
     */
    override suspend fun filterEntries(filterQuery: String): List<SearchEntry> {
        if (isGeoCoordinate(filterQuery)) {
            val entry =
                GeoCoordinateSearchEntry(
                    RoutableFactory.create(createGeoPosition(filterQuery.trim { it <= ' ' })),
                    name
                )
            return mutableListOf(entry)
        }
        return emptyList()
    }

    /**
     * matches() needs the whole string to fit the anchored pattern, so a query with leading or
     * trailing whitespace is rejected here.
     */
    private fun isGeoCoordinate(filterQuery: String): Boolean {
        return if (StringUtils.isNullOrEmpty(filterQuery)) false else Pattern.compile(REGEX)
            .matcher(filterQuery).matches()
    }

    private fun createGeoPosition(filterQuery: String): LatLng {
        val coordinate : Array<String>
        if (filterQuery.contains(",")) {
            coordinate = filterQuery.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        } else {
            // Latitude and longitude are separated by one or more whitespace characters
            coordinate = filterQuery.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        }

        return LatLng(coordinate[0].toDouble(), coordinate[1].toDouble())
    }

    override suspend fun onSearchEntrySelected(searchEntry: SearchEntry): Routable? {
        return if (searchEntry is GeoCoordinateSearchEntry) {
            searchEntry.routable
        } else null
    }

    private companion object {
        /**
         * Latitude may be 0 to 90 and longitude 0 to 180, each with an optional sign. The two are
         * joined by a comma or one space plus optional whitespace, so "52.5, -13.4" matches.
         */
        const val REGEX =
            "^[-+]?([1-8]?\\d(\\.\\d+)?|90(\\.0+)?)(,| )\\s*[-+]?(180(\\.0+)?|((1[0-7]\\d)|([1-9]?\\d))(\\.\\d+)?)$"
    }
}
