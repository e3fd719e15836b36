/*
 * Read access to each routable's average navigation hour by id; an unknown id raises a checked
 * exception.
 */
package net.ixdavel.pellatia.feature.navigation.tracker;

import java.util.Map;

public interface RoutableNavigationDayTimeTracker {

    Map<String, Integer> getAverageNavigationDayTimes();
    int getAverageNavigationDayTime(String routableId) throws NoDataAvailableException;

    class NoDataAvailableException extends Exception {
    }

    interface HourOfDayProvider{
        int getHourOfDay();
    }
}
