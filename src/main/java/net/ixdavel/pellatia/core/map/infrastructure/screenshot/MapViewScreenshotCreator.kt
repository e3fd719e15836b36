/*
 * Asks the provider's current map view for a screenshot and hands the resulting bitmap to the
 * callback, reporting null when no map view exists.
 */
package net.ixdavel.pellatia.core.map.infrastructure.screenshot

import net.ixdavel.pellatia.core.map.infrastructure.MapViewProvider

class MapViewScreenshotCreator(val mapViewProvider: MapViewProvider) :
    ScreenshotCreator {

    override fun createScreenshot(callback: ScreenshotCreator.Callback) {
        val mapView = mapViewProvider.mapView

        if (mapView != null) {
            mapView.requestScreenshot {
                callback.onDone(it)
            }
        } else {
            // With no map view, the callback still fires, so callers are never left waiting.
            callback.onDone(null)
        }
    }
}
