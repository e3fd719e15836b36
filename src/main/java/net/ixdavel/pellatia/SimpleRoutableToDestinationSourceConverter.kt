/*
 * Picks a Destination.Source for a Routable from its runtime type, so that a destination records
 * which feature it came from.
 */
package net.ixdavel.pellatia

import net.ixdavel.multiplatform.model.Destination
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.calendar.model.GeoCodedCalendarEvent
import net.ixdavel.pellatia.contacts.model.Contact
import net.ixdavel.pellatia.core.common.RoutableToDestinationSourceConverter
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.eslot.ESlotTour

@Deprecated("Only required until Routable is out of use")
class SimpleRoutableToDestinationSourceConverter : RoutableToDestinationSourceConverter {
    override fun convert(routable: Routable): Destination.Source {
        // The first matching type check wins, so a value of two listed types gets the source of
        // the earlier branch; any other Routable falls back to Geo.
        return when (routable) {
            is GeoCodedCalendarEvent -> Destination.Source.Calendar
            is Contact -> Destination.Source.Contact
            is ESlotTour -> Destination.Source.Eslot
            is Event -> Destination.Source.FeaturedEvent
            is Route.FuelStation -> Destination.Source.FuelStation
            is Route.ParkingArea -> Destination.Source.ParkingArea
            else -> Destination.Source.Geo
        }
    }
}
