/*
 * Turns an event deep-link URI into an EventIntent. The event id comes from the second path
 * segment, and role and parkingAreaId come from a query string that is split by hand. A key that
 * is missing from the query becomes a null field.
 */
package net.ixdavel.pellatia.feature.events.intent

import android.net.Uri

object EventIntentParser {

    private const val QUERY_PARAMETER_DELIMITER = "&"
    private const val QUERY_PARAMETER_VALUE_SEPARATOR = "="
    private const val QUERY_PARAMETER_KEY_ROLE = "role"
    private const val QUERY_PARAMETER_KEY_PARKING_AREA_ID = "parkingAreaId"

    fun parse(uri: Uri): EventIntent {
        val eventId = parseEventIdFromUri(uri)
        val queryAsMap = queryAsMap(uri)
        val role = queryAsMap[QUERY_PARAMETER_KEY_ROLE]
        val parkingAreaId = queryAsMap[QUERY_PARAMETER_KEY_PARKING_AREA_ID]
        return EventIntent(
            eventId,
            parkingAreaId,
            role
        )
    }

    private fun parseEventIdFromUri(uri: Uri): String {
        // Throws IllegalArgumentException when there are fewer than two path segments;
        // EventIntentConsumer only passes URIs with exactly two and catches any exception.
        return requireNotNull(uri.pathSegments.takeIf { it.isNotEmpty() }?.getOrNull(1))
    }

    private fun queryAsMap(uri: Uri): Map<String, String> {
        val query = uri.query ?: return emptyMap()

        // Each &-separated piece is split at its first =, so role=a=b gives key role and value
        // a=b. A piece with no = maps to an empty value. For repeated keys associate keeps the
        // last one, so role=x&role=y gives y.
        return query.split(QUERY_PARAMETER_DELIMITER)
            .associate { parameter ->
                val separatorIndex = parameter.indexOf(QUERY_PARAMETER_VALUE_SEPARATOR)
                if (separatorIndex == -1) {
                    parameter to ""
                } else {
                    val key = parameter.substring(startIndex = 0, endIndex = separatorIndex)
                    val value = parameter.substring(startIndex = separatorIndex + 1)
                    key to value
                }
            }
    }
}
