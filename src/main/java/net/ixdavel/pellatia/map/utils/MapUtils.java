/*
 * Geometry helpers for map code: box corners from two or many positions, the midpoint of a box,
 * dp-to-pixel scaling and a Bezier-curve polyline between two LatLngs. The box helpers share one
 * corner convention: the first corner holds the smaller latitude with the larger longitude, and
 * the second holds the larger latitude with the smaller longitude.
 */
package net.ixdavel.pellatia.map.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.pellatia.core.BoundingBox;
import net.ixdavel.pellatia.core.map.utils.bezier.BezierCurve;
import net.ixdavel.pellatia.core.units.GeoPosition;

public class MapUtils {

    /**
     * Rows are corners and columns are latitude then longitude. For start (2, 5) and end (1, 8),
     * row 0 is {1, 8} and row 1 is {2, 5}.
     */
    public static double[][] getBoundingBox(GeoPosition start, GeoPosition end) {
        // quick and dirty bounding box on 2D-plane
        double[][] boundingBox = new double[2][2];
        if (start.getLatitude() < end.getLatitude()) {
            boundingBox[0][0] = start.getLatitude();
            boundingBox[1][0] = end.getLatitude();
        } else {
            boundingBox[0][0] = end.getLatitude();
            boundingBox[1][0] = start.getLatitude();
        }
        if (start.getLongitude() > end.getLongitude()) {
            boundingBox[0][1] = start.getLongitude();
            boundingBox[1][1] = end.getLongitude();
        } else {
            boundingBox[0][1] = end.getLongitude();
            boundingBox[1][1] = start.getLongitude();
        }

        return boundingBox;
    }

    /**
     * Adds half the absolute span to the top-left latitude and to the bottom-right longitude. With
     * top-left (10, 20) and bottom-right (14, 16) both spans are 4, giving the center (12, 18). A
     * null box gives null.
     */
    public static GeoPosition getBoundingBoxCenter(BoundingBox boundingBox) {
        if (boundingBox == null) {
            return null;
        }
        GeoPosition center = new GeoPosition();
        Double distanceLatitude = Math.abs(boundingBox.getBottomRight().getLatitude() - boundingBox.getTopLeft().getLatitude());
        double latitude = boundingBox.getTopLeft().getLatitude() + (distanceLatitude / 2);
        Double distanceLongitude = Math.abs(boundingBox.getTopLeft().getLongitude() - boundingBox.getBottomRight().getLongitude());
        double longitude = boundingBox.getBottomRight().getLongitude() + (distanceLongitude / 2);
        center.setLatitude(latitude);
        center.setLongitude(longitude);
        return center;
    }

    public static BoundingBox getBoundingBoxByGeoPositions(GeoPosition[] geoPositions) {

        // Uses zero padding on both axes, so the box fits the positions exactly.
        return getBoundingBoxByGeoPositions(geoPositions, 0, 0);
    }

    /**
     * topLeft gets the smallest latitude and largest longitude, bottomRight the largest latitude
     * and smallest longitude. An empty array leaves every slot 0, giving a box from
     * (-latitudePadding, longitudePadding) to (latitudePadding, -longitudePadding).
     */
    public static BoundingBox getBoundingBoxByGeoPositions(GeoPosition[] geoPositions, double latitudePadding, double longitudePadding) {

        double[][] bb = new double[2][2];
        boolean first = true;

        // A null array throws a NullPointerException when the loop starts. Each position updates
        // the four slots independently of one another.
        for (GeoPosition geoPosition : geoPositions) {
            if (bb[0][0] == 0 || geoPosition.getLatitude() < bb[0][0]) { // topLeft latitude
                bb[0][0] = geoPosition.getLatitude();
            }
            if (first || geoPosition.getLongitude() > bb[0][1]) { // topLeft Longitude
                bb[0][1] = geoPosition.getLongitude();
            }
            if (first || geoPosition.getLatitude() > bb[1][0]) { // bottomRight latitude
                bb[1][0] = geoPosition.getLatitude();
            }
            if (bb[1][1] == 0 || geoPosition.getLongitude() < bb[1][1]) { // bottomRight longitude
                bb[1][1] = geoPosition.getLongitude();
            }
            first = false;
        }
        // Padding widens the box outward under the corner convention. For example, latitudes 1 to
        // 3 with a latitude padding of 0.5 become 0.5 to 3.5.
        bb[0][0] = bb[0][0] - latitudePadding; // topLeft latitude
        bb[0][1] = bb[0][1] + longitudePadding; // topLeft Longitude
        bb[1][0] = bb[1][0] + latitudePadding; // bottomRight latitude
        bb[1][1] = bb[1][1] - longitudePadding; // bottomRight longitude

        return new BoundingBox(new GeoPosition(bb[0][0], bb[0][1]), new GeoPosition(bb[1][0], bb[1][1]));
    }

    /**
     * Scales by the display density, so 10 dp at density 2.0 gives 20 px.
     */
    public static float pxFromDp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static List<LatLng> createBezierCurve(LatLng origin, LatLng destination) {
        float angle = 0.4f;
        GeoPosition startGeoPosition = new GeoPosition(origin.getLatitude(), origin.getLongitude());
        GeoPosition endGeoPosition = new GeoPosition(destination.getLatitude(), destination.getLongitude());
        // The points are copied one to one into LatLng, in the order the curve helper returns
        // them. The angle and the count of 12 are passed through unchanged.
        List<GeoPosition> coordinates = BezierCurve.createBezierCurve(startGeoPosition, endGeoPosition, angle, 12);
        List<LatLng> latLngs = new ArrayList<>();
        for (GeoPosition coordinate : coordinates) {
            latLngs.add(new LatLng(coordinate.getLatitude(), coordinate.getLongitude()));
        }
        return latLngs;
    }
}
