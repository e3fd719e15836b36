/*
 * Counts how often each destination has been navigated to, keyed by routable id, and keeps the
 * counts in persistent storage. The counts are read once at construction. A count goes up by one
 * when the destination changes to a different routable, and the whole map is written back after
 * each increase.
 */
package net.ixdavel.pellatia.navigation.tracker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;

public class SimpleRoutableNavigationCountTracker implements RoutableNavigationCountTracker, DestinationRepository.OnDestinationChangedListener {
    private static final String STORED_NAVIGATION_COUNTS = "stored-navigation-counts";

    private Map<String, Integer> navigationCounts = new HashMap<>();

    private Routable currentRoutable;

    public SimpleRoutableNavigationCountTracker() {
        loadNavigationCounts();
    }

    @SuppressWarnings("unchecked")
    private void loadNavigationCounts() {
        if (PersistenceManager.hasItem(STORED_NAVIGATION_COUNTS)) {
            // The unchecked cast throws ClassCastException if the stored item is not a Map. A null
            // item leaves the empty map in place.
            Map<String, Integer> loadedCounts = (Map<String, Integer>)
                    PersistenceManager.loadItem(STORED_NAVIGATION_COUNTS);
            if (loadedCounts != null) {
                navigationCounts = loadedCounts;
            }
        }
    }

    private void handleRoutableChanged(Routable routable) {
        // This compares object identity. Repeated events with the same routable object count once,
        // but a new object with the same id counts again.
        if (routable != null && routable != currentRoutable) {
            increaseNavigationCount(routable);
            storeNavigationCounts();
        }
        // Because null is stored here, the same routable counts again on its next change after a
        // null event.
        currentRoutable = routable;
    }

    private void storeNavigationCounts() {
        PersistenceManager.storeItem(navigationCounts, STORED_NAVIGATION_COUNTS);
    }

    private void increaseNavigationCount(Routable routable) {
        // An unseen id starts from 0, so its first navigation stores 1.
        int navigationCount = getNavigationCount(routable.getId());
        navigationCounts.put(routable.getId(), navigationCount + 1);
    }

    @Override
    public Map<String, Integer> getNavigationCounts() {
        return Collections.unmodifiableMap(navigationCounts);
    }

    @Override
    public int getNavigationCount(String routableId) {
        if (navigationCounts != null && navigationCounts.containsKey(routableId)) {
            return navigationCounts.get(routableId);
        }
        return 0;
    }

    @Override
    public void onDestinationChanged(Routable routable) {
        handleRoutableChanged(routable);
    }
}
