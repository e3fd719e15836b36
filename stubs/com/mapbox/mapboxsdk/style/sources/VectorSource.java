/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): a source of vector tiles.
 * The stand-in fetches no tiles, so its layers show and answer no features. */
package com.mapbox.mapboxsdk.style.sources;

public class VectorSource extends Source {
    private final TileSet tileSet;

    public VectorSource(String id, TileSet tileSet) {
        super(id);
        this.tileSet = tileSet;
    }
}
