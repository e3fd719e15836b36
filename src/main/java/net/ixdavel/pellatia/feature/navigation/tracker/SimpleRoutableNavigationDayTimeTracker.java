/*
 * Keeps, per routable id, an hour of day approximating when that routable becomes the destination,
 * and persists the map under one key. Each non-null destination reported to the listener reads the
 * current hour from the injected provider, moves the stored hour halfway toward it along the
 * shorter way round the clock, stores the result and writes the whole map back. An id with no
 * stored hour simply takes the current hour.
 */
package net.ixdavel.pellatia.feature.navigation.tracker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.multiplatform.navigation.routing.routable.OnCurrentDestinationChangedListener;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;

public class SimpleRoutableNavigationDayTimeTracker implements RoutableNavigationDayTimeTracker, OnCurrentDestinationChangedListener {
    private static final int MAX_HOUR_OF_DAY = 24;
    private static final String STORED_NAVIGATION_DAY_TIMES = "stored-navigation-day-times";
    private final HourOfDayProvider hourOfDayProvider;
    private Map<String, Integer> averageDayTimes;

    public SimpleRoutableNavigationDayTimeTracker(HourOfDayProvider hourOfDayProvider) {
        this.hourOfDayProvider = hourOfDayProvider;
        loadNavigationTimes();
    }

    @SuppressWarnings("unchecked")
    private void loadNavigationTimes() {
        // A null result starts an empty map, so later lookups never face a null map.
        Map<String, Integer> storedDayTimes = (Map<String, Integer>) PersistenceManager.loadItem(STORED_NAVIGATION_DAY_TIMES);
        if (storedDayTimes != null) {
            this.averageDayTimes = storedDayTimes;
        } else {
            this.averageDayTimes = new HashMap<>();
        }
    }

    @Override
    public void onCurrentDestinationChanged(Routable routable) {
        handleRoutableChanged(routable);
    }

    private void handleRoutableChanged(Routable routable) {
        // No check for a repeated destination here: each report of the same routable merges again
        // and drifts the stored hour further toward the current one.
        if (routable != null) {
            int hourOfDay = calculateDayTime(routable);
            averageDayTimes.put(routable.getId(), hourOfDay);
            storeNavigationDayTimes();
        }
    }

    private void storeNavigationDayTimes() {
        PersistenceManager.storeItem(this.averageDayTimes, STORED_NAVIGATION_DAY_TIMES);
    }

    private int calculateDayTime(Routable routable) {
        int hourOfDay = hourOfDayProvider.getHourOfDay();
        if (averageDayTimes.containsKey(routable.getId())) {
            int storedHourOfDay = getStoredHourOfDay(routable);
            // isValid rejects the -1 that getStoredHourOfDay returns when no hour is found and any
            // stored value outside 0 to 23; in that case the current hour replaces it.
            if (isValid(storedHourOfDay)) {
                hourOfDay = mergeDayTimes(storedHourOfDay, hourOfDay);
            }
        }
        return hourOfDay;
    }

    private int getStoredHourOfDay(Routable routable) {
        try {
            return getAverageNavigationDayTime(routable.getId());
        } catch (NoDataAvailableException e) {
            GMLog.e(e);
            return -1;
        }
    }

    private int mergeDayTimes(int storedHourOfDay, int hourOfDay) {
        int minDelta = getMinDelta(storedHourOfDay, hourOfDay);
        // Halving truncates toward zero: stored 22, now 2 gives delta 4, so 22 + 2 wraps to 0;
        // stored 10, now 13 gives delta 3, halved to 1, giving 11.
        return addHourOfDay(storedHourOfDay, minDelta / 2);
    }

    // Signed delta from the stored hour to the given hour, going across midnight when that is shorter
    private int getMinDelta(int storedHourOfDay, int hourOfDay) {
        if (Math.abs(storedHourOfDay - hourOfDay) < 12) {
            return hourOfDay - storedHourOfDay;
        } else {
            // Sums each hour's distance to midnight; the sign is negative when the stored hour is
            // the later of the two by clock value, since the short way then runs backward across
            // midnight. Stored 2, now 22: 2 + 2 = 4, returned as -4, merged to 0.
            int delta = Math.min(MAX_HOUR_OF_DAY - storedHourOfDay, storedHourOfDay) + Math.min(MAX_HOUR_OF_DAY - hourOfDay, hourOfDay);
            return storedHourOfDay < hourOfDay ? -delta : delta;
        }
    }

    private int addHourOfDay(int hourOfDay, int value) {
        // The second modulo maps negative sums into 0 to 23: 1 + (-3) = -2, -2 % 24 = -2, then (-2
        // + 24) % 24 = 22.
        return ((hourOfDay + value) % MAX_HOUR_OF_DAY + MAX_HOUR_OF_DAY) % MAX_HOUR_OF_DAY;
    }

    @Override
    public Map<String, Integer> getAverageNavigationDayTimes() {
        return Collections.unmodifiableMap(averageDayTimes);
    }

    @Override
    public int getAverageNavigationDayTime(String routableId) throws NoDataAvailableException {
        if (!averageDayTimes.containsKey(routableId)) {
            throw new NoDataAvailableException();
        } else {
            return averageDayTimes.get(routableId);
        }
    }

    private boolean isValid(int hourOfDay) {
        return hourOfDay >= 0 && hourOfDay < MAX_HOUR_OF_DAY;
    }
}
