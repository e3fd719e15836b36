package net.ixdavel.pellatia.userplace;

import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.pellatia.android.base.ui.ListEntry;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;

/**
 * Pairs a place type with its routable. For the car type the routable comes from
 * CarLocationRepository.
 */
public class UserPlace {
    public enum Type {
        HOME,
        WORK,
        LAST_KNOWN_CAR_LOCATION
    }

    private final Type type;
    private final Routable routable;

    public UserPlace(Type type, Routable routable) {
        this.type = type;
        this.routable = routable;
    }

    public Routable getRoutable() {
        return routable;
    }

    public Type getType() {
        return type;
    }

    /**
     * True only for a non-empty id equal to the id of the stored home entry. Reads persistence on
     * every call. The stored item is cast to ListEntry here and to Routable in
     * SimpleUserPlacesRepository, so it must be both.
     */
    @Deprecated
    public static boolean isHomeAddress(String id) {
        // Check if home address is set.
        if (StringUtils.isNullOrEmpty(id) || !PersistenceManager.hasItem(SimpleUserPlacesRepository.USER_HOME_PLACE)) {
            return false;
        }

        ListEntry listEntry = (ListEntry) PersistenceManager.loadItem(SimpleUserPlacesRepository.USER_HOME_PLACE);
        if (listEntry == null || StringUtils.isNullOrEmpty(listEntry.getId())) {
            return false;
        }

        // Check if the passed ID is the one of the stored entry.
        return StringUtils.equals(listEntry.getId(), id);
    }

    /**
     * Same rules as isHomeAddress, checked against the stored work entry.
     */
    @Deprecated
    public static boolean isWorkAddress(String id) {
        // Check if work address is set.
        if (StringUtils.isNullOrEmpty(id) || !PersistenceManager.hasItem(SimpleUserPlacesRepository.USER_WORK_PLACE)) {
            return false;
        }

        ListEntry listEntry = (ListEntry) PersistenceManager.loadItem(SimpleUserPlacesRepository.USER_WORK_PLACE);
        if (listEntry == null || StringUtils.isNullOrEmpty(listEntry.getId())) {
            return false;
        }

        // Check if the passed ID is the one of the stored entry.
        return StringUtils.equals(listEntry.getId(), id);
    }

}
