package net.ixdavel.pellatia.calendar.geocoding

import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.calendar.model.CalendarEvent

/**
 * A null result means no routable is available for the event.
 */
interface CalendarGeoCodingHandler {
    /**
     * Geocodes the given calendar event and returns it as a routable.
     */
    fun handleGeoCoding(searchEntry: CalendarEvent): Routable?
}
