/*
 * Rounds the latitude and longitude of a LatLng to six decimal places using roundToDecimalPlaces,
 * and returns them in a new LatLng.
 */
package net.ixdavel.multiplatform.feedback.zendesk.transformer

import net.ixdavel.multiplatform.core.extensions.roundToDecimalPlaces
import net.ixdavel.multiplatform.core.model.LatLng

internal object ZendeskLatLngTransformer {

    private const val LAT_LNG_DECIMAL_PLACES = 6
    fun transform(latLng: LatLng): LatLng =
        latLng.run {
            LatLng(
                latitude = latitude.roundToDecimalPlaces(LAT_LNG_DECIMAL_PLACES),
                longitude = longitude.roundToDecimalPlaces(LAT_LNG_DECIMAL_PLACES),
            )
        }
}
