/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): a style layer, which draws
 * the features of one source with the properties set on it. The stand-in keeps what is set: properties,
 * filter, zoom range and source. */
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Layer {
    private final String id;
    private final String sourceId;
    private final Map<String, PropertyValue<?>> properties = new LinkedHashMap<>();
    private String sourceLayer = "";
    private Expression filter;
    private float minZoom = 0f;
    private float maxZoom = Float.POSITIVE_INFINITY;

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    public String getId() {
        return id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceLayer() {
        return sourceLayer;
    }

    public void setSourceLayer(String sourceLayer) {
        this.sourceLayer = sourceLayer;
    }

    public Expression getFilter() {
        return filter;
    }

    public void setFilter(Expression filter) {
        this.filter = filter;
    }

    public float getMinZoom() {
        return minZoom;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setProperties(PropertyValue<?>... properties) {
        for (PropertyValue<?> property : properties) {
            this.properties.put(property.getName(), property);
        }
    }

    public Collection<PropertyValue<?>> getProperties() {
        return Collections.unmodifiableCollection(properties.values());
    }

    /**
     * "visible" unless set otherwise.
     */
    public PropertyValue<String> getVisibility() {
        PropertyValue<String> visibility = getProperty("visibility");
        return visibility.isNull() ? new PropertyValue<>("visibility", Property.VISIBLE) : visibility;
    }

    @SuppressWarnings("unchecked")
    protected <T> PropertyValue<T> getProperty(String name) {
        PropertyValue<?> property = properties.get(name);
        // An unset property gives a PropertyValue holding null here. The SDK instead reads the
        // property back from the renderer and reports the style's default value.
        return property != null ? (PropertyValue<T>) property : new PropertyValue<>(name, null);
    }
}
