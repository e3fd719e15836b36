/*
 * Pairs a place type with its routable and offers static checks of whether an id equals the id of
 * the stored home or work entry. The checks read PersistenceManager under
 * SimpleUserPlacesRepository's keys and load the stored item as a ListEntry.
 */
package net.ixdavel.pellatia.feature.userplace;

import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.pellatia.android.base.ui.ListEntry;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;
import net.ixdavel.pellatia.core.utils.StringUtils;

public class UserPlace {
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
     * If possible please use {@link UserPlacesRepository} instead of this function.
     */
    @Deprecated
    public static boolean isHomeAddress(String id) {
        // A null or empty id returns false before any persistence access, so an empty id never
        // matches.
        if (StringUtils.isNullOrEmpty(id)) {
            return false;
        }

        if (!PersistenceManager.hasItem(SimpleUserPlacesRepository.USER_HOME_PLACE)) {
            return false;
        }

        // For example, if the stored home entry has id "a1", isHomeAddress("a1") is true and
        // isHomeAddress("b2") is false. A stored entry with no id matches nothing.
        ListEntry listEntry = PersistenceManager.loadItem(SimpleUserPlacesRepository.USER_HOME_PLACE);
        if (listEntry == null || StringUtils.isNullOrEmpty(listEntry.getId())) {
            return false;
        }

        return StringUtils.equals(listEntry.getId(), id);
    }

    /**
     * If possible please use {@link UserPlacesRepository} instead of this function.
     */
    @Deprecated
    public static boolean isWorkAddress(String id) {
        if (StringUtils.isNullOrEmpty(id)) {
            return false;
        }

        if (!PersistenceManager.hasItem(SimpleUserPlacesRepository.USER_WORK_PLACE)) {
            return false;
        }

        // Same steps as isHomeAddress, against the work key.
        ListEntry listEntry = PersistenceManager.loadItem(SimpleUserPlacesRepository.USER_WORK_PLACE);
        if (listEntry == null || StringUtils.isNullOrEmpty(listEntry.getId())) {
            return false;
        }

        return StringUtils.equals(listEntry.getId(), id);
    }

    /**
     * The constant names double as image ids and feature property values in UserPlacesLayer, so
     * renaming one changes those strings.
     */
    public enum Type {
        HOME, WORK, LAST_KNOWN_CAR_LOCATION
    }
}
