/*
 * Counts how often each routable becomes the current destination and persists the counts under one
 * key. Counts are loaded in the constructor, incremented when the listener receives a non-null
 * routable that differs from the last one seen, and written back after every increment. Reads
 * return zero for ids never counted.
 */
package net.ixdavel.pellatia.feature.navigation.tracker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.multiplatform.navigation.routing.routable.OnCurrentDestinationChangedListener;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;

public class SimpleRoutableNavigationCountTracker implements RoutableNavigationCountTracker, OnCurrentDestinationChangedListener {

    private static final String STORED_NAVIGATION_COUNTS = "stored-navigation-counts";
    private Map<String, Integer> navigationCounts;
    private Routable currentRoutable;

    public SimpleRoutableNavigationCountTracker() {
        navigationCounts = new HashMap<>();
        loadNavigationCounts();
    }

    @SuppressWarnings("unchecked")
    private void loadNavigationCounts() {
        // An absent key or a null stored value leaves the empty map created in the constructor in
        // place.
        if (PersistenceManager.hasItem(STORED_NAVIGATION_COUNTS)){
            Map<String, Integer> storedNavigationCounts = (Map<String, Integer>) PersistenceManager.loadItem(STORED_NAVIGATION_COUNTS);
            if (storedNavigationCounts != null){
                this.navigationCounts = storedNavigationCounts;
            }
        }
    }

    @Override
    public void onCurrentDestinationChanged(Routable routable) {
        handleRoutableChanged(routable);
    }

    private void handleRoutableChanged(Routable routable) {
        // Comparison is by reference: receiving A, A, B gives A=1 and B=1; a null still resets
        // currentRoutable below, so a following A counts again, giving A=2.
        if (routable != null && routable != currentRoutable){
            increaseNavigationCount(routable);
            storeNavigationCounts();
        }
        this.currentRoutable = routable;
    }

    private void storeNavigationCounts() {
        PersistenceManager.storeItem(this.navigationCounts, STORED_NAVIGATION_COUNTS);
    }

    private void increaseNavigationCount(Routable routable) {
        // getNavigationCount yields 0 for an id never seen, so the first visit stores 1.
        int navigationCount = getNavigationCount(routable.getId());
        navigationCounts.put(routable.getId(), navigationCount + 1);
    }

    @Override
    public Map<String, Integer> getNavigationCounts() {
        return Collections.unmodifiableMap(navigationCounts);
    }

    @Override
    public int getNavigationCount(String routableId) {
        if (navigationCounts != null && navigationCounts.containsKey(routableId)){
            return navigationCounts.get(routableId);
        }
        return 0;
    }
}
