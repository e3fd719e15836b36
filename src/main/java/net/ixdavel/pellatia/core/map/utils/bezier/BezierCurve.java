/*
 * Builds a quadratic Bezier arc between two coordinates in a flat frame of meters measured from
 * the start point. The end is converted to meters north and east, and a control point is set
 * beside the midpoint. Each sample is then shifted back into latitude and longitude using the
 * start latitude.
 */
package net.ixdavel.pellatia.core.map.utils.bezier;

import java.util.ArrayList;
import java.util.List;

import net.ixdavel.multiplatform.core.model.LatLng;

@Deprecated
public class BezierCurve {

    private static final double EARTH_RADIUS_METER = 6371008.8;
    private static final double METERS_NORTH_TO_LATITUDE = 8.99320363724538e-06;

    /**
     * Divides by cos(latitude) because a degree of longitude shrinks toward the poles.
     */
    private static double metersEastToLongitude(double latitude) {
        return METERS_NORTH_TO_LATITUDE / Math.cos(Math.toRadians(latitude));
    }

    public static LatLng shiftByCartesian(double latitude,
                                          double longitude,
                                          double metersNorth,
                                          double metersEast) {
        double longitude2 = longitude + metersEast * metersEastToLongitude(latitude);
        double latitude2 = latitude + metersNorth * METERS_NORTH_TO_LATITUDE;
        return new LatLng(latitude2, longitude2);
    }

    public static LatLng shiftByCartesian(LatLng p, double metersNorth, double metersEast) {
        return shiftByCartesian(p.getLatitude(), p.getLongitude(), metersNorth, metersEast);
    }

    public static double distanceMetersNorth(LatLng p1, LatLng p2) {
        return (p2.getLatitude() - p1.getLatitude()) / METERS_NORTH_TO_LATITUDE;
    }

    public static double distanceMetersEast(LatLng p1, LatLng p2) {
        return (p2.getLongitude() - p1.getLongitude()) / metersEastToLongitude(p1.getLatitude());
    }

    public static List<LatLng> createBezierCurve(LatLng start,
                                                 LatLng end,
                                                 float curvature,
                                                 int sampleNumber) {
        double aN = distanceMetersNorth(start, end);
        double aE = distanceMetersEast(start, end);

        // Flipping the sign for westward lines keeps the north part c × aE of the offset positive,
        // so east-west arcs bow north either way; with aE = 1000 and aN = 0, the middle sample
        // lies 200 m north of the straight line.
        double c = curvature * (aE < 0 ? -1 : 1);

        double bN = 0.5 * aN + c * aE;
        double bE = 0.5 * aE - c * aN;

        List<LatLng> result = new ArrayList<>();

        // sampleNumber must be at least 2 so that the samples run from t = 0 (the start) to t = 1
        // (the end).
        double step = 1.0 / (sampleNumber - 1);
        for (int i = 0; i < sampleNumber; i++) {
            double t = i * step;
            double s = 1.0 - t;

            double cA = 2 * s * t;
            double cB = t * t;
            double resultN = cA * bN + cB * aN;
            double resultE = cA * bE + cB * aE;

            result.add(shiftByCartesian(start, resultN, resultE));
        }

        return result;
    }
}
