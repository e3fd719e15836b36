/*
 * Holds the numeric field ids used as keys in the Map<Long, String> results that ZendeskComponent
 * and its providers build. Each value is a Long literal.
 */
package net.ixdavel.multiplatform.feedback.zendesk.config

/**
 * MagicNumber is suppressed because every value here is a literal id.
 */
@Suppress("EmptyFunctionBlock", "MagicNumber")
object ZendeskCustomFieldIds {
    const val GEOJSON = 360007710039L
    const val GEOJSON_IO_LINK = 12917872912540L

    const val LINK_GOOGLE = 360019787299L
    const val LINK_HERE = 360019659420L
    const val LINK_NUGRAPH = 360019770620L
    const val LINK_OSM = 360015910459L

    const val MARKER_LOCATION = 360022568399L

    const val APPLICATION_ID = 360001715239L
    const val VERSION_NAME = 360005705520L
    const val COUNTRY_CODE = 360022522360L
    const val APP_LANGUAGE = 360015938560L
    const val API_LEVEL = 360015938380L
    const val INSTANCE_ID = 360015910359L
    const val DEVICE = 360002890960L

    const val SESSION_ID = 360015910479L
    const val USER_LOCATION = 360015938580L
    const val DESTINATION_LOCATION = 1900000446114L
    const val DESTINATION_NAME = 360020234019L

    const val CAR_METADATA = 15807017741212L
}
