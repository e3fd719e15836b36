/*
 * Decides whether a conditional speed limit applies at the clock's current moment. isActive turns
 * the instant into local time in the given zone and reduces it to a day number and minutes since
 * midnight. It returns true as soon as one restriction matches both its weekday rule and at least
 * one of its time windows. An empty schedule, weekday list or window list never matches.
 */
package net.ixdavel.pellatia.screen.navigation

import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.isoDayNumber
import kotlinx.datetime.toLocalDateTime
import net.ixdavel.multiplatform.navigation.model.Route

@OptIn(ExperimentalTime::class)
class ConditionalSpeedLimitValidator(
    private val clock: Clock,
    private val timeZone: TimeZone = TimeZone.currentSystemDefault(),
) {
    private companion object {
        const val MINUTES_PER_HOUR = 60
        const val DAYS_PER_WEEK = 7
    }

    /**
     * Checks if a conditional speed limit is currently active based on the current time and the
     * limit's schedule.
     *
     * @param conditionalSpeedLimit The conditional speed limit to check.
     * @return True if the limit is currently active, false otherwise.
     */
    fun isActive(conditionalSpeedLimit: Route.ConditionalSpeedLimit): Boolean {
        if (conditionalSpeedLimit.schedule.isEmpty()) {
            return false
        }

        val now = clock.now().toLocalDateTime(timeZone)
        // ISO numbers run Monday 1 to Sunday 7, so the modulo maps Sunday to 0 and leaves Monday 1
        // through Saturday 6; these values are compared with the weekday ordinals below.
        val currentDay = (now.dayOfWeek.isoDayNumber) % DAYS_PER_WEEK
        // Minutes since local midnight, e.g. 14:30 gives 870.
        val currentTimeMinutes = now.hour * MINUTES_PER_HOUR + now.minute

        for (restriction in conditionalSpeedLimit.schedule) {
            if (weekdayMatches(restriction, currentDay) &&
                timeMatches(restriction, currentTimeMinutes)
            ) {
                return true
            }
        }
        return false
    }

    private fun weekdayMatches(
        restriction: Route.ConditionalSpeedRestriction,
        currentDay: Int,
    ): Boolean {
        val weekdays = restriction.weekdaysInclusive
        if (weekdays.isEmpty()) {
            return false
        }
        // Exactly two entries are read as an inclusive start and end; a start of 5 and an end of 1
        // wraps round to match days 5, 6, 0 and 1.
        if (weekdays.size == 2) {
            val start = weekdays[0].ordinal
            val end = weekdays[1].ordinal
            // Regular range
            if (start <= end) {
                return currentDay in start..end
            }
            // Wrap-around range
            return currentDay >= start || currentDay <= end
        }
        // Any other count is treated as a plain list of days.
        return weekdays.any { it.ordinal == currentDay }
    }

    private fun timeMatches(
        restriction: Route.ConditionalSpeedRestriction,
        currentTimeMinutes: Int,
    ): Boolean {
        val windows = restriction.allowedWindows
        if (windows.isEmpty()) {
            return false
        }
        for (window in windows) {
            if (minutesAreInsideAllowedWindow(currentTimeMinutes, window)) {
                return true
            }
        }
        return false
    }

    private fun minutesAreInsideAllowedWindow(
        currentTimeMinutes: Int,
        window: Route.AllowedTimeWindow,
    ): Boolean {
        val start = window.startMinutes
        val end = window.endMinutes
        // The end minute is exclusive; a window from 1320 to 360 wraps past midnight and covers
        // 22:00 up to 06:00.
        return when {
            // Regular window
            start < end -> currentTimeMinutes in start until end
            // Wrap-around window
            start > end -> currentTimeMinutes >= start || currentTimeMinutes < end
            // Start equals end -> no time allowed
            else -> false
        }
    }
}
