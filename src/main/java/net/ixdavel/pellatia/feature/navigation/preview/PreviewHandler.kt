package net.ixdavel.pellatia.feature.navigation.preview

import java.util.Locale

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig

/**
 * Listeners registered here receive each Preview through onShowPreview.
 */
interface PreviewHandler {
    fun addPreviewListener(previewListener: PreviewListener)
    fun removePreviewListener(previewListener: PreviewListener)

    /**
     * Shows a preview for a route from the current position and to the destination
     *
     * @param destination     the destination
     * @param vehicleConfig   the vehicle config used for the route
     */
    fun showPreview(
        destination: Routable,
        vehicleConfig: VehicleConfig? = null
    )

    /**
     * Routes from the given start location, or from the current position when it is null, to a
     * single destination.
     */
    fun showPreview(
        startLocation: Preview.StartLocation?,
        destination: Routable
    )

    /**
     * Shows a preview for a route
     *
     * @param startLocation the start location for the route, the current position when null
     * @param stops         the stops on the route.
     */
    fun showPreview(
        startLocation: Preview.StartLocation?,
        stops: List<Routable>
    )

    interface PreviewListener {
        fun onShowPreview(preview: Preview)
    }

    /**
     * Routable for a bare coordinate that has no street data.
     */
    open class ReverseGeoCodeRoutable(override val latLng: LatLng) : Routable {
        /**
         * Uses default Double formatting, so the id keeps full precision, while the label does
         * not.
         */
        override val id: String
            get() = "${latLng.latitude}:${latLng.longitude}"

        /**
         * Locale.US keeps "." as the decimal separator on every device. 52.5 and 13.4 give
         * "52.50000;13.40000".
         */
        override val label: String
            get() = String.format(
                Locale.US,
                "%.5f;%.5f",
                latLng.latitude,
                latLng.longitude
            )

        /**
         * Always null, since only a coordinate is known.
         */
        override val destinationStreetName: String?
            get() = null
    }
}
