/*
 * Adds a trip-direction tag to route requests that lead to an event or away from one. A request
 * whose destination is an Event stores that event's id with a timestamp through PersistenceManager
 * and is tagged as an arrival. Any other request reloads the stored event, but only while it is
 * under one day old. If the user's origin is within 3 km of that event and the request's session
 * id differs from the remembered one, that session becomes the departure session. Requests in that
 * session then get the base class's event parameters plus a departure tag; all other requests get
 * an empty map.
 */
package net.ixdavel.pellatia.feature.events.navigation;

import static net.ixdavel.pellatia.core.utils.LogUtilsKt.gmLogDebug;

import androidx.annotation.NonNull;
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
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.feature.events.provider.EventRepository;

public class DirectionRoutingParamProvider extends EventRoutingParamProvider {
    private static final String TRIP_DIRECTION = "tripDirection";
    private static final String ARRIVAL = "arrival";
    private static final String DEPARTURE = "departure";
    private static final String LAST_USED_EVENT_ID = "last-used-event-id";
    /**
     * One day in milliseconds (86,400,000); a stored event this old or older is treated as absent
     * and deleted.
     */
    private static final long MAX_EVENT_AGE = TimeUnit.DAYS.toMillis(1);
    /**
     * Compared in meters, so the departure radius is 3000 m.
     */
    private static final Length MAX_DEPARTURE_DETECTION_DISTANCE = Length.Companion.fromKilometers(3);

    private final EventRepository eventRepository;

    /**
     * Held only in memory on this instance, so a new instance starts with no departure session
     * even if an event is still stored.
     */
    private String departureSessionId;

    public DirectionRoutingParamProvider(@NonNull EventRepository eventRepository) {
        this.eventRepository = eventRepository;
    }

    @NonNull
    @Override
    public Map<String, String> getRoutingParameters(@NonNull RouteProvider.RouteRequest routeRequest) {
        // Whether the destination is an Event decides between arrival and departure handling.
        Routable destination = routeRequest.getDestination().getRoutable();
        if (destination instanceof Event) {
            return handleArrival(routeRequest.getDestination().getRoutable());
        } else {
            return handleDeparture(routeRequest);
        }
    }

    private Map<String, String> handleArrival(Routable routable) {
        // Storing overwrites any earlier event under the same key and restarts its one-day age.
        storeEventId(routable.getId());

        Map<String, String> parameters = new HashMap<>();
        parameters.put(TRIP_DIRECTION, ARRIVAL);
        return parameters;
    }

    private Map<String, String> handleDeparture(@NonNull RouteProvider.RouteRequest routeRequest) {
        // May be null when nothing is stored, the stored entry is too old, or loading it failed.
        Event event = getLastUsedEvent();
        // The session is recorded before the active check below, so the first request of a new
        // departure is already tagged rather than returning an empty map.
        if (isNewDeparture(routeRequest, event)) {
            setNewDepartureSessionId(routeRequest.getSessionId());
        }
        if (isActiveDeparture(routeRequest)) {
            gmLogDebug(this, () -> String.format("Departure active -> Leaving [%s]", getLastUsedEvent().getDestinationId()));
            // Event-specific parameters come from the base class; the direction tag is added to
            // that same map.
            Map<String, String> parameters = super.createParameters(event);
            parameters.put(TRIP_DIRECTION, DEPARTURE);
            return parameters;
        }

        // Plain routes with no recent event, or outside a departure session, carry no extra
        // parameters.
        return Collections.emptyMap();
    }

    private void storeEventId(@NonNull String eventId) {
        gmLogDebug(this, () -> "Storing Event[" + eventId + "]");
        LastUsedEventDao lastUsedEventDao = new LastUsedEventDao(eventId);
        // One key holds the last event, so only the most recent arrival target is remembered.
        PersistenceManager.storeItem(lastUsedEventDao, LAST_USED_EVENT_ID);
    }

    @Nullable
    private Event getLastUsedEvent() {
        try {
            // A stored object of another type throws here and is handled by the catch below.
            LastUsedEventDao lastUsedEventDao = (LastUsedEventDao) PersistenceManager.loadItem(LAST_USED_EVENT_ID);
            if (lastUsedEventDao != null) {
                long now = System.currentTimeMillis();
                // Example: an entry stored 25 hours ago gives a delta of 90,000,000 ms, which is
                // not below 86,400,000, so the code falls through to clearing.
                long eventCreatedDeltaInMillis = now - lastUsedEventDao.getCreatedOn();
                if (eventCreatedDeltaInMillis < MAX_EVENT_AGE) {
                    return eventRepository.getEvent(lastUsedEventDao.getEventId());
                }
            }
        } catch (Exception e) {
            // Any failure, such as a failed load or cast, is logged and then treated like a stale
            // entry.
            GMLog.e(e);
        }

        // Reached for a missing, expired or unreadable entry; deleting it keeps later calls from
        // reloading it.
        clearStoredEvent();

        return null;
    }

    private void clearStoredEvent() {
        PersistenceManager.deleteItem(LAST_USED_EVENT_ID);
    }

    private boolean isNewDeparture(@NonNull RouteProvider.RouteRequest routeRequest, @Nullable Event event) {
        // True when this request already belongs to the recorded departure session, so it is not
        // started again.
        boolean departureSessionIdIsSet = StringUtils.equals(departureSessionId, routeRequest.getSessionId());
        boolean isArrivalToEvent = routeRequest.getDestination().getRoutable() instanceof Event;
        // All four conditions must hold: a new session, a recent event, a non-event destination
        // and an origin within range.
        return !departureSessionIdIsSet
                && event != null
                && !isArrivalToEvent
                && isInDepartureRange(event, routeRequest.getOrigin().getLatLng());
    }

    private boolean isInDepartureRange(@NonNull Event event, @NonNull LatLng userLatLng) {
        Length distance = Geodesy.INSTANCE.pointToPointDistance(userLatLng, event.getLatLng());
        // Strictly less than, so an origin exactly 3000 m away is out of range.
        return distance.meters() < MAX_DEPARTURE_DETECTION_DISTANCE.meters();
    }

    private void setNewDepartureSessionId(String sessionId) {
        gmLogDebug(this, () -> String.format("Setting new departure sessionId[%s]", sessionId));
        this.departureSessionId = sessionId;
    }

    /**
     * The distance is checked only when a session starts, so later requests in the same session
     * stay departures even beyond 3 km, as long as the event is still under a day old.
     */
    private boolean isActiveDeparture(@NonNull RouteProvider.RouteRequest routeRequest) {
        boolean isArrivalToEvent = routeRequest.getDestination().getRoutable() instanceof Event;
        return StringUtils.equals(departureSessionId, routeRequest.getSessionId())
                && !isArrivalToEvent
                // Only when a "recent" event is available. Otherwise this is just a default route.
                && getLastUsedEvent() != null;
    }

    /**
     * Serializable so PersistenceManager can store it; it pairs the event id with the time it was
     * saved, which is used for the one-day age check.
     */
    private static class LastUsedEventDao implements Serializable {
        private final String eventId;
        private final long createdOn;

        public LastUsedEventDao(@NonNull String eventId) {
            this.eventId = eventId;
            // The timestamp is taken at construction, so every call to storeEventId starts a fresh
            // age.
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
