/*
 * Shows the compass icon as a bitmap map widget, by default in the top-right corner with margins
 * of 20 on each axis.
 */
package com.mapbox.maps.extension.androidauto.widgets

import android.content.Context
import android.graphics.BitmapFactory

import com.mapbox.maps.renderer.widget.BitmapWidget
import com.mapbox.maps.renderer.widget.WidgetPosition

/**
 * The icon is decoded from the drawable once, at construction, and passed to BitmapWidget.
 */
class CompassWidget(
    context: Context,
    position: WidgetPosition = WidgetPosition(
        WidgetPosition.Horizontal.RIGHT,
        WidgetPosition.Vertical.TOP
    ),
    marginX: Float = 20f,
    marginY: Float = 20f
) : BitmapWidget(
    BitmapFactory.decodeResource(context.resources, R.drawable.mapbox_compass_icon),
    position,
    marginX,
    marginY
)
