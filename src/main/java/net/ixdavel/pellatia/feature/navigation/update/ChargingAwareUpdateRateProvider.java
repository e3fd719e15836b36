/*
 * Sets how often navigation progress updates run. While the device is charging, the wrapped
 * provider decides. Otherwise one of two fixed intervals is chosen from the distance to the next
 * maneuver.
 */
package net.ixdavel.pellatia.feature.navigation.update;

import android.content.Context;

import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.core.units.Length;
import net.ixdavel.multiplatform.navigation.routing.engine.update.UpdateRateProvider;
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker;
import net.ixdavel.pellatia.core.utils.SystemUtils;

public class ChargingAwareUpdateRateProvider implements UpdateRateProvider {
    /**
     * Used on battery when the next maneuver is farther than the threshold or its distance is
     * unknown.
     */
    private final static Duration LOW_INTERVAL = Duration.Companion.fromMilliseconds(900L);
    private final static Duration HIGH_INTERVAL = Duration.Companion.fromMilliseconds(500L);
    /**
     * The check is a strict greater-than, so exactly 100 m already gives HIGH_INTERVAL, and 100.5
     * m gives LOW_INTERVAL.
     */
    private final static Length INTERVAL_THRESHOLD = Length.Companion.fromMeters(100.0);

    private final Context context;
    private final UpdateRateProvider updateRateProvider;

    public ChargingAwareUpdateRateProvider(
            Context context,
            UpdateRateProvider updateRateProvider
    ) {
        this.context = context;
        this.updateRateProvider = updateRateProvider;
    }

    @Override
    public Duration getUpdateRate(RouteProgressTracker.RouteProgress progress) {
        // Charging state is read on every call, so consecutive results can switch as charging
        // starts or stops.
        return SystemUtils.isCharging(context)
                ? updateRateProvider.getUpdateRate(progress)
                : getDistanceDependedUpdateRate(progress);

    }

    private Duration getDistanceDependedUpdateRate(RouteProgressTracker.RouteProgress progress) {
        // Stays null when progress is null, which selects LOW_INTERVAL.
        Length distance = null;

        if (progress != null) {
            distance = progress.getNextManeuver().getRemainingDistance();
        }

        // Update more often only when the next maneuver is known to be close
        return distance == null || (distance.meters() > INTERVAL_THRESHOLD.meters())
                ? LOW_INTERVAL
                : HIGH_INTERVAL;
    }
}
