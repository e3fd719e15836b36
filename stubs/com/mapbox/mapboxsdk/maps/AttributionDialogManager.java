/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): shows where the map's style
 * comes from, as the attribution dialog does. */
package com.mapbox.mapboxsdk.maps;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.mapbox.mapboxsdk.style.sources.Source;

public class AttributionDialogManager implements View.OnClickListener {
    private final Context context;
    private final MapboxMap mapboxMap;

    public AttributionDialogManager(Context context, MapboxMap mapboxMap) {
        this.context = context;
        this.mapboxMap = mapboxMap;
    }

    @Override
    public void onClick(View view) {
        Style style = mapboxMap.getStyle();
        StringBuilder message = new StringBuilder(style != null ? style.getUrl() : "");
        if (style != null) {
            for (Source source : style.getSources()) message.append('\n').append(source.getId());
        }
        new AlertDialog.Builder(context)
                .setTitle("Map data")
                .setMessage(message.toString())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
