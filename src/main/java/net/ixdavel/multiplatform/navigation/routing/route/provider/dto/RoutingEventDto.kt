package net.ixdavel.multiplatform.navigation.routing.route.provider.dto

import kotlinx.serialization.Serializable

/**
 * Wire-level representation of a routing event as delivered by the
 * routing backend.
 */
@Serializable
data class RoutingEventDto(
    /**
     * Discriminator string used by the backend to bucket events.
     */
    val type: String,
    /**
     * Reference to the waypoint this event relates to.
     */
    val waypoint: WaypointReferenceDto,
    /**
     * Optional reason associated with certain events, e.g. why a
     * destination was changed by strategy.
     */
    val reason: String? = null,
    /**
     * Optional file identifier for events that deliver downloadable
     * content (audio messages, …).
     */
    val fileId: String? = null
) {

    /**
     * Only these discriminators get dedicated handling in RoutingEventDtoConverter. Any other
     * value becomes RoutingEvent.Unknown.
     */
    object Types {
        const val DESTINATION_CHANGED_BY_STRATEGY = "destinationChangedByStrategy"
        const val AUDIO_MESSAGE = "audioMessage"
    }

    /**
     * Values not listed here, including a missing reason, convert to Reason.UNKNOWN.
     */
    object Reasons {
        const val PARKING_SPACE_FULL = "parkingSpaceFull"
        const val TRAIN_CANCELLED = "trainCancelled"
    }

}
