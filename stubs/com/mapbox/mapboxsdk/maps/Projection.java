/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): converts between positions
 * and screen pixels with a flat Web Mercator projection of the current camera (target, zoom, bearing and
 * padding; tilt is not drawn). The world is 512 density-independent pixels wide at zoom 0. */
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class Projection {
    static final double TILE_SIZE = 512;
    private static final double EARTH_CIRCUMFERENCE = 2 * Math.PI * 6378137;
    private static final double MAX_LATITUDE = 85.051128779806;

    private final MapboxMap map;

    Projection(MapboxMap map) {
        this.map = map;
    }

    /** World size in pixels at a zoom level. */
    double worldSize(double zoom) {
        return TILE_SIZE * map.getDensity() * Math.pow(2, zoom);
    }

    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }

    static LatLng fromMercator(double x, double y) {
        double longitude = x * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, longitude);
    }

    /** The screen point that the camera target is drawn at: the middle of the padded area. */
    PointF center() {
        double[] padding = map.getCameraPosition().padding;
        double left = padding != null ? padding[0] : 0;
        double top = padding != null ? padding[1] : 0;
        double right = padding != null ? padding[2] : 0;
        double bottom = padding != null ? padding[3] : 0;
        return new PointF((float) (left + (map.getWidth() - left - right) / 2),
                (float) (top + (map.getHeight() - top - bottom) / 2));
    }

    public PointF toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom);
        double dx = (mercatorX(latLng.getLongitude()) - mercatorX(camera.target.getLongitude())) * size;
        double dy = (mercatorY(latLng.getLatitude()) - mercatorY(camera.target.getLatitude())) * size;
        double bearing = Math.toRadians(camera.bearing);
        PointF center = center();
        return new PointF((float) (center.x + dx * Math.cos(bearing) + dy * Math.sin(bearing)),
                (float) (center.y - dx * Math.sin(bearing) + dy * Math.cos(bearing)));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom);
        PointF center = center();
        double sx = point.x - center.x;
        double sy = point.y - center.y;
        double bearing = Math.toRadians(camera.bearing);
        double dx = sx * Math.cos(bearing) - sy * Math.sin(bearing);
        double dy = sx * Math.sin(bearing) + sy * Math.cos(bearing);
        return fromMercator(mercatorX(camera.target.getLongitude()) + dx / size,
                mercatorY(camera.target.getLatitude()) + dy / size);
    }

    public double getMetersPerPixelAtLatitude(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * EARTH_CIRCUMFERENCE / worldSize(map.getCameraPosition().zoom);
    }
}
