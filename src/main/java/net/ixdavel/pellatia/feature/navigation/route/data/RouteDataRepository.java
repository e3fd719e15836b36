/*
 * Declares a lookup of route data per routable: a presence check, a synchronous fetch, an
 * asynchronous fetch that reports through a callback, and registration of listeners told which
 * routables were updated.
 */
package net.ixdavel.pellatia.feature.navigation.route.data;

import java.util.List;

import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.multiplatform.navigation.model.RouteData;

/**
 * A repository of {@link RouteData}s.
 */
public interface RouteDataRepository {

    boolean hasRouteData(Routable routable);

    RouteData getRouteData(Routable routable);

    void getRouteDataAsync(Routable routable, Callback callback);

    void addOnRepositoryUpdatedListener(OnRepositoryUpdatedListener onRepositoryUpdatedListener);

    interface OnRepositoryUpdatedListener {
        void onRepositoryUpdated(List<Routable> updatedRoutables);
    }

    interface Callback {
        void onLoaded(RouteData routeData);
    }

}
