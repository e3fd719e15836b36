/*
 * Remembers where the car is by saving the navigation SDK's current position as a Place through
 * PersistenceManager, and reads it back on request. The constructor registers the instance as a
 * navigation-started listener, so starting any navigation deletes the saved position. All storage
 * goes through the literal key "USER_LAST_KNOWN_CAR_LOCATION", which storeCarLocation,
 * getCarLocation, hasCarLocation and deleteCarLocation must keep in step.
 */
package net.ixdavel.pellatia.feature.userplace.car;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;
import net.ixdavel.pellatia.common.Place;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;
import net.ixdavel.pellatia.core.utils.LogUtilsKt;

public class SimpleCarLocationRepository implements CarLocationRepository,
        NavigationEventHandler.OnNavigationStartedListener {

    /**
     * Used only as the id of the stored Place, not as the persistence key.
     */
    private static final String LAST_KNOWN_CAR_LOCATION = "LAST_KNOWN_CAR_LOCATION";

    private final NavigationSdk navigationSdk;


    public SimpleCarLocationRepository(NavigationSdk navigationSdk) {
        this.navigationSdk = navigationSdk;
        // Registering here ties the stored location's lifetime to navigation, since
        // onNavigationStarted removes it from then on.
        this.navigationSdk.addOnNavigationStartedListener(this);
    }

    @Override
    public void storeCarLocation() {
        try {
            LogUtilsKt.gmLogDebug(this, () -> "Storing car location");

            // If getLocation() returns null, getLatLng() throws NullPointerException, which the
            // catch below handles.
            Place place = createPlaceForCarLocation();
            PersistenceManager.storeItem(place, "USER_LAST_KNOWN_CAR_LOCATION");

        } catch (Exception ignore) {
            // Any failure while building or storing clears the entry, so an older position is not
            // left behind looking current.
            deleteCarLocation();
        }
    }

    private void deleteCarLocation() {
        PersistenceManager.deleteItem("USER_LAST_KNOWN_CAR_LOCATION");
    }

    private Place createPlaceForCarLocation() {
        String id = LAST_KNOWN_CAR_LOCATION;
        String name = "Car location";
        return new Place(id, name, navigationSdk.getLocation().getLatLng());
    }

    @Override
    public Place getCarLocation() {
        try {
            // The cast assumes the stored item is a Place; anything else throws ClassCastException
            // and is treated like a load failure.
            return (Place) PersistenceManager.loadItem("USER_LAST_KNOWN_CAR_LOCATION");

        } catch (Exception e) {
            GMLog.INSTANCE.e(e);
            // Callers get null both when loading fails and when the cast fails, so they must check
            // for it.
            return null;
        }
    }

    @Override
    public boolean hasCarLocation() {
        // Tests only that the key exists, so a true result does not guarantee getCarLocation
        // returns a usable Place.
        return PersistenceManager.hasItem("USER_LAST_KNOWN_CAR_LOCATION");
    }

    @Override
    public void onNavigationStarted(Routable routable) {
        deleteCarLocation();
    }
}
