/*
 * A sealed hierarchy of waypoint events, so a when over them needs no else branch.
 */
package net.ixdavel.multiplatform.navigation.model

sealed class RoutingEvent {

    /**
     * Every case must supply it, so any event maps to its waypoint.
     */
    abstract val waypoint: WaypointReference

    data class AudioMessage(
        override val waypoint: WaypointReference,
        val fileId: String
    ) : RoutingEvent()

    data class DestinationChangedByStrategy(
        override val waypoint: WaypointReference,
        val reason: Reason
    ) : RoutingEvent() {
        enum class Reason { PARKING_SPACE_FULL, TRAIN_CANCELLED, UNKNOWN }
    }

    data class Unknown(
        override val waypoint: WaypointReference,
        val rawType: String
    ) : RoutingEvent()
}
