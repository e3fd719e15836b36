/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): a loaded map style, which
 * keeps the sources, layers (bottom to top) and images the project adds. It fetches nothing from its URL.
 * Like a renderer, it asks for an image that a symbol layer names and the style lacks, once per name. */
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Duplicate layer or source ids raise IllegalStateException here, where the SDK throws its own
 * CannotAddLayerException and CannotAddSourceException.
 */
public class Style {
    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    interface ImageMissingListener {
        void onStyleImageMissing(String id);
    }

    private final String url;
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private final Set<String> requestedImages = new HashSet<>();
    private final MapboxMap map;
    private final ImageMissingListener imageMissingListener;
    private boolean fullyLoaded;

    Style(String url, MapboxMap map, ImageMissingListener imageMissingListener) {
        this.url = url;
        this.map = map;
        this.imageMissingListener = imageMissingListener;
    }

    void setLoaded() {
        fullyLoaded = true;
    }

    public String getUrl() {
        return url;
    }

    /* ---- layers ---- */

    public List<Layer> getLayers() {
        return Collections.unmodifiableList(new ArrayList<>(layers));
    }

    public Layer getLayer(String id) {
        int index = indexOfLayer(id);
        return index < 0 ? null : layers.get(index);
    }

    public void addLayer(Layer layer) {
        addLayerAt(layer, layers.size());
    }

    /**
     * Without a layer of that id the new layer goes on top.
     */
    public void addLayerBelow(Layer layer, String below) {
        int index = indexOfLayer(below);
        addLayerAt(layer, index < 0 ? layers.size() : index);
    }

    /**
     * Without a layer of that id the new layer goes on top.
     */
    public void addLayerAbove(Layer layer, String above) {
        int index = indexOfLayer(above);
        addLayerAt(layer, index < 0 ? layers.size() : index + 1);
    }

    /**
     * Index 0 is the bottom layer; an index past the top puts the layer on top.
     */
    public void addLayerAt(Layer layer, int index) {
        if (indexOfLayer(layer.getId()) >= 0) {
            throw new IllegalStateException("Layer " + layer.getId() + " already exists");
        }
        layers.add(Math.max(0, Math.min(index, layers.size())), layer);
        requestMissingImages(layer);
        map.invalidate();
    }

    public boolean removeLayer(String id) {
        int index = indexOfLayer(id);
        if (index < 0) return false;
        layers.remove(index);
        map.invalidate();
        return true;
    }

    private int indexOfLayer(String id) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).getId().equals(id)) return i;
        }
        return -1;
    }

    /* ---- sources ---- */

    public List<Source> getSources() {
        return Collections.unmodifiableList(new ArrayList<>(sources.values()));
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    public void addSource(Source source) {
        if (sources.containsKey(source.getId())) {
            throw new IllegalStateException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
        if (source instanceof GeoJsonSource) {
            ((GeoJsonSource) source).setOnDataChanged(() -> {
                for (Layer layer : getLayers()) {
                    if (source.getId().equals(layer.getSourceId())) requestMissingImages(layer);
                }
                map.invalidate();
            });
        }
    }

    public boolean removeSource(String id) {
        Source source = sources.remove(id);
        if (source instanceof GeoJsonSource) {
            ((GeoJsonSource) source).setOnDataChanged(null);
        }
        map.invalidate();
        return source != null;
    }

    /**
     * The features of a layer's GeoJSON source that pass its filter; none for other sources.
     */
    List<Feature> getFeatures(Layer layer) {
        // Any source other than a GeoJsonSource yields no features here, so layers over vector or
        // raster sources draw nothing and match no query, unlike the SDK.
        Source source = sources.get(layer.getSourceId());
        List<Feature> result = new ArrayList<>();
        if (source instanceof GeoJsonSource) {
            double zoom = map.getCameraPosition().zoom;
            for (Feature feature : ((GeoJsonSource) source).getFeatures()) {
                Object pass = layer.getFilter() == null ? Boolean.TRUE : layer.getFilter().evaluate(feature, zoom);
                if (!Boolean.FALSE.equals(pass)) result.add(feature);
            }
        }
        return result;
    }

    /* ---- images ---- */

    public void addImage(String name, Bitmap image) {
        images.put(name, image);
        requestedImages.remove(name);
        map.invalidate();
    }

    public void addImage(String name, Drawable drawable) {
        addImage(name, toBitmap(drawable));
    }

    public Bitmap getImage(String name) {
        return images.get(name);
    }

    public void removeImage(String name) {
        images.remove(name);
        requestedImages.remove(name);
        map.invalidate();
    }

    /**
     * The image name a symbol layer gives a feature, or null.
     */
    String getIconImage(Layer layer, Feature feature) {
        if (!(layer instanceof SymbolLayer)) return null;
        PropertyValue<String> iconImage = ((SymbolLayer) layer).getIconImage();
        Object name = iconImage.isExpression()
                ? iconImage.getExpression().evaluate(feature, map.getCameraPosition().zoom)
                : iconImage.getValue();
        return name == null || name.toString().isEmpty() ? null : name.toString();
    }

    private void requestMissingImages(Layer layer) {
        if (!fullyLoaded || !(layer instanceof SymbolLayer)) return;
        for (Feature feature : getFeatures(layer)) {
            String name = getIconImage(layer, feature);
            if (name != null && !images.containsKey(name) && requestedImages.add(name)) {
                imageMissingListener.onStyleImageMissing(name);
            }
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
