/*
 * Base for map view factories that keeps a set of creation listeners. Subclasses build the view in
 * createMapView and then call onPostCreate, which passes getMapView() to every registered
 * listener.
 */
package net.ixdavel.pellatia.core.map.infrastructure;

import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public abstract class MapViewFactory implements MapViewProvider {

    /**
     * A HashSet drops duplicate registrations and gives no notification order.
     */
    protected Set<MapViewCreatedListener> mapViewCreatedListeners = new HashSet<>();

    @Override
    public void addMapViewCreatedListener(MapViewCreatedListener mapViewCreatedListener) {
        mapViewCreatedListeners.add(mapViewCreatedListener);
    }

    public abstract MapView createMapView(Context context, Bundle savedInstanceState);

    /**
     * To be called by concrete implementations after MapView creation.
     */
    protected void onPostCreate() {
        for (MapViewCreatedListener mapViewCreatedListener : mapViewCreatedListeners) {
            mapViewCreatedListener.onMapViewCreated(getMapView());
        }
    }
}
