/*
 * Keeps the user's home and work places in PersistenceManager under fixed string keys and gathers
 * all user places for callers. Storing a place deletes its key and then writes the routable again.
 * Listing reads home and work back from persistence and asks the injected CarLocationRepository
 * for the car place. Id-based checks and clears go through UserPlace's static lookups, which read
 * the same home and work keys.
 */
package net.ixdavel.pellatia.feature.userplace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.pellatia.common.Place;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;
import net.ixdavel.pellatia.feature.userplace.car.CarLocationRepository;

public class SimpleUserPlacesRepository implements UserPlacesRepository {

    /**
     * These keys are also read by UserPlace's id lookups and matched by UserPlacesLayer to decide
     * when to redraw, so renaming one affects both.
     */
    public static final String USER_HOME_PLACE = "USER_HOME_PLACE";
    public static final String USER_WORK_PLACE = "USER_WORK_PLACE";
    public static final String USER_LAST_KNOWN_CAR_LOCATION = "USER_LAST_KNOWN_CAR_LOCATION";

    private final CarLocationRepository carLocationRepository;

    public SimpleUserPlacesRepository(CarLocationRepository carLocationRepository) {
        this.carLocationRepository = carLocationRepository;
    }

    @Override
    public void storeUserPlace(UserPlace.Type userPlaceType, Routable routable) {
        // The key is deleted before the write, so a store replaces the previous entry for that
        // type.
        clearUserPlace(userPlaceType);
        PersistenceManager.storeItem(routable, getPersistenceKeyForType(userPlaceType));
    }

    @Override
    public Collection<UserPlace> getAllStoredUserLocations() {
        // The list is built in a fixed order (home, work, then car) and is empty rather than null
        // when nothing is stored.
        List<UserPlace> userLocations = new ArrayList<>();
        if (hasStoredLocation(UserPlace.Type.HOME)) {
            userLocations.add(getStoredLocation(UserPlace.Type.HOME));
        }
        if (hasStoredLocation(UserPlace.Type.WORK)) {
            userLocations.add(getStoredLocation(UserPlace.Type.WORK));
        }
        // Whether the car entry appears depends on CarLocationRepository, not on the persisted car
        // key, and its place is fetched from that repository too.
        if (carLocationRepository.hasCarLocation()) {
            userLocations.add(getStoredLocation(UserPlace.Type.LAST_KNOWN_CAR_LOCATION));
        }
        return userLocations;
    }

    @Override
    public void clearUserPlace(UserPlace.Type userPlaceType) {
        PersistenceManager.deleteItem(getPersistenceKeyForType(userPlaceType));
    }

    @Override
    public boolean isUserPlaceType(String id, UserPlace.Type type) {
        switch (type) {
            case HOME:
                return UserPlace.isHomeAddress(id);
            case WORK:
                return UserPlace.isWorkAddress(id);
            // Any other type, such as LAST_KNOWN_CAR_LOCATION, never matches an id.
            default:
                return false;
        }
    }

    @Override
    public void clearUserPlace(String userPlaceId) {
        if (UserPlace.isHomeAddress(userPlaceId)) {
            clearUserPlace(UserPlace.Type.HOME);
        } else if (UserPlace.isWorkAddress(userPlaceId)) {
            clearUserPlace(UserPlace.Type.WORK);
        } else {
            GMLog.INSTANCE.w("Id does not belong to a stored user place: " + userPlaceId);
        }
    }

    private boolean hasStoredLocation(UserPlace.Type location) {
        return PersistenceManager.hasItem(getPersistenceKeyForType(location));
    }

    private String getPersistenceKeyForType(UserPlace.Type location) {
        switch (location) {
            case HOME:
                return USER_HOME_PLACE;
            case WORK:
                return USER_WORK_PLACE;
            case LAST_KNOWN_CAR_LOCATION:
                return USER_LAST_KNOWN_CAR_LOCATION;
            // Reached only if the enum gains a constant not handled above.
            default:
                throw new RuntimeException("Unsupported Type");
        }
    }

    private UserPlace getStoredLocation(UserPlace.Type location) {
        switch (location) {
            case HOME:
            case WORK:
                Routable routable = PersistenceManager.loadItem(getPersistenceKeyForType(location));
                return new UserPlace(location, routable);
            case LAST_KNOWN_CAR_LOCATION:
                Place carPlace = carLocationRepository.getCarLocation();
                return new UserPlace(location, carPlace);
            default:
                return null;
        }
    }

}
