/*
 * Contract for storing, listing and clearing the user's home, work and car places, and for
 * matching an id against a stored place type.
 */
package net.ixdavel.pellatia.feature.userplace;

import java.util.Collection;

import net.ixdavel.multiplatform.navigation.model.Routable;

public interface UserPlacesRepository {
    void storeUserPlace(UserPlace.Type location, Routable routable);

    Collection<UserPlace> getAllStoredUserLocations();

    void clearUserPlace(UserPlace.Type location);

    boolean isUserPlaceType(String id, UserPlace.Type location);

    void clearUserPlace(String id);
}
