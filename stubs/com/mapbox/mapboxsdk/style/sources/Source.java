/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): a data source of the style,
 * addressed by its id. */
package com.mapbox.mapboxsdk.style.sources;

public abstract class Source {
    private final String id;

    protected Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
