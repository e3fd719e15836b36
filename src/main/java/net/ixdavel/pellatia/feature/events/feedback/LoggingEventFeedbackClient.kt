/*
 * Reports routing feedback for an event to the analytics service under one message name. Each
 * report carries the event's id and label, plus its role and parking area ids where the event type
 * holds them. Two overloads share this payload: one attaches a map of results, the other a single
 * yes or no rating. Either call does nothing when any argument is null.
 */
package net.ixdavel.pellatia.feature.events.feedback

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectedEvent
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectedPoi
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectedEvent
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectedPoi

object LoggingEventFeedbackClient : EventFeedbackClient {

    private const val KEY_EVENT_ID = "eventId"
    private const val KEY_EVENT_LABEL = "eventLabel"
    private const val KEY_EVENT_ROLE = "roleId"
    private const val KEY_EVENT_PARKING_AREA_SELECTION = "parkingAreaId"

    private const val KEY_SATISFYING_ROUTE = "satisfyingRoute"

    /**
     * Checks the role-based event types, whose parking area subclasses also match, and falls back
     * to an empty string for any other event.
     */
    private fun resolveRoleId(event: Event): String {
        return (event as? RoleSelectedEvent)?.role?.id
            ?: (event as? RoleSelectedPoi)?.selectedRole?.id
            ?: ""
    }

    /**
     * Uses the same cast chain as the role lookup, but the event variant reads its id getter while
     * the POI variant reads the area directly.
     */
    private fun resolveParkingAreaId(event: Event): String {
        return (event as? ParkingAreaSelectedEvent)?.parkingAreaId
            ?: (event as? ParkingAreaSelectedPoi)?.parkingArea?.id
            ?: ""
    }

    override fun sendFeedback(event: Event?, feedbackResults: Map<String, Any?>?) {
        if (event == null || feedbackResults == null) {
            return
        }
        // Null entries are dropped, so a map holding a to 1 and b to null is sent as just a to 1.
        val feedback = feedbackResults.filterValues { it != null }
        GMAnalytics.postEvent(
            message = "EventRoutingFeedback",
            properties = mapOf(
                "results" to feedback,
                KEY_EVENT_ID to event.id,
                KEY_EVENT_LABEL to event.label,
                KEY_EVENT_ROLE to resolveRoleId(event),
                KEY_EVENT_PARKING_AREA_SELECTION to resolveParkingAreaId(event)
            )
        )
    }

    override fun sendFeedback(event: Event?, satisfyingRoute: Boolean?) {
        if (event == null || satisfyingRoute == null) {
            return
        }
        GMAnalytics.postEvent(
            message = "EventRoutingFeedback",
            properties = mapOf(
                KEY_EVENT_ID to event.id,
                KEY_EVENT_LABEL to event.label,
                KEY_SATISFYING_ROUTE to satisfyingRoute,
                KEY_EVENT_ROLE to resolveRoleId(event),
                KEY_EVENT_PARKING_AREA_SELECTION to resolveParkingAreaId(event)
            )
        )
    }
}
