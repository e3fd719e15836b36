/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): the tile URLs and zoom range
 * of a vector source. */
package com.mapbox.mapboxsdk.style.sources;

public class TileSet {
    private final String tilejson;
    private final String[] tiles;
    private Float minZoom;
    private Float maxZoom;

    public TileSet(String tilejson, String... tiles) {
        this.tilejson = tilejson;
        this.tiles = tiles;
    }

    public String[] getTiles() {
        return tiles;
    }

    public Float getMinZoom() {
        return minZoom;
    }

    public void setMinZoom(Float minZoom) {
        this.minZoom = minZoom;
    }

    public Float getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(Float maxZoom) {
        this.maxZoom = maxZoom;
    }
}
