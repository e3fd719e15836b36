/*
 * Shows the logo icon as a bitmap map widget, by default in the bottom-left corner with margins of
 * 20 on each axis.
 */
package com.mapbox.maps.extension.androidauto.widgets

import android.content.Context
import android.graphics.BitmapFactory

import com.mapbox.maps.renderer.widget.BitmapWidget
import com.mapbox.maps.renderer.widget.WidgetPosition

/**
 * The icon is decoded from the drawable once, at construction, and passed to BitmapWidget.
 */
class LogoWidget(
    context: Context,
    position: WidgetPosition = WidgetPosition(
        WidgetPosition.Horizontal.LEFT,
        WidgetPosition.Vertical.BOTTOM
    ),
    marginX: Float = 20f,
    marginY: Float = 20f
) : BitmapWidget(
    BitmapFactory.decodeResource(context.resources, R.drawable.mapbox_logo_icon),
    position,
    marginX,
    marginY
)
