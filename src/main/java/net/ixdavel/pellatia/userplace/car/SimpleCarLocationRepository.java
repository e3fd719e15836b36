/*
 * Keeps a single car position in PersistenceManager under a fixed storage key. storeCarLocation
 * snapshots the current position from the injected LocationRepository, and getCarLocation loads it
 * back. A navigation start deletes it. If saving fails, the old entry is removed rather than left
 * in place, so a stored location is either fresh or absent.
 */
package net.ixdavel.pellatia.userplace.car;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;
import net.ixdavel.pellatia.common.Place;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;

public class SimpleCarLocationRepository implements CarLocationRepository, NavigationEventHandler.OnNavigationStartedListener {

    /**
     * This value is the id inside the Place; the storage key is the separate literal
     * USER_LAST_KNOWN_CAR_LOCATION.
     */
    private static final String LAST_KNOWN_CAR_LOCATION = "LAST_KNOWN_CAR_LOCATION";

    private final LocationRepository positionProvider;

    public SimpleCarLocationRepository(LocationRepository positionProvider) {
        this.positionProvider = positionProvider;
    }

    @Override
    public void storeCarLocation() {
        try {
            GMLog.INSTANCE.d("Storing car location");
            PersistenceManager.storeItem(createPlaceForCarLocation(), "USER_LAST_KNOWN_CAR_LOCATION");
        } catch (Exception e) {
            // Any exception, including getLocation() returning null, deletes the existing entry so
            // an outdated position is not kept.
            deleteCarLocation();
        }
    }

    private void deleteCarLocation() {
        PersistenceManager.deleteItem("USER_LAST_KNOWN_CAR_LOCATION");
    }

    private Place createPlaceForCarLocation() {
        // The position is read at call time, so the saved place is wherever the device is when
        // storeCarLocation runs.
        return new Place(LAST_KNOWN_CAR_LOCATION, "Car location", positionProvider.getLocation().getLatLng());
    }

    @Override
    public Place getCarLocation() {
        try {
            return (Place) PersistenceManager.loadItem("USER_LAST_KNOWN_CAR_LOCATION");
        } catch (Exception e) {
            GMLog.INSTANCE.e(e);
            // A load or cast failure is logged and reported as null, so callers get null rather
            // than an exception.
            return null;
        }
    }

    @Override
    public boolean hasCarLocation() {
        return PersistenceManager.hasItem("USER_LAST_KNOWN_CAR_LOCATION");
    }

    @Override
    public void onNavigationStarted(Routable routable) {
        // Starting navigation clears the saved position. Nothing in this class stores one, so
        // storeCarLocation must be called from elsewhere.
        deleteCarLocation();
    }
}
