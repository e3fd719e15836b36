/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): the SDK's entry point,
 * which here only keeps the application context. Written from this project's callers. */
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static Mapbox instance;
    private final Context context;

    private Mapbox(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken, WellKnownTileServer tileServer) {
        if (instance == null) {
            instance = new Mapbox(context);
        }
        return instance;
    }

    public static Context getApplicationContext() {
        return instance == null ? null : instance.context;
    }
}
