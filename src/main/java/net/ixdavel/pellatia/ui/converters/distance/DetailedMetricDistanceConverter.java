/*
 * Formats a distance as a number and a unit, with more precision than the parent class: no
 * decimals above 100 km, one above 10 km, two above 1 km, and whole metres otherwise. A null
 * distance counts as zero, and the sign is dropped, so -2.5 km and 2.5 km render the same.
 */
package net.ixdavel.pellatia.ui.converters.distance;

import java.util.Locale;

import net.ixdavel.multiplatform.core.units.Length;

public class DetailedMetricDistanceConverter extends MetricDistanceConverter {

    @Override
    public Result convert(Length distance) {
        if (distance == null) {
            distance = Length.Companion.getZERO();
        }
        Length absDistance = Length.Companion.fromMeters(Math.abs(distance.meters()));

        if (absDistance.kilometers() > 100) {
            return new Result(
                    String.format(Locale.getDefault(), "%.0f", absDistance.kilometers()), "km");
        }

        if (absDistance.kilometers() > 10) {
            return new Result(
                    String.format(Locale.getDefault(), "%.1f", absDistance.kilometers()), "km");
        }

        if (absDistance.kilometers() > 1) {
            return new Result(
                    String.format(Locale.getDefault(), "%.2f", absDistance.kilometers()), "km");
        }

        // At or below 1 km, the int cast truncates the metre value instead of rounding it, so
        // 999.7 m shows as 999 and exactly 1 km shows as 1000 m.
        return new Result(String.format(Locale.getDefault(), "%d",
                (int) absDistance.meters()), "m");
    }

}
