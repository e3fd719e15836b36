/*
 * Static conversions between the app's LatLng, CameraUpdate and BoundingBox models and Mapbox SDK
 * and GeoJSON types. Camera conversion runs both ways; the Mapbox-to-app direction returns a
 * CameraUpdateBuilder, so callers can adjust it before build. The point-list helpers drop null
 * entries, and the bounds helper also skips NaN coordinates. GeoJSON points take longitude first,
 * whereas LatLng constructors take latitude first.
 */
package net.ixdavel.pellatia.core.map.mapbox;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate;
import net.ixdavel.pellatia.core.BoundingBox;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraUpdateBuilder;

public class MapboxEntityConverter {

    public static com.mapbox.mapboxsdk.geometry.LatLng convert(net.ixdavel.multiplatform.core.model.LatLng latLng) {
        return new com.mapbox.mapboxsdk.geometry.LatLng(latLng.getLatitude(), latLng.getLongitude());
    }

    public static net.ixdavel.multiplatform.core.model.LatLng convert(com.mapbox.mapboxsdk.geometry.LatLng latLng) {
        return new net.ixdavel.multiplatform.core.model.LatLng(latLng.getLatitude(), latLng.getLongitude());
    }

    public static com.mapbox.mapboxsdk.camera.CameraPosition convert(CameraUpdate cameraUpdate) {
        // Same as the two-argument form, using a default Padding as the extra padding.
        return convert(cameraUpdate, new CameraUpdate.Padding());
    }

    public static com.mapbox.mapboxsdk.camera.CameraPosition convert(CameraUpdate cameraUpdate, CameraUpdate.Padding additionalPadding) {
        CameraPosition.Builder cameraPositionBuilder = new CameraPosition.Builder();
        // A null extra padding is replaced by a default Padding, so the sums below need no null
        // checks.
        if (additionalPadding == null) {
            additionalPadding = new CameraUpdate.Padding();
        }
        cameraPositionBuilder.target(convert(cameraUpdate.getLatLng()));
        // Padding is summed side by side; for example, a left of 10 plus an extra left of 20 gives
        // 30.
        cameraPositionBuilder.padding(cameraUpdate.getPadding().getLeft() + additionalPadding.getLeft(),
                cameraUpdate.getPadding().getTop() + additionalPadding.getTop(),
                cameraUpdate.getPadding().getRight() + additionalPadding.getRight(),
                cameraUpdate.getPadding().getBottom() + additionalPadding.getBottom());
        // Bearing, zoom and tilt are set only when present; otherwise the Mapbox builder keeps its
        // own values.
        if (cameraUpdate.getBearing() != null) {
            cameraPositionBuilder.bearing(cameraUpdate.getBearing());
        }
        if (cameraUpdate.getZoom() != null) {
            cameraPositionBuilder.zoom(cameraUpdate.getZoom());
        }
        if (cameraUpdate.getTilt() != null) {
            cameraPositionBuilder.tilt(cameraUpdate.getTilt());
        }

        return cameraPositionBuilder.build();
    }

    public static CameraUpdateBuilder convert(com.mapbox.mapboxsdk.camera.CameraPosition cameraPosition) {
        // Each double camera value is narrowed to float before being passed to the setters, and
        // setZoom caps the zoom at 19.0.
        return CameraUpdateBuilder.getNewInstance()
                .setPosition(convert(cameraPosition.target))
                .setBearing((float) cameraPosition.bearing)
                .setZoom((float) cameraPosition.zoom)
                .setTilt((float) cameraPosition.tilt);
    }

    public static com.mapbox.mapboxsdk.geometry.LatLngBounds convert(BoundingBox boundingBox) {
        // Only the two corners are used; including both in the builder yields the rectangle they
        // span.
        net.ixdavel.multiplatform.core.model.LatLng topLeft = new net.ixdavel.multiplatform.core.model.LatLng(
                boundingBox.getTopLeft().getLatitude(), boundingBox.getTopLeft().getLongitude());
        net.ixdavel.multiplatform.core.model.LatLng bottomRight = new net.ixdavel.multiplatform.core.model.LatLng(
                boundingBox.getBottomRight().getLatitude(), boundingBox.getBottomRight().getLongitude());

        return new com.mapbox.mapboxsdk.geometry.LatLngBounds.Builder()
                .include(convert(topLeft))
                .include(convert(bottomRight))
                .build();
    }

    public static com.mapbox.mapboxsdk.geometry.LatLngBounds convertLatLngBounds(List<net.ixdavel.multiplatform.core.model.LatLng> latLngs) {
        com.mapbox.mapboxsdk.geometry.LatLngBounds.Builder builder = new com.mapbox.mapboxsdk.geometry.LatLngBounds.Builder();
        net.ixdavel.multiplatform.core.model.LatLng lastValid = null;
        int validCount = 0;
        // Null entries and points with a NaN latitude or longitude are skipped, so [A, null, NaN
        // point, B] includes only A and B.
        for (net.ixdavel.multiplatform.core.model.LatLng latLng : latLngs) {
            if (latLng == null || Double.isNaN(latLng.getLatitude()) || Double.isNaN(latLng.getLongitude())) {
                continue;
            }
            builder.include(convert(latLng));
            lastValid = latLng;
            validCount++;
        }
        // With no usable point there are no bounds, so callers must handle a null result.
        if (validCount == 0) {
            return null;
        }
        if (validCount == 1) {
            // A single point gives zero-size bounds around it.
            builder.include(convert(lastValid));
        }
        return builder.build();
    }

    public static Point convertToPoint(net.ixdavel.multiplatform.core.model.LatLng latLng) {
        // fromLngLat takes longitude first, so the argument order is swapped relative to LatLng.
        return Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude());
    }

    public static Feature convertToFeature(net.ixdavel.multiplatform.core.model.LatLng latLng) {
        return Feature.fromGeometry(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
    }

    public static List<Point> convert(List<? extends net.ixdavel.multiplatform.core.model.LatLng> latLngs) {
        // Null entries are dropped, so the returned list can be shorter than the input.
        List<Point> points = new ArrayList<>();
        for (net.ixdavel.multiplatform.core.model.LatLng latLng : latLngs) {
            if (latLng != null) {
                points.add(convertToPoint(latLng));
            }
        }
        return points;
    }

    public static LineString toLineString(net.ixdavel.multiplatform.core.model.LatLng... latLngs) {
        // Arrays.asList wraps the varargs array so that the list conversion can be reused.
        return LineString.fromLngLats(convert(Arrays.asList(latLngs)));
    }

    public static LineString toLineString(List<net.ixdavel.multiplatform.core.model.LatLng> latLngs) {
        return LineString.fromLngLats(convert(latLngs));
    }

    public static net.ixdavel.multiplatform.core.model.LatLng convertToLatLng(Feature feature) {
        Geometry geometry = feature.geometry();
        // Only Point geometries convert; any other geometry type, or a null geometry, gives null.
        if (geometry instanceof Point) {
            Point point = (Point) geometry;
            return new net.ixdavel.multiplatform.core.model.LatLng(point.latitude(), point.longitude());
        }
        return null;
    }
}
