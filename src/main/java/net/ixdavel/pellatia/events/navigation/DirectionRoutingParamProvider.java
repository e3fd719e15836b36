/*
 * Chooses extra routing parameters that mark a trip as an arrival at an event or a departure from
 * one. A route whose destination is an Event stores that event's id with a timestamp through
 * PersistenceManager and is tagged as an arrival. Any other route looks up the stored event. If
 * the event was stored less than a day ago and the route starts within 3 km of it, the request's
 * session id is remembered in memory. Requests in that session then get the parent's event
 * parameters, tagged as a departure.
 */
package net.ixdavel.pellatia.events.navigation;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.ixdavel.multiplatform.core.geodesy.Geodesy;
import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.multiplatform.core.units.Length;
import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider.RouteRequest;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.events.provider.EventRepository;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;

public class DirectionRoutingParamProvider extends EventRoutingParamProvider {

    private static final String ARRIVAL = "arrival";
    private static final String DEPARTURE = "departure";

    private static final String TRIP_DIRECTION = "tripDirection";

    private static final String LAST_USED_EVENT_ID = "last-used-event-id";
    /**
     * Stored ids older than this (one day in milliseconds) are treated as absent and deleted when
     * read.
     */
    private static final long MAX_EVENT_AGE = TimeUnit.DAYS.toMillis(1);
    private static final Length MAX_DEPARTURE_DETECTION_DISTANCE = Length.Companion.fromKilometers(3);

    private final EventRepository eventRepository;
    /**
     * Session id of the request that started the current departure. It lives only in memory, so a
     * new instance starts with null while the stored event id persists.
     */
    private String departureSessionId;

    public DirectionRoutingParamProvider(EventRepository eventRepository) {
        this.eventRepository = eventRepository;
    }

    @Override
    public Map<String, String> getRoutingParameters(RouteRequest routeRequest) {
        if (routeRequest.getDestination().getRoutable() instanceof Event) {
            return handleArrival(routeRequest.getDestination().getRoutable());
        } else {
            return handleDeparture(routeRequest);
        }
    }

    private Map<String, String> handleArrival(Routable routable) {
        storeEventId(routable.getId());
        Map<String, String> parameters = new HashMap<>();
        parameters.put(TRIP_DIRECTION, ARRIVAL);
        return parameters;
    }

    /**
     * Once a session is accepted as a departure, later requests with the same session id stay
     * departures even if their origin has moved more than 3 km from the event, because
     * isActiveDeparture does not check the distance again.
     */
    private Map<String, String> handleDeparture(RouteRequest routeRequest) {
        Event lastUsedEvent = getLastUsedEvent();

        if (isNewDeparture(routeRequest, lastUsedEvent)) {
            setNewDepartureSessionId(routeRequest.getSessionId());
        }

        if (isActiveDeparture(routeRequest)) {
            GMLog.INSTANCE.d(String.format("Departure active -> Leaving [%s]", getLastUsedEvent().getDestinationId()));
            Map<String, String> parameters = super.createParameters(lastUsedEvent);
            parameters.put(TRIP_DIRECTION, DEPARTURE);
            return parameters;
        } else {
            // Collections.emptyMap is immutable, unlike the HashMap returned for arrivals and
            // departures.
            return Collections.emptyMap();
        }
    }

    private void storeEventId(String eventId) {
        GMLog.INSTANCE.d("Storing Event[%s]", eventId);
        PersistenceManager.storeItem(new LastUsedEventDao(eventId), LAST_USED_EVENT_ID);
    }

    @Nullable
    private Event getLastUsedEvent() {
        try {
            LastUsedEventDao eventDao = (LastUsedEventDao) PersistenceManager.loadItem(LAST_USED_EVENT_ID);

            // Example: an id stored 23 hours ago is loaded. One stored 25 hours ago falls through,
            // as does a missing entry or a failed load or cast, and the stored item is then
            // deleted.
            if (eventDao != null && System.currentTimeMillis() - eventDao.getCreatedOn() < MAX_EVENT_AGE) {
                return eventRepository.getEvent(eventDao.getEventId());
            }
        } catch (Exception exception) {
            GMLog.INSTANCE.e(exception);
        }

        // Reached on every path that returns no event, so a stale or unreadable entry does not
        // linger.
        clearStoredEvent();
        return null;
    }

    private void clearStoredEvent() {
        PersistenceManager.deleteItem(LAST_USED_EVENT_ID);
    }

    private boolean isNewDeparture(RouteRequest routeRequest, @Nullable Event lastUsedEvent) {
        boolean hasSameSessionId = StringUtils.equals(departureSessionId, routeRequest.getSessionId());
        boolean isDestinationEvent = routeRequest.getDestination().getRoutable() instanceof Event;

        // A departure starts only when all of these hold: the session is not already recorded, a
        // fresh stored event exists, the destination is not an event, and the origin lies within
        // the detection range.
        return !hasSameSessionId
                && lastUsedEvent != null
                && !isDestinationEvent
                && isInDepartureRange(lastUsedEvent, routeRequest.getOrigin().getLatLng());
    }

    private boolean isInDepartureRange(Event event, LatLng latLng) {
        Length distance = Geodesy.INSTANCE.pointToPointDistance(latLng, event.getLatLng());
        // The comparison is strict: an origin 2,999 m away counts, one exactly 3,000 m away does
        // not.
        return distance.meters() < MAX_DEPARTURE_DETECTION_DISTANCE.meters();
    }

    private void setNewDepartureSessionId(String sessionId) {
        GMLog.INSTANCE.d(String.format("Setting new departure sessionId[%s]", sessionId));
        this.departureSessionId = sessionId;
    }

    private boolean isActiveDeparture(RouteRequest routeRequest) {
        boolean isDestinationEvent = routeRequest.getDestination().getRoutable() instanceof Event;
        return StringUtils.equals(departureSessionId, routeRequest.getSessionId())
                && !isDestinationEvent
                && getLastUsedEvent() != null;
    }

    /**
     * Serialized value kept under LAST_USED_EVENT_ID. createdOn is set at construction, so each
     * arrival restarts the one-day age.
     */
    private static class LastUsedEventDao implements Serializable {
        private final String eventId;
        private final long createdOn;

        public LastUsedEventDao(String eventId) {
            this.eventId = eventId;
            this.createdOn = System.currentTimeMillis();
        }

        public String getEventId() {
            return eventId;
        }

        public long getCreatedOn() {
            return createdOn;
        }
    }
}
