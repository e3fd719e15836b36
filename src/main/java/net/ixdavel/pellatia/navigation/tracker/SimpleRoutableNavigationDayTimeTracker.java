/*
 * Keeps one hour of day (0–23) per routable id and persists the map. For each non-null destination
 * change, it reads the current hour and merges it with any stored hour by moving halfway along the
 * shorter way around the clock. The result is stored at once. Unlike the count tracker, a routable
 * reported twice in a row is merged twice.
 */
package net.ixdavel.pellatia.navigation.tracker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;

public class SimpleRoutableNavigationDayTimeTracker implements RoutableNavigationDayTimeTracker,
        DestinationRepository.OnDestinationChangedListener {
    private static final int MAX_HOUR_OF_DAY = 24;
    private static final String STORED_NAVIGATION_DAY_TIMES = "stored-navigation-day-times";

    private final HourOfDayProvider hourOfDayProvider;

    private Map<String, Integer> averageDayTimes = new HashMap<>();

    public SimpleRoutableNavigationDayTimeTracker(HourOfDayProvider hourOfDayProvider) {
        this.hourOfDayProvider = hourOfDayProvider;
        loadNavigationTimes();
    }

    @SuppressWarnings("unchecked")
    private void loadNavigationTimes() {
        // There is no hasItem check here, so a null load gives a fresh empty map. The unchecked
        // cast throws ClassCastException if the stored item is not a Map.
        Map<String, Integer> loadedDayTimes = (Map<String, Integer>)
                PersistenceManager.loadItem(STORED_NAVIGATION_DAY_TIMES);
        if (loadedDayTimes != null) {
            averageDayTimes = loadedDayTimes;
        } else {
            averageDayTimes = new HashMap<>();
        }
    }

    private void handleRoutableChanged(Routable routable) {
        if (routable != null) {
            int calculatedDayTime = calculateDayTime(routable);
            averageDayTimes.put(routable.getId(), calculatedDayTime);
            storeNavigationDayTimes();
        }
    }

    private void storeNavigationDayTimes() {
        PersistenceManager.storeItem(averageDayTimes, STORED_NAVIGATION_DAY_TIMES);
    }

    /**
     * If the id is missing, or the stored value is outside 0–23, the current hour is returned
     * unchanged and then replaces the stored value.
     */
    private int calculateDayTime(Routable routable) {
        int currentHourOfDay = hourOfDayProvider.getHourOfDay();
        if (averageDayTimes.containsKey(routable.getId())) {
            int storedHourOfDay = getStoredHourOfDay(routable);
            if (isValid(storedHourOfDay)) {
                return mergeDayTimes(storedHourOfDay, currentHourOfDay);
            }
        }
        return currentHourOfDay;
    }

    /**
     * calculateDayTime checks containsKey first, so the exception path is not reached from there.
     * The -1 is an out-of-range marker that isValid rejects.
     */
    private int getStoredHourOfDay(Routable routable) {
        try {
            return getAverageNavigationDayTime(routable.getId());
        } catch (NoDataAvailableException e) {
            GMLog.INSTANCE.e(e);
        }
        return -1;
    }

    /**
     * Moves the stored hour toward the current hour by half the signed delta, and the division
     * truncates toward zero. Stored 8 and current 11 give delta 3, half 1, result 9. Stored 11 and
     * current 8 give -3, half -1, result 10.
     */
    private int mergeDayTimes(int storedHourOfDay, int currentHourOfDay) {
        return addHourOfDay(storedHourOfDay, getMinDelta(storedHourOfDay, currentHourOfDay) / 2);
    }

    private int getMinDelta(int storedHourOfDay, int currentHourOfDay) {
        // Twelve hours or more apart, the delta is the two distances to midnight added, negated
        // when the stored hour is the earlier one. Stored 22 and current 2 give 2 + 2 = 4, and the
        // merge yields (22 + 2) % 24 = 0.
        if (Math.abs(storedHourOfDay - currentHourOfDay) < MAX_HOUR_OF_DAY / 2) {
            // When the hours are under twelve apart, the plain signed difference is already the
            // shorter way: stored 14 and current 18 give 4.
            return currentHourOfDay - storedHourOfDay;
        } else {
            int delta = Math.min(MAX_HOUR_OF_DAY - storedHourOfDay, storedHourOfDay)
                    + Math.min(MAX_HOUR_OF_DAY - currentHourOfDay, currentHourOfDay);
            return storedHourOfDay < currentHourOfDay ? -delta : delta;
        }
    }

    private int addHourOfDay(int storedHourOfDay, int hourOfDay) {
        // The modulo wraps a sum of 24 or more, or below 0, back into 0–23.
        return ((storedHourOfDay + hourOfDay) % MAX_HOUR_OF_DAY + MAX_HOUR_OF_DAY) % MAX_HOUR_OF_DAY;
    }

    @Override
    public Map<String, Integer> getAverageNavigationDayTimes() {
        return Collections.unmodifiableMap(averageDayTimes);
    }

    @Override
    public int getAverageNavigationDayTime(String routableId) throws NoDataAvailableException {
        if (!averageDayTimes.containsKey(routableId)) {
            throw new NoDataAvailableException();
        }
        return averageDayTimes.get(routableId);
    }

    @Override
    public void onDestinationChanged(Routable routable) {
        handleRoutableChanged(routable);
    }

    private boolean isValid(int hourOfDay) {
        return hourOfDay >= 0 && hourOfDay < MAX_HOUR_OF_DAY;
    }
}
