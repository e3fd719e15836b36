/*
 * Caches destination details per event and parking area, fetched in the background through an
 * EventDataSource. Each getDestinationInfo call submits a fetch to the executor and at once
 * returns whatever the map holds for that key. With an executor that runs tasks later, the first
 * call for a pair therefore returns null, and later calls return the result of an earlier fetch.
 * When a fetch finishes, the result is stored before the registered listeners get it through
 * onLoaded; any exception is logged and passed to onFailed instead.
 */
package net.ixdavel.pellatia.events.provider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.events.navigation.destination.DestinationReachedInfo;
import net.ixdavel.pellatia.events.provider.infrastructure.EventDataSource;
import net.ixdavel.pellatia.navigation.vehicle.VehicleConfigProvider;

public class SimpleDestinationReachInfoRepository implements DestinationReachInfoRepository {

    /**
     * Keyed by cacheKey. Writes come from executor tasks and reads from callers, and the wrapper
     * synchronizes each put and get. A null result from the data source is stored as a null value.
     */
    private Map<String, DestinationReachedInfo> destinationReachedInfo = Collections.synchronizedMap(new HashMap<>());

    private List<DestinationInfoLoadedListener> destinationInfoLoadedListeners = new ArrayList<>();

    private Executor executor;
    private EventDataSource eventDataSource;
    private VehicleConfigProvider vehicleConfigProvider;

    public SimpleDestinationReachInfoRepository(Executor executor,
                                                EventDataSource eventDataSource,
                                                VehicleConfigProvider vehicleConfigProvider) {
        this.executor = executor;
        this.eventDataSource = eventDataSource;
        this.vehicleConfigProvider = vehicleConfigProvider;
    }

    @Override
    public DestinationReachedInfo getDestinationInfo(String eventId, String parkingAreaId) {
        loadDestinationInfo(eventId, parkingAreaId);
        // The key is the event id length, the event id and the parking area id; a null parking
        // area id becomes the text "null".
        return destinationReachedInfo.get(cacheKey(eventId, parkingAreaId));
    }

    private void loadDestinationInfo(final String eventId, final String parkingAreaId) {
        GMLog.INSTANCE.d(String.format("Loading destination info for event[%s] with parkingArea[%s]", eventId, parkingAreaId));
        // The vehicle name is read when the task runs on the executor, not when it is submitted.
        executor.execute(() -> loadDestinationInfoFromBff(eventId, parkingAreaId, vehicleConfigProvider.getVehicleConfig().getName()));
    }

    @Override
    public void addDestinationInfoLoadedListener(DestinationInfoLoadedListener listener) {
        if (destinationInfoLoadedListeners != null) {
            destinationInfoLoadedListeners.add(listener);
        }
    }

    @Override
    public List<DestinationInfoLoadedListener> getDestinationInfoLoadedListener() {
        // Returns the list itself, so changes made through it change which listeners are notified.
        return destinationInfoLoadedListeners;
    }

    private void loadDestinationInfoFromBff(String eventId, String parkingAreaId, String vehicleType) {
        try {
            DestinationReachedInfo newDestinationInfo =
                    eventDataSource.getDestinationReachedInfo(eventId, parkingAreaId, vehicleType);
            updateRepository(eventId, parkingAreaId, newDestinationInfo);
            // Listeners get only the loaded info, not the event or parking area id it belongs to.
            fireLoadedListener(newDestinationInfo);
        } catch (IOException e) {
            GMLog.INSTANCE.e(e);
            fireFailedListener(e);
        } catch (Exception e) {
            GMLog.INSTANCE.e(e);
            fireFailedListener(e);
        }
    }

    private void updateRepository(String eventId, String parkingAreaId,
                                  DestinationReachedInfo destinationReachedInfo) {
        this.destinationReachedInfo.put(cacheKey(eventId, parkingAreaId), destinationReachedInfo);
    }

    private static String cacheKey(String eventId, String parkingAreaId) {
        String event = String.valueOf(eventId);
        // Prefixing the length keeps keys apart where plain concatenation would clash: ("a", "bc")
        // gives "1:abc" and ("ab", "c") gives "2:abc". A null event id counts as the four
        // characters of "null".
        return event.length() + ":" + event + parkingAreaId;
    }

    private void fireFailedListener(Exception exp) {
        for (DestinationInfoLoadedListener listener : destinationInfoLoadedListeners) {
            listener.onFailed(exp);
        }
    }

    private void fireLoadedListener(DestinationReachedInfo destinationReachedInfo) {
        for (DestinationInfoLoadedListener listener : destinationInfoLoadedListeners) {
            listener.onLoaded(destinationReachedInfo);
        }
    }
}
