/*
 * Holds one feedback ticket's id and map position, whether it has an unseen update, and which of
 * three issue kinds it reports.
 */
package net.ixdavel.pellatia.feedback.ticketlocation

import net.ixdavel.multiplatform.core.model.LatLng

data class TicketLocation(val id: String,
                          val location: LatLng,
                          val updateAvailable: Boolean,
                          val type: Type) {

    enum class Type {
        INCORRECT_LANE_ASSIST,
        INCORRECT_TURN_COMMAND,
        CLOSURE
    }

}
