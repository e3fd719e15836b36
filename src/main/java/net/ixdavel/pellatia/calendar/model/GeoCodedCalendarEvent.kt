/*
 * Pairs a calendar event with a position so it can be routed, labelled by the event title and its
 * location.
 */
package net.ixdavel.pellatia.calendar.model

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.feature.navigation.preview.PreviewHandler

data class GeoCodedCalendarEvent(
    val calendarEvent: CalendarEvent,
    val pos: LatLng
) : PreviewHandler.ReverseGeoCodeRoutable(pos) {

    override val label: String = calendarEvent.title
    override val destinationStreetName: String = calendarEvent.eventLocation
    /**
     * The id is built from the base class latLng, e.g. 48.1 and 11.5 give "48.1:11.5", so events
     * at the same point share an id.
     */
    override val id: String = "${latLng.latitude}:${latLng.longitude}"

}
