/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): the map of a MapView. It
 * keeps the camera and moves it (at once or as a timed transition on the main thread, with the camera,
 * move, click and long-click listeners told as a renderer would), loads styles by URL (without fetching
 * them), answers queries for rendered features from the features of the style's GeoJSON sources at their
 * projected screen positions, and draws those features plainly. */
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.GeometryCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Only features of GeoJSON sources are ever drawn or returned by queries. Shapes are drawn with
 * fixed sizes and a few colours rather than the style's full paint properties, so results show
 * which features are present and roughly where, not how the SDK renderer would paint or hit-test
 * them.
 */
public final class MapboxMap {
    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        boolean onMapLongClick(LatLng point);
    }

    public interface OnMoveListener {
        void onMoveBegin(MoveGestureDetector detector);

        void onMove(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public interface OnFpsChangedListener {
        void onFpsChanged(double fps);
    }

    private static final long FRAME_MS = 16;
    /** How far from a point or line, in density-independent pixels, a query still hits it. */
    private static final float HIT_POINT_DP = 16;
    private static final float HIT_LINE_DP = 8;

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Projection projection = new Projection(this);
    private final List<OnCameraMoveListener> cameraMoveListeners = new CopyOnWriteArrayList<>();
    private final List<OnCameraIdleListener> cameraIdleListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapClickListener> mapClickListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapLongClickListener> mapLongClickListeners = new CopyOnWriteArrayList<>();
    private final List<OnMoveListener> moveListeners = new CopyOnWriteArrayList<>();
    private CameraPosition camera;
    private double minZoom = 0;
    private double maxZoom = 25.5;
    private Style style;
    private Transition transition;
    private OnFpsChangedListener fpsChangedListener;
    private long lastFrameMs;

    MapboxMap(MapView mapView, CameraPosition initialCamera) {
        this.mapView = mapView;
        this.camera = CameraPosition.DEFAULT;
        if (initialCamera != null) {
            this.camera = CameraUpdateFactory.newCameraPosition(initialCamera).getCameraPosition(this);
        }
    }

    /* ---- size ---- */

    float getDensity() {
        return mapView.getResources().getDisplayMetrics().density;
    }

    int getWidth() {
        return mapView.getWidth() > 0 ? mapView.getWidth() : mapView.getResources().getDisplayMetrics().widthPixels;
    }

    int getHeight() {
        return mapView.getHeight() > 0 ? mapView.getHeight() : mapView.getResources().getDisplayMetrics().heightPixels;
    }

    void invalidate() {
        mapView.postInvalidate();
    }

    /* ---- camera ---- */

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return projection;
    }

    public void setMinZoomPreference(double minZoom) {
        this.minZoom = minZoom;
        if (camera.zoom < minZoom) setCamera(camera);
    }

    public void setMaxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
        if (camera.zoom > maxZoom) setCamera(camera);
    }

    public void easeCamera(CameraUpdate update) {
        easeCamera(update, 300);
    }

    public void easeCamera(CameraUpdate update, int durationMs) {
        easeCamera(update, durationMs, true, null);
    }

    /**
     * The easingInterpolator flag is ignored here: every timed move uses the same cosine ease in
     * Transition, whereas the SDK chooses its easing curve from this flag.
     */
    public void easeCamera(CameraUpdate update, int durationMs, boolean easingInterpolator, CancelableCallback callback) {
        transition(update, durationMs, callback);
    }

    /**
     * In the SDK this animates along a zoom-out-and-in flight path; this stub runs the same eased
     * transition as easeCamera instead.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        transition(update, durationMs, callback);
    }

    /**
     * The camera that shows the bounds within the view less the padding (left, top, right, bottom),
     * centred in the padded area when it is applied without padding.
     */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding, double bearing, double tilt) {
        double west = Projection.mercatorX(bounds.getLonWest());
        double east = Projection.mercatorX(bounds.getLonEast());
        double north = Projection.mercatorY(bounds.getLatNorth());
        double south = Projection.mercatorY(bounds.getLatSouth());
        double width = Math.max(1, getWidth() - padding[0] - padding[2]);
        double height = Math.max(1, getHeight() - padding[1] - padding[3]);
        double unit = Projection.TILE_SIZE * getDensity();
        double scale = Math.min(width / Math.max(east - west, 1e-12) / unit, height / Math.max(south - north, 1e-12) / unit);
        double zoom = clampZoom(Math.log(scale) / Math.log(2));
        double size = projection.worldSize(zoom);
        double x = (west + east) / 2 - (padding[0] - padding[2]) / 2.0 / size;
        double y = (north + south) / 2 - (padding[1] - padding[3]) / 2.0 / size;
        return new CameraPosition(Projection.fromMercator(x, y), zoom, tilt, bearing, new double[4]);
    }

    private double clampZoom(double zoom) {
        return Math.max(minZoom, Math.min(maxZoom, zoom));
    }

    private void setCamera(CameraPosition position) {
        camera = new CameraPosition(position.target, clampZoom(position.zoom), position.tilt,
                ((position.bearing % 360) + 360) % 360, position.padding);
        invalidate();
    }

    private void transition(CameraUpdate update, int durationMs, CancelableCallback callback) {
        cancelTransition();
        CameraPosition target = update.getCameraPosition(this);
        if (durationMs <= 0) {
            setCamera(target);
            notifyCameraMove();
            notifyCameraIdle();
            if (callback != null) callback.onFinish();
            return;
        }
        transition = new Transition(camera, target, durationMs, callback);
        handler.post(transition);
    }

    private void cancelTransition() {
        Transition running = transition;
        if (running != null) {
            transition = null;
            handler.removeCallbacks(running);
            if (running.callback != null) running.callback.onCancel();
        }
    }

    private final class Transition implements Runnable {
        final CameraPosition from;
        final CameraPosition to;
        final long start = SystemClock.uptimeMillis();
        final int duration;
        final CancelableCallback callback;

        Transition(CameraPosition from, CameraPosition to, int duration, CancelableCallback callback) {
            this.from = from;
            this.to = to;
            this.duration = duration;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (transition != this) return;
            double t = Math.min(1, (SystemClock.uptimeMillis() - start) / (double) duration);
            double f = (1 - Math.cos(Math.PI * t)) / 2;
            double x = lerp(Projection.mercatorX(from.target.getLongitude()), Projection.mercatorX(to.target.getLongitude()), f);
            double y = lerp(Projection.mercatorY(from.target.getLatitude()), Projection.mercatorY(to.target.getLatitude()), f);
            double turn = ((to.bearing - from.bearing) % 360 + 540) % 360 - 180;
            double[] padding = to.padding;
            if (from.padding != null && to.padding != null) {
                padding = new double[4];
                for (int i = 0; i < 4; i++) padding[i] = lerp(from.padding[i], to.padding[i], f);
            }
            setCamera(t >= 1 ? to : new CameraPosition(Projection.fromMercator(x, y), lerp(from.zoom, to.zoom, f),
                    lerp(from.tilt, to.tilt, f), from.bearing + turn * f, padding));
            notifyCameraMove();
            if (t < 1) {
                handler.postDelayed(this, FRAME_MS);
            } else {
                transition = null;
                notifyCameraIdle();
                if (callback != null) callback.onFinish();
            }
        }
    }

    private static double lerp(double a, double b, double f) {
        return a + (b - a) * f;
    }

    private void notifyCameraMove() {
        for (OnCameraMoveListener listener : cameraMoveListeners) listener.onCameraMove();
    }

    private void notifyCameraIdle() {
        for (OnCameraIdleListener listener : cameraIdleListeners) listener.onCameraIdle();
    }

    /* ---- gestures, raised by the map view's touch handling ---- */

    boolean onTap(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : mapClickListeners) {
            if (listener.onMapClick(latLng)) return true;
        }
        return false;
    }

    boolean onLongPress(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapLongClickListener listener : mapLongClickListeners) {
            if (listener.onMapLongClick(latLng)) return true;
        }
        return false;
    }

    void onMoveBegin(MoveGestureDetector detector) {
        cancelTransition();
        for (OnMoveListener listener : moveListeners) listener.onMoveBegin(detector);
    }

    /** Pans so that the map follows the finger, which moved by (-distanceX, -distanceY). */
    void onMove(MoveGestureDetector detector, float distanceX, float distanceY) {
        PointF center = projection.center();
        setCamera(new CameraPosition.Builder(camera)
                .target(projection.fromScreenLocation(new PointF(center.x + distanceX, center.y + distanceY)))
                .build());
        for (OnMoveListener listener : moveListeners) listener.onMove(detector);
        notifyCameraMove();
    }

    void onMoveEnd(MoveGestureDetector detector) {
        for (OnMoveListener listener : moveListeners) listener.onMoveEnd(detector);
        notifyCameraIdle();
    }

    /* ---- listeners ---- */

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListeners.add(listener);
    }

    public void removeOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListeners.remove(listener);
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.add(listener);
    }

    public void removeOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.remove(listener);
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    public void removeOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.remove(listener);
    }

    public void addOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListeners.add(listener);
    }

    public void removeOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListeners.remove(listener);
    }

    public void addOnMoveListener(OnMoveListener listener) {
        moveListeners.add(listener);
    }

    public void removeOnMoveListener(OnMoveListener listener) {
        moveListeners.remove(listener);
    }

    /* ---- style ---- */

    /**
     * Null while no style has finished loading.
     */
    public Style getStyle() {
        return style;
    }

    public void setStyle(String url) {
        setStyle(url, null);
    }

    /**
     * The style loads on the main thread after this call: the map view's style listeners are told, then
     * the callback.
     */
    public void setStyle(String url, Style.OnStyleLoaded onStyleLoaded) {
        Style loading = new Style(url, this, mapView::notifyStyleImageMissing);
        style = null;
        handler.post(() -> {
            if (mapView.isDestroyed()) return;
            loading.setLoaded();
            style = loading;
            invalidate();
            mapView.notifyDidFinishLoadingStyle();
            if (onStyleLoaded != null) onStyleLoaded.onStyleLoaded(loading);
        });
    }

    /* ---- queries ---- */

    public List<Feature> queryRenderedFeatures(PointF point, String... layerIds) {
        return queryRenderedFeatures(point, null, layerIds);
    }

    /**
     * The features drawn at the point, top layer first, from visible layers within their zoom range
     * (all layers when no id is given).
     */
    public List<Feature> queryRenderedFeatures(PointF point, Expression filter, String... layerIds) {
        if (style == null) return Collections.emptyList();
        List<String> wanted = layerIds == null ? Collections.emptyList() : Arrays.asList(layerIds);
        List<Layer> layers = style.getLayers();
        List<Feature> result = new ArrayList<>();
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            if (!wanted.isEmpty() && !wanted.contains(layer.getId()) || !isRendered(layer)) continue;
            for (Feature feature : style.getFeatures(layer)) {
                if (feature.geometry() != null && hits(feature.geometry(), point)
                        && (filter == null || !Boolean.FALSE.equals(filter.evaluate(feature, camera.zoom)))) {
                    result.add(feature);
                }
            }
        }
        return result;
    }

    private boolean isRendered(Layer layer) {
        return !Property.NONE.equals(layer.getVisibility().getValue())
                && camera.zoom >= layer.getMinZoom() && camera.zoom < layer.getMaxZoom();
    }

    /**
     * Points hit within a fixed 16 dp and lines within 8 dp, whatever circle radius, icon size or
     * line width the layer sets, while the SDK tests against the shapes it actually drew.
     */
    private boolean hits(Geometry geometry, PointF point) {
        float pointTolerance = HIT_POINT_DP * getDensity();
        float lineTolerance = HIT_LINE_DP * getDensity();
        if (geometry instanceof Point) {
            PointF p = screen((Point) geometry);
            return Math.hypot(p.x - point.x, p.y - point.y) <= pointTolerance;
        } else if (geometry instanceof MultiPoint) {
            for (Point p : ((MultiPoint) geometry).coordinates()) if (hits(p, point)) return true;
        } else if (geometry instanceof LineString) {
            return distanceToLine(((LineString) geometry).coordinates(), point) <= lineTolerance;
        } else if (geometry instanceof MultiLineString) {
            for (List<Point> line : ((MultiLineString) geometry).coordinates()) {
                if (distanceToLine(line, point) <= lineTolerance) return true;
            }
        } else if (geometry instanceof Polygon) {
            return inside(((Polygon) geometry).coordinates(), point);
        } else if (geometry instanceof MultiPolygon) {
            for (List<List<Point>> polygon : ((MultiPolygon) geometry).coordinates()) if (inside(polygon, point)) return true;
        } else if (geometry instanceof GeometryCollection) {
            for (Geometry g : ((GeometryCollection) geometry).geometries()) if (hits(g, point)) return true;
        }
        return false;
    }

    private PointF screen(Point point) {
        return projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
    }

    private double distanceToLine(List<Point> line, PointF p) {
        double best = Double.MAX_VALUE;
        for (int i = 0; i < line.size(); i++) {
            PointF a = screen(line.get(i));
            PointF b = i + 1 < line.size() ? screen(line.get(i + 1)) : a;
            double dx = b.x - a.x;
            double dy = b.y - a.y;
            double length = dx * dx + dy * dy;
            double t = length == 0 ? 0 : Math.max(0, Math.min(1, ((p.x - a.x) * dx + (p.y - a.y) * dy) / length));
            best = Math.min(best, Math.hypot(a.x + t * dx - p.x, a.y + t * dy - p.y));
        }
        return best;
    }

    /** Inside the outer ring and outside every hole. */
    private boolean inside(List<List<Point>> rings, PointF p) {
        for (int r = 0; r < rings.size(); r++) {
            boolean in = false;
            List<Point> ring = rings.get(r);
            for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
                PointF a = screen(ring.get(i));
                PointF b = screen(ring.get(j));
                if ((a.y > p.y) != (b.y > p.y) && p.x < (b.x - a.x) * (p.y - a.y) / (b.y - a.y) + a.x) in = !in;
            }
            if (in != (r == 0)) return false;
        }
        return !rings.isEmpty();
    }

    /* ---- drawing ---- */

    /** The listener is told the frame rate, from the time between this drawn frame and the one before. */
    public void setOnFpsChangedListener(OnFpsChangedListener listener) {
        fpsChangedListener = listener;
    }

    public void snapshot(SnapshotReadyCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mapView.draw(new Canvas(bitmap));
        handler.post(() -> callback.onSnapshotReady(bitmap));
    }

    /**
     * A plain picture of the map: a background, then each rendered layer's features, bottom layer first.
     */
    void draw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        if (fpsChangedListener != null && lastFrameMs > 0 && now > lastFrameMs) {
            fpsChangedListener.onFpsChanged(1000.0 / (now - lastFrameMs));
        }
        lastFrameMs = now;
        canvas.drawColor(Color.rgb(236, 232, 224));
        if (style == null) return;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float density = getDensity();
        for (Layer layer : style.getLayers()) {
            if (!isRendered(layer)) continue;
            for (Feature feature : style.getFeatures(layer)) {
                // The colour comes only from line or circle colour, so fill and symbol layers
                // paint dark gray instead of their style colours, and opacity and similar paint
                // properties are never applied, unlike the SDK.
                paint.setColor(color(layer));
                if (layer instanceof LineLayer) {
                    paint.setStyle(Paint.Style.STROKE);
                    Float width = ((LineLayer) layer).getLineWidth().getValue();
                    paint.setStrokeWidth((width != null ? width : 3f) * density);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                }
                drawGeometry(canvas, feature.geometry(), paint, style.getImage(nullToEmpty(style.getIconImage(layer, feature))), density);
            }
        }
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    private static int color(Layer layer) {
        PropertyValue<String> color = layer instanceof LineLayer ? ((LineLayer) layer).getLineColor()
                : layer instanceof CircleLayer ? ((CircleLayer) layer).getCircleColor() : null;
        Integer value = color == null ? null : color.getColorInt();
        return value != null ? value : Color.DKGRAY;
    }

    /**
     * A GeometryCollection falls through every branch and is not drawn at all, though queries can
     * still hit it.
     */
    private void drawGeometry(Canvas canvas, Geometry geometry, Paint paint, Bitmap icon, float density) {
        if (geometry instanceof Point) {
            PointF p = screen((Point) geometry);
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
            } else {
                // Without an icon each point becomes a 5 dp circle, whatever circle radius the
                // layer sets and even for a symbol layer, where the SDK would show no icon for a
                // missing image.
                canvas.drawCircle(p.x, p.y, 5 * density, paint);
            }
        } else if (geometry instanceof MultiPoint) {
            for (Point p : ((MultiPoint) geometry).coordinates()) drawGeometry(canvas, p, paint, icon, density);
        } else if (geometry instanceof LineString) {
            canvas.drawPath(path(((LineString) geometry).coordinates(), false), paint);
        } else if (geometry instanceof MultiLineString) {
            for (List<Point> line : ((MultiLineString) geometry).coordinates()) canvas.drawPath(path(line, false), paint);
        } else if (geometry instanceof Polygon) {
            // Each ring is filled on its own, so holes are painted over rather than left empty as
            // the SDK draws them.
            for (List<Point> ring : ((Polygon) geometry).coordinates()) canvas.drawPath(path(ring, true), paint);
        } else if (geometry instanceof MultiPolygon) {
            for (List<List<Point>> polygon : ((MultiPolygon) geometry).coordinates()) {
                for (List<Point> ring : polygon) canvas.drawPath(path(ring, true), paint);
            }
        }
    }

    private Path path(List<Point> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = screen(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
        }
        if (close) path.close();
        return path;
    }
}
