/*
 * Read access to per-routable navigation counts, keyed by routable id.
 */
package net.ixdavel.pellatia.feature.navigation.tracker;

import java.util.Map;

public interface RoutableNavigationCountTracker {

    Map<String, Integer> getNavigationCounts();
    int getNavigationCount(String routableId);
}
