package net.ixdavel.pellatia.events.provider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.multiplatform.navigation.model.Route;
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.events.model.Event;

/**
 * Provides the parking area id based on the last navigation.
 * The id is kept per event so it is possible to navigate between multiple events and keeping
 * the last parking area selection of each event.
 */
public class DestinationInfoBasedParkingAreaIdProvider implements ParkingAreaIdProvider {

    /**
     * Tag key looked up in each destination info of a route.
     */
    private static final String PARKING_AREA_ID = "parkingAreaId";
    /**
     * Keyed by event id. Only the latest non-empty parking area id of each event is kept.
     */
    private final Map<String, String> parkingAreaIds = new HashMap<>();

    public DestinationInfoBasedParkingAreaIdProvider(NavigationEventHandler navigationEventHandler) {
        // Every route update is inspected, so the map follows whichever route was computed last.
        navigationEventHandler.addOnRouteUpdateListener((route) -> updateParkingAreaIds(route));
    }

    private void updateParkingAreaIds(Route route) {
        Routable destination = route.getDestination();

        if (destination instanceof Event) {
            String parkingAreaId = extractParkingAreaId(route.getDestinationInfo());
            // An empty or missing tag leaves the event's earlier selection in place.
            if (!StringUtils.isNullOrEmpty(parkingAreaId)) {
                parkingAreaIds.put(destination.getId(), parkingAreaId);
            }
        }
    }

    private String extractParkingAreaId(List<Route.DestinationInfo> destinationInfo) {
        if (destinationInfo != null) {
            for (Route.DestinationInfo info : destinationInfo) {
                // The first destination info carrying the tag wins; later ones are ignored.
                if (info.getTags().containsKey(PARKING_AREA_ID)) {
                    return info.getTags().get(PARKING_AREA_ID);
                }
            }
        }
        return StringUtils.empty();
    }

    @Override
    public String getParkingAreaId(String eventId) {
        if (parkingAreaIds.containsKey(eventId)) {
            return parkingAreaIds.get(eventId);
        }
        // Empty means no route to this event has carried a parking area id yet.
        return StringUtils.empty();
    }
}
