/*
 * Defines how a route preview is requested and reported: callers pass a start location and stops,
 * or just a destination, and the listener receives the resulting Preview.
 */
package net.ixdavel.pellatia.navigation.preview

import java.util.Locale

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable

interface PreviewHandler {
    var previewListener: PreviewListener?
    fun showPreview(destination: Routable)
    fun showPreview(startLocation: Preview.StartLocation, stops: List<Routable>)
    fun showPreview(startLocation: Preview.StartLocation, destination: Routable)

    interface PreviewListener {
        fun onShowPreview(preview: Preview)
    }

    open class ReverseGeoCodeRoutable(override val latLng: LatLng): Routable {
        /**
         * The id is built from the raw coordinates joined by a colon.
         */
        override val id = "${latLng.latitude}:${latLng.longitude}"
        /**
         * Uses Locale.US so the decimal separator is always a dot. With five decimals, latitude
         * 52.1 yields "52.10000" before the semicolon.
         */
        override val label = String.format(Locale.US, "%.5f;%.5f", latLng.latitude, latLng.longitude)
        override val destinationStreetName: String? = null
    }
}
