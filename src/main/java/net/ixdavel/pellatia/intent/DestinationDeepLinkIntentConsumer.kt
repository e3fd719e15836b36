/*
 * Turns an intent whose URI path is exactly /destination into a route preview. canConsume and
 * consume each run parseDestination, so the query is parsed twice, and consume then adds the
 * optional vehicle type before handing both to the PreviewHandler. A destination needs a numeric
 * latitude and longitude. With a label it becomes a RoutableFactory routable, and without one a
 * ReverseGeoCodeRoutable built from the coordinates alone.
 */
package net.ixdavel.pellatia.intent

import android.app.Activity
import android.content.Intent

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.pellatia.core.common.intent.IntentConsumer
import net.ixdavel.pellatia.feature.navigation.preview.PreviewHandler

/**
 * Handles deep links with the path /destination and the query parameters
 * latitude, longitude, label and vehicleType.
 */
class DestinationDeepLinkIntentConsumer(private val previewHandler: PreviewHandler) : IntentConsumer {

    companion object {
        private const val PATH = "/destination"

        private const val QUERY_PARAMETER_LATITUDE_KEY = "latitude"
        private const val QUERY_PARAMETER_LONGITUDE_KEY = "longitude"
        private const val QUERY_PARAMETER_LABEL_KEY = "label"
        private const val QUERY_PARAMETER_VEHICLE_TYPE_KEY = "vehicleType"
    }

    override fun canConsume(intent: Intent): Boolean {
        // The path check runs first, so unrelated links are never parsed. A link with the right
        // path but missing or non-numeric coordinates is rejected here.
        return isValid(intent) && parseDestination(intent) != null
    }

    override fun consume(activity: Activity, intent: Intent): Boolean {
        // Parsed again rather than reused from canConsume, so consume returns false by itself when
        // the coordinates are missing.
        val destination = parseDestination(intent) ?: return false
        // Null when vehicleType is absent or unknown, and the preview is still shown in that case.
        val vehicleConfig = parseVehicleConfiguration(intent)

        GMAnalytics.postEvent("Destination deep link used")
        previewHandler.showPreview(destination, vehicleConfig)

        return true
    }

    private fun isValid(intent: Intent): Boolean {
        // Compares the whole path, so /destination/ or /app/destination does not match, and an
        // intent without data is rejected.
        return intent.data?.path == PATH
    }

    private fun parseDestination(intent: Intent): Routable? {
        val latLng = parseLatLng(intent) ?: return null
        val label = parseLabel(intent)

        // A present but empty label (label=) is not null, so it still goes through RoutableFactory
        // instead of reverse geocoding.
        label?.run {
            return RoutableFactory.create(latLng, label)
        }

        return PreviewHandler.ReverseGeoCodeRoutable(latLng)
    }

    private fun parseLatLng(intent: Intent): LatLng? {
        // Empty and non-numeric values both become null. For example, latitude=abc drops the whole
        // destination.
        val latitude = intent.data?.getQueryParameter(QUERY_PARAMETER_LATITUDE_KEY)
                ?.takeIf { it.isNotEmpty() }
                ?.toDoubleOrNull()
        val longitude = intent.data?.getQueryParameter(QUERY_PARAMETER_LONGITUDE_KEY)
                ?.takeIf { it.isNotEmpty() }
                ?.toDoubleOrNull()

        if (latitude == null || longitude == null) {
            return null
        }

        return LatLng(latitude, longitude)
    }

    private fun parseLabel(intent: Intent): String? {
        // getQueryParameter returns the decoded value, so label=Main%20Street yields Main Street.
        return intent.data?.getQueryParameter(QUERY_PARAMETER_LABEL_KEY)
    }

    private fun parseVehicleConfiguration(intent: Intent): VehicleConfig? {
        val vehicleType = intent.data?.getQueryParameter(QUERY_PARAMETER_VEHICLE_TYPE_KEY) ?: return null

        // Matching is exact string equality with each template's name, so any other spelling or
        // case logs an error and yields null.
        return when (vehicleType) {
            VehicleConfig.Templates.CAR.name -> VehicleConfig.Templates.CAR
            VehicleConfig.Templates.BICYCLE.name -> VehicleConfig.Templates.BICYCLE
            VehicleConfig.Templates.PEDESTRIAN.name -> VehicleConfig.Templates.PEDESTRIAN
            VehicleConfig.Templates.TRUCK.name -> VehicleConfig.Templates.TRUCK
            VehicleConfig.Templates.BUS.name -> VehicleConfig.Templates.BUS
            else -> {
                GMLog.e("Unknown vehicle type: $vehicleType")
                null
            }
        }
    }
}
