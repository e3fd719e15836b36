/*
 * Small map helpers for converting density-independent pixels and building a curved line between
 * two points.
 */
package net.ixdavel.pellatia.core.map.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.pellatia.core.map.utils.bezier.BezierCurve;

public class MapUtils {

    /**
     * 16 dp at a density of 2.0 gives 32 px.
     */
    public static float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static List<LatLng> createBezierCurve(LatLng from, LatLng to) {
        List<LatLng> latLngList = BezierCurve.createBezierCurve(
                from,
                to,
                0.4f,
                12);
        // Copies each point into a new LatLng, so the returned list shares no point objects with
        // the list the curve builder returned.
        List<LatLng> copiedLatLngList = new ArrayList<>();
        for (LatLng latLng : latLngList) {
            copiedLatLngList.add(new LatLng(
                    latLng.getLatitude(),
                    latLng.getLongitude()));
        }
        return copiedLatLngList;
    }
}
