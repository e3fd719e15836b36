/*
 * Gives TIME_SPAN points when a routable's average navigation hour lies within two hours of the
 * current hour on a 24-hour clock, and zero otherwise. The check runs only after the count tracker
 * has recorded at least two navigations to the routable. A NoDataAvailableException from the
 * day-time tracker also yields zero. The current hour comes from the injected HourOfDayProvider.
 */
package net.ixdavel.pellatia.feature.suggestions.repository.scoring;

import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.pellatia.feature.navigation.tracker.RoutableNavigationCountTracker;
import net.ixdavel.pellatia.feature.navigation.tracker.RoutableNavigationDayTimeTracker;
import net.ixdavel.pellatia.feature.suggestions.repository.ScoreBasedSuggestionRepository;

public class TimeOfDayScoreProvider implements ScoreBasedSuggestionRepository.SuggestionScoreProvider {

    /**
     * Serves both as the allowed distance in hours and as the score that is awarded.
     */
    private static final int TIME_SPAN = 2;
    private static final int MAX_HOUR_OF_DAY = 24;
    private static final int MIN_NAVIGATION_FOR_VALIDATION = 2;

    private final HourOfDayProvider hourOfDayProvider;
    private final RoutableNavigationDayTimeTracker routableNavigationDayTimeTracker;
    private final RoutableNavigationCountTracker routableNavigationCountTracker;

    public TimeOfDayScoreProvider(
            HourOfDayProvider hourOfDayProvider,
            RoutableNavigationDayTimeTracker routableNavigationDayTimeTracker,
            RoutableNavigationCountTracker routableNavigationCountTracker
    ) {
        this.hourOfDayProvider = hourOfDayProvider;
        this.routableNavigationDayTimeTracker = routableNavigationDayTimeTracker;
        this.routableNavigationCountTracker = routableNavigationCountTracker;
    }

    @Override
    public int calculateScore(Routable routable) {
        if (hasMinNavigationCountForTimeProcessing(routable)) {
            try {
                // Throws NoDataAvailableException when the tracker has no average for this id; the
                // catch below turns that into a zero score.
                Integer averageNavigationDayTime = routableNavigationDayTimeTracker.getAverageNavigationDayTime(routable.getId());
                if (isInValidTimeSpan(averageNavigationDayTime)) {
                    return TIME_SPAN;
                }
            } catch (RoutableNavigationDayTimeTracker.NoDataAvailableException e) {
                // Nothing to do here
            }
        }
        return 0;
    }

    private boolean hasMinNavigationCountForTimeProcessing(Routable routable) {
        int count = routableNavigationCountTracker.getNavigationCount(routable.getId());
        return count >= MIN_NAVIGATION_FOR_VALIDATION;
    }

    private boolean isInValidTimeSpan(Integer averageHour) {
        int minDelta = getMinDelta(averageHour, hourOfDayProvider.getHourOfDay());
        return minDelta <= TIME_SPAN;
    }

    private int getMinDelta(int averageHour, int currentHour) {
        // Small gaps use plain distance. Larger gaps measure across midnight by summing each
        // hour's distance to the day boundary. Example: average 23 and current 1 give 1 + 1 = 2,
        // which is within span. Average 10 and current 13 give 3, which is not.
        if (Math.abs(averageHour - currentHour) < 12) {
            return Math.abs(currentHour - averageHour);
        } else {
            return Math.min(MAX_HOUR_OF_DAY - averageHour, averageHour)
                    + Math.min(MAX_HOUR_OF_DAY - currentHour, currentHour);
        }
    }

    /**
     * Supplies the current hour; the wrap-around arithmetic assumes values from 0 to 24.
     */
    public interface HourOfDayProvider {
        int getHourOfDay();
    }
}
