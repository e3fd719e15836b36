/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): a source of GeoJSON
 * features that keeps the features last set on it. */
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoJsonSource extends Source {
    private final GeoJsonOptions options;
    private List<Feature> features = Collections.emptyList();
    private Runnable onDataChanged;

    public GeoJsonSource(String id) {
        this(id, (GeoJsonOptions) null);
    }

    public GeoJsonSource(String id, GeoJsonOptions options) {
        super(id);
        this.options = options != null ? options : new GeoJsonOptions();
    }

    public void setGeoJson(FeatureCollection featureCollection) {
        List<Feature> list = featureCollection == null || featureCollection.features() == null
                ? Collections.emptyList() : featureCollection.features();
        features = Collections.unmodifiableList(new ArrayList<>(list));
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    /**
     * The features last set, in their order.
     */
    public List<Feature> getFeatures() {
        return features;
    }

    /**
     * Told when new data is set; the style uses it to look for images its layers lack.
     */
    public void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }
}
