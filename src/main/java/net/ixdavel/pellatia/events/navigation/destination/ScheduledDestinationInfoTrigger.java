/*
 * Requests destination reach info from the repository while navigating towards an event. The
 * constructor subscribes to the navigation event handler: route updates and tracking-speed events
 * both call scheduleDestinationInfoUpdate, and navigation stop resets the timestamp. A request is
 * made only when the navigation state is initialized and the destination is an Event with a
 * non-empty parking area id. It also needs either no earlier request since construction or the
 * last stop, or more than one minute elapsed with less than 5 km remaining. The repository's
 * returned value is not used here.
 */
package net.ixdavel.pellatia.events.navigation.destination;

import java.util.concurrent.TimeUnit;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.core.units.Length;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.multiplatform.navigation.model.Route;
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.events.provider.DestinationReachInfoRepository;
import net.ixdavel.pellatia.events.provider.ParkingAreaIdProvider;

public class ScheduledDestinationInfoTrigger {

    /**
     * Used as an upper bound on remaining distance: after the first request, repeats happen only
     * when less than 5000 m remain.
     */
    private static final Length MIN_DISTANCE_UNTIL_DESTINATION = Length.Companion.fromKilometers(5);
    /**
     * 60000 ms, the minimum spacing between repeated requests.
     */
    private static final long MAX_UPDATE_INTERVAL = TimeUnit.MINUTES.toMillis(1);

    private final NavigationSdk navigationSdk;
    private final ParkingAreaIdProvider parkingAreaIdProvider;
    private final DestinationReachInfoRepository destinationReachedInfoRepository;

    /**
     * Zero means no request since construction or since navigation last stopped; otherwise it
     * holds the wall-clock time in ms of the last request.
     */
    private long lastScheduledUpdate;


    public ScheduledDestinationInfoTrigger(DestinationReachInfoRepository destinationReachedInfoRepository,
                                           ParkingAreaIdProvider parkingAreaIdProvider,
                                           NavigationSdk navigationSdk) {
        this.destinationReachedInfoRepository = destinationReachedInfoRepository;
        this.parkingAreaIdProvider = parkingAreaIdProvider;
        this.navigationSdk = navigationSdk;

        // Listeners are registered during construction, so the object starts reacting as soon as
        // it is created and stays referenced by the event handler.
        navigationSdk.getNavigationEventHandler().addOnRouteUpdateListener(route -> scheduleDestinationInfoUpdate());
        navigationSdk.getNavigationEventHandler().addOnNavigationStoppedListener(this::resetLastScheduledTimeStamp);
        navigationSdk.getNavigationEventHandler().addOnTrackingSpeedReachedListener(speed -> scheduleDestinationInfoUpdate());
    }

    private void resetLastScheduledTimeStamp() {
        lastScheduledUpdate = 0;
    }

    private void scheduleDestinationInfoUpdate() {
        NavigationState navigationState = navigationSdk.getNavigationState();
        if (navigationState == null || !navigationState.getInitialized()) {
            return;
        }

        // Relies on an initialized state always carrying a route.
        Route route = navigationState.getRoute();

        Routable destination = route.getDestination();
        if (!canScheduleDestinationInfoRequest(destination)) {
            return;
        }

        final String eventId = destination.getId();

        String parkingAreaId = parkingAreaIdProvider.getParkingAreaId(eventId);
        // Returning before the timestamp is written keeps a zero timestamp, so the first-request
        // path is tried again on the next event.
        if (StringUtils.isNullOrEmpty(parkingAreaId)) {
            return;
        }

        // The time is recorded before the request, so the next one waits a full interval no matter
        // how long this one takes.
        lastScheduledUpdate = System.currentTimeMillis();

        GMLog.INSTANCE.d("Loading destination info for " + eventId);
        destinationReachedInfoRepository.getDestinationInfo(eventId, parkingAreaId);
    }

    private boolean canScheduleDestinationInfoRequest(Routable destination) {
        NavigationState navigationState = navigationSdk.getNavigationState();
        // The caller has already checked that the state is non-null, so it is dereferenced here
        // without a check.
        double remainingDistance = navigationState.getRouteProgress().getRemainingDistance().meters();
        double maxDistanceMeters = MIN_DISTANCE_UNTIL_DESTINATION.meters();
        final boolean approachingDestination = remainingDistance < maxDistanceMeters;

        // The first request ignores distance: starting 100 km away still fires once. With a last
        // request at time t and 3 km left, an event at t+30 s does nothing, while one at t+61 s
        // fires; at t+61 s with 8 km left it does not.
        final boolean startUpdateScheduling = lastScheduledUpdate <= 0;
        final boolean timeForUpdate = Math.abs(System.currentTimeMillis() - lastScheduledUpdate) > MAX_UPDATE_INTERVAL;

        return destination instanceof Event &&
                (startUpdateScheduling || (timeForUpdate && approachingDestination));
    }
}
