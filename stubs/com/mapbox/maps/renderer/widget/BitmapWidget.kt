/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): a bitmap drawn over the map at a
 * position and margin. */
package com.mapbox.maps.renderer.widget

import android.graphics.Bitmap

open class BitmapWidget(
    val bitmap: Bitmap,
    val position: WidgetPosition,
    val marginX: Float,
    val marginY: Float
)
