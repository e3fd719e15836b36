/*
 * Builds an EventIntent from a deep-link Uri. The event id is the second path segment, and roleId
 * and parkingAreaId are read from a query string split by hand. Splitting works on Uri.query, the
 * decoded query, so values are not decoded again here.
 */
package net.ixdavel.pellatia.feature.events.system.intent

import android.net.Uri

object EventIntentParser {

    private const val QUERY_PARAMETER_DELIMITER = "&"
    private const val QUERY_PARAMETER_VALUE_SEPARATOR = "="

    private const val QUERY_PARAMETER_KEY_ROLE = "roleId"
    private const val QUERY_PARAMETER_KEY_PARKING_AREA_ID = "parkingAreaId"

    fun parse(uri: Uri): EventIntent {
        val eventIdFromUri = parseEventIdFromUri(uri)
        val queries = queryAsMap(uri)

        // A missing key gives null, which EventIntent treats as not selected.
        val role = queries[QUERY_PARAMETER_KEY_ROLE]
        val parkingAreaId = queries[QUERY_PARAMETER_KEY_PARKING_AREA_ID]

        return EventIntent(eventIdFromUri, parkingAreaId, role)
    }

    // The event id is the path segment following "events"
    private fun parseEventIdFromUri(uri: Uri): String {
        val eventId = uri.pathSegments?.getOrNull(1)
        // With fewer than two segments this throws IllegalArgumentException, and parse passes it
        // on to the caller.
        requireNotNull(eventId)
        return eventId
    }

    /**
     * the expected format is "key1=value1&key2=value2&...&keyn=valuen"
     */
    private fun queryAsMap(uri: Uri): Map<String, String> {
        val queryString = uri.query ?: return emptyMap()

        // For example, "roleId=r1&parkingAreaId=p2" becomes the parts "roleId=r1" and
        // "parkingAreaId=p2".
        val queryList = queryString.split(QUERY_PARAMETER_DELIMITER)
        val queryMap = queryList.map {
            // A part without "=" maps to an empty value, so "flag" gives ("flag", ""). With
            // duplicate keys, toMap keeps the last one.
            chomp(it, QUERY_PARAMETER_VALUE_SEPARATOR) { Pair(it, "") }
        }.toMap()
        return queryMap
    }

    private inline fun chomp(
        value: String,
        separator: String,
        onMissingDelimiter: () -> Pair<String, String>
    ): Pair<String, String> {
        // Only the first separator splits, so "a=b=c" gives ("a", "b=c").
        val index = value.indexOf(separator)
        if (index == -1) {
            return onMissingDelimiter()
        }
        val first = value.substring(0, index)
        val second = value.substring(index + separator.length)
        return Pair(first, second)
    }
}
