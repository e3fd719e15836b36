/*
 * Android location helpers: one checks through the system LocationManager whether the GPS provider
 * is enabled, the other picks one of two fixed probe positions from a locale's country.
 */
package net.ixdavel.pellatia.core.location.utils

import android.content.Context
import android.location.LocationManager
import java.util.Locale
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.model.LatLng

object LocationUtils {

    @JvmStatic
    fun isGpsActivated(context: Context?): Boolean {
        // A null context, or a service that is not a LocationManager, gives false instead of
        // throwing.
        val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
    }

    @JvmStatic
    fun getCountryProbeByLocal(locale: Locale?): Location {
        // Fixed probe location chosen by the locale's country; UK locales get their own probe.
        return if (locale?.country == Locale.UK.country) {
            Location(
                latLng = LatLng(latitude = 53.5500, longitude = -2.4333)
            )
        } else {
            // A null locale also lands here, since its null country never equals the UK country
            // code.
            Location(
                latLng = LatLng(latitude = 51.5167, longitude = 9.9167)
            )
        }
    }
}
