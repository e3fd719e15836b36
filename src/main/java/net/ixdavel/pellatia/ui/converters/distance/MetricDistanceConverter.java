/*
 * Formats a distance as a rounded number plus "km" or "m", choosing precision by size after taking
 * the absolute value; a null distance counts as zero. Decimal separators follow the default
 * locale. Below 1 km, metres are snapped to steps: 50 m steps from 100 m up and 10 m steps below
 * that.
 */
package net.ixdavel.pellatia.ui.converters.distance;

import java.util.Locale;

import net.ixdavel.multiplatform.core.units.Length;
import net.ixdavel.pellatia.core.common.unit.DistanceConverter;

public class MetricDistanceConverter implements DistanceConverter {

    private static final int STEP_METER_SHORT = 10;
    private static final int STEP_METER_MIDDLE = 50;

    @Override
    public Result convert(Length distance) {
        if(distance == null) {
            distance = Length.Companion.getZERO();
        }

        Length absDistance = Length.Companion.fromMeters(Math.abs(distance.meters()));
        int distanceInMeter;

        if (absDistance.kilometers() > 100) {
            return new Result(String.format(Locale.getDefault(), "%.0f",
                    absDistance.kilometers()), "km");
        }
        if (absDistance.kilometers() > 10) {
            return new Result(String.format(Locale.getDefault(), "%.1f",
                    absDistance.kilometers()), "km");
        }
        // From exactly 1 km up to 10 km, one decimal is kept, e.g. 1.26 km gives "1.3".
        if (absDistance.kilometers() >= 1) {
            return new Result(String.format(Locale.getDefault(), "%.1f",
                    absDistance.kilometers()), "km");
        }
        // Anything above 950 m and below 1 km is shown directly as "1.0 km" instead of as a metre
        // value.
        if (absDistance.meters() > 950) {
            return new Result(String.format(Locale.getDefault(), "%.1f", 1f), "km");
        }
        if (absDistance.meters() >= 100) {
            // Example: 437 m / 50 = 8.74, which rounds to 9, giving 450 m; 940 m gives 18.8, then
            // 19, then 950 m.
            distanceInMeter = (int) (STEP_METER_MIDDLE * Math
                    .round(absDistance.meters() / STEP_METER_MIDDLE));
            return new Result(String.format(Locale.getDefault(), "%d", distanceInMeter), "m");
        }

        // Example: 73 m / 10 = 7.3, which rounds to 7, giving 70 m; 4 m rounds down to 0 m.
        distanceInMeter = (int) (STEP_METER_SHORT * Math.round(
                absDistance.meters() / STEP_METER_SHORT));
        return new Result(String.format(Locale.getDefault(), "%d", distanceInMeter), "m");
    }

}
