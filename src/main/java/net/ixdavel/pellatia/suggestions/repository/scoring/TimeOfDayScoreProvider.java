/*
 * Gives a routable a score of 2 when the current hour is close to the hour at which it is usually
 * navigated to, and 0 otherwise. The count tracker decides first whether the check runs at all.
 * The day-time tracker then supplies the average hour and the hour provider supplies the current
 * one. The two hours are compared on a 24-hour clock that wraps at midnight.
 */
package net.ixdavel.pellatia.suggestions.repository.scoring;

import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.pellatia.navigation.tracker.RoutableNavigationCountTracker;
import net.ixdavel.pellatia.navigation.tracker.RoutableNavigationDayTimeTracker;
import net.ixdavel.pellatia.suggestions.repository.ScoreBasedSuggestionRepository;

public class TimeOfDayScoreProvider implements ScoreBasedSuggestionRepository.SuggestionScoreProvider {

    /**
     * Largest distance in hours, inclusive, between the average hour and the current hour that
     * still earns the score.
     */
    private static final int TIME_SPAN = 2;
    /**
     * A routable navigated to fewer times than this gets no time-based score, so a single visit
     * cannot set a usual time.
     */
    private static final int MIN_NAVIGATION_FOR_VALIDATION = 2;
    private static final int MAX_HOUR_OF_DAY = 24;

    private final RoutableNavigationCountTracker routableNavigationCountTracker;
    private final RoutableNavigationDayTimeTracker routableNavigationDayTimeTracker;
    private final HourOfDayProvider hourOfDayProvider;


    public interface HourOfDayProvider {
        int getHourOfDay();
    }


    public TimeOfDayScoreProvider(HourOfDayProvider hourOfDayProvider,
                                  RoutableNavigationDayTimeTracker routableNavigationDayTimeTracker,
                                  RoutableNavigationCountTracker routableNavigationCountTracker) {
        this.hourOfDayProvider = hourOfDayProvider;
        this.routableNavigationDayTimeTracker = routableNavigationDayTimeTracker;
        this.routableNavigationCountTracker = routableNavigationCountTracker;
    }

    @Override
    public int calculateScore(Routable routable) {
        if (hasMinNavigationCountForTimeProcessing(routable)) {
            try {
                if (isInValidTimeSpan(routableNavigationDayTimeTracker.getAverageNavigationDayTime(routable.getId()))) {
                    return 2;
                }
            } catch (RoutableNavigationDayTimeTracker.NoDataAvailableException ignore) {
                // no average time known yet, so no time-based score
            }
        }

        return 0;
    }

    private boolean hasMinNavigationCountForTimeProcessing(Routable routable) {
        return routableNavigationCountTracker.getNavigationCount(routable.getId()) >= MIN_NAVIGATION_FOR_VALIDATION;
    }

    private boolean isInValidTimeSpan(Integer averageHour) {
        return getMinDelta(averageHour, hourOfDayProvider.getHourOfDay()) <= TIME_SPAN;
    }

    // distance in hours between both times of day, taking the wrap at midnight into account
    private int getMinDelta(int averageHour, int hourOfDay) {
        // Hours fewer than 12 apart are compared directly, so 9 and 11 give 2.
        if (Math.abs(averageHour - hourOfDay) < MAX_HOUR_OF_DAY/2) {
            return Math.abs(hourOfDay - averageHour);
        }
        // Otherwise the shorter way runs through midnight, and each hour's distance to midnight is
        // added: 23 and 1 give 1 + 1 = 2, and 20 and 2 give 4 + 2 = 6.
        return Math.min(MAX_HOUR_OF_DAY - averageHour, averageHour) + Math.min(MAX_HOUR_OF_DAY - hourOfDay, hourOfDay);
    }

}
