/*
 * Keeps the user's home and work places in the persistence store under fixed keys, and reads the
 * car location from a separate car location repository. getPersistenceKeyForType maps each place
 * type to its key, and the store, clear and presence checks share that mapping.
 * getAllStoredUserLocations gathers the places that exist. The id-based methods rely on the static
 * UserPlace checks, which read the same keys. The keys are public so that the map layer can filter
 * persistence changes by them.
 */
package net.ixdavel.pellatia.userplace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.pellatia.common.Place;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;
import net.ixdavel.pellatia.userplace.car.CarLocationRepository;

public class SimpleUserPlacesRepository implements UserPlacesRepository {
    private final CarLocationRepository carLocationRepository;

    public static final String USER_HOME_PLACE = "USER_HOME_PLACE";
    public static final String USER_WORK_PLACE = "USER_WORK_PLACE";
    public static final String USER_LAST_KNOWN_CAR_LOCATION = "USER_LAST_KNOWN_CAR_LOCATION";

    public SimpleUserPlacesRepository(CarLocationRepository carLocationRepository) {
        this.carLocationRepository = carLocationRepository;

    }

    @Override
    public void storeUserPlace(UserPlace.Type type, Routable routable) {
        // The old entry under the key is deleted before the new routable is written.
        clearUserPlace(type);
        PersistenceManager.storeItem(routable, getPersistenceKeyForType(type));
    }

    @Override
    public Collection<UserPlace> getAllStoredUserLocations() {
        // The order is fixed as home, then work, then the car. A type with nothing stored is left
        // out, so the list may be empty.
        List<UserPlace> userPlaces = new ArrayList<>();
        if (hasStoredLocation(UserPlace.Type.HOME)) {
            userPlaces.add(getStoredLocation(UserPlace.Type.HOME));
        }

        if (hasStoredLocation(UserPlace.Type.WORK)) {
            userPlaces.add(getStoredLocation(UserPlace.Type.WORK));
        }

        // Whether a car location exists is asked of the car repository, not of the persistence
        // key.
        if (carLocationRepository.hasCarLocation()) {
            userPlaces.add(getStoredLocation(UserPlace.Type.LAST_KNOWN_CAR_LOCATION));
        }

        return userPlaces;
    }

    @Override
    public void clearUserPlace(UserPlace.Type type) {
        PersistenceManager.deleteItem(getPersistenceKeyForType(type));
    }

    @Override
    public boolean isUserPlaceType(String id, UserPlace.Type type) {
        switch (type) {
            case HOME:
                return UserPlace.isHomeAddress(id);
            case WORK:
                return UserPlace.isWorkAddress(id);
            // Car locations have no id check here, so this type always gives false.
            case LAST_KNOWN_CAR_LOCATION:
            default:
                return false;
        }
    }

    @Override
    public void clearUserPlace(String id) {
        // Home is checked first, so an id matching both stored entries clears only home; an id
        // matching neither only logs a warning.
        if (UserPlace.isHomeAddress(id)) {
            clearUserPlace(UserPlace.Type.HOME);
        } else if (UserPlace.isWorkAddress(id)) {
            clearUserPlace(UserPlace.Type.WORK);
        } else GMLog.INSTANCE.w("Id does not belong to a stored user place: " + id);
    }

    private boolean hasStoredLocation(UserPlace.Type type) {
        return PersistenceManager.hasItem(getPersistenceKeyForType(type));
    }

    private String getPersistenceKeyForType(UserPlace.Type type) {
        switch (type) {
            case HOME:
                return USER_HOME_PLACE;
            case WORK:
                return USER_WORK_PLACE;
            case LAST_KNOWN_CAR_LOCATION:
                return USER_LAST_KNOWN_CAR_LOCATION;
            default:
                // A null type never gets here, because switching on it throws a
                // NullPointerException.
                throw new RuntimeException("Unsupported Type");
        }
    }

    private UserPlace getStoredLocation(UserPlace.Type type) {
        switch (type) {
            case HOME:
            case WORK:
                // Assumes the stored item is a Routable; an item of another type fails this cast.
                Routable routable = (Routable) PersistenceManager.loadItem(getPersistenceKeyForType(type));
                return new UserPlace(type, routable);
            case LAST_KNOWN_CAR_LOCATION:
                Place carLocation = carLocationRepository.getCarLocation();
                return new UserPlace(type, carLocation);
            default:
                return null;
        }
    }
}
