/*
 * Turns a batch of backend routing events into domain events, one at a time. The public list
 * overload sends each entry to the private single-event overload. Any null that overload returns
 * is removed, so the result can be shorter than the input. The converter keeps no state between
 * calls.
 */
package net.ixdavel.multiplatform.navigation.routing.route.provider.dto

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.model.RoutingEvent
import net.ixdavel.multiplatform.navigation.model.WaypointReference

/**
 * Converts wire-level [RoutingEventDto]s into the domain
 * [RoutingEvent] model.
 *
 *   - `destinationChangedByStrategy` is mapped to
 *     [RoutingEvent.DestinationChangedByStrategy].
 *   - `audioMessage` is mapped to [RoutingEvent.AudioMessage],
 *     dropped (not surfaced) if the file identifier is missing.
 *   - All other discriminators are preserved as [RoutingEvent.Unknown].
 */
object RoutingEventDtoConverter {

    private const val TAG = "RoutingEventDtoConverter"

    /**
     * Input order is kept in the output. An empty list gives an empty list. For example, three
     * inputs with one audio message that has no file id give two events.
     */
    fun convert(dtos: List<RoutingEventDto>): List<RoutingEvent> {
        return dtos.mapNotNull { convert(it) }
    }

    private fun convert(dto: RoutingEventDto): RoutingEvent? {
        // The reference is built before the type check, so every event produced here carries the
        // same waypoint index as its input.
        val waypointReference = WaypointReference(dto.waypoint.indexOfCurrentWaypoints)
        return when (dto.type) {
            RoutingEventDto.Types.DESTINATION_CHANGED_BY_STRATEGY -> {
                RoutingEvent.DestinationChangedByStrategy(
                    waypoint = waypointReference,
                    reason = convertReason(dto.reason)
                )
            }

            RoutingEventDto.Types.AUDIO_MESSAGE -> {
                val fileId = dto.fileId
                // Both a null and an empty file id count as missing and yield null here.
                if (fileId.isNullOrEmpty()) {
                    GMLog.w(TAG) { "Dropping audioMessage event with missing fileId" }
                    null
                } else {
                    RoutingEvent.AudioMessage(
                        waypoint = waypointReference,
                        fileId = fileId
                    )
                }
            }

            else -> {
                // Unknown/unsupported discriminators are preserved as
                // Unknown rather than dropped.
                RoutingEvent.Unknown(
                    waypoint = waypointReference,
                    rawType = dto.type
                )
            }
        }
    }

    /**
     * A null reason and any unrecognised string both map to UNKNOWN, so a missing reason never
     * stops conversion.
     */
    private fun convertReason(raw: String?): RoutingEvent.DestinationChangedByStrategy.Reason {
        return when (raw) {
            RoutingEventDto.Reasons.PARKING_SPACE_FULL ->
                RoutingEvent.DestinationChangedByStrategy.Reason.PARKING_SPACE_FULL

            RoutingEventDto.Reasons.TRAIN_CANCELLED ->
                RoutingEvent.DestinationChangedByStrategy.Reason.TRAIN_CANCELLED

            else -> RoutingEvent.DestinationChangedByStrategy.Reason.UNKNOWN
        }
    }
}
