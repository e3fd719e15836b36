/*
 * Contract for listing, storing and clearing user places, which can be identified either by a
 * UserPlace.Type or by a string id.
 */
package net.ixdavel.pellatia.userplace;

import java.util.Collection;

import net.ixdavel.multiplatform.navigation.model.Routable;

public interface UserPlacesRepository {
    Collection<UserPlace> getAllStoredUserLocations();

    void storeUserPlace(UserPlace.Type type, Routable routable);

    void clearUserPlace(String userPlaceId);

    void clearUserPlace(UserPlace.Type type);

    boolean isUserPlaceType(String id, UserPlace.Type type);
}
