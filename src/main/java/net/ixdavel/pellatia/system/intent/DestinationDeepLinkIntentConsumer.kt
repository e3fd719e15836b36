/*
 * Turns a deep link whose URI path is exactly "/destination" into a single-destination preview.
 * canConsume checks the path and that the latitude and longitude query parameters both parse as
 * numbers. consume parses them again, adds an optional label and vehicle type, posts an analytics
 * event and starts the preview. The class holds no state, so consume does not rely on canConsume
 * having run first.
 */
package net.ixdavel.pellatia.system.intent

import android.app.Activity
import android.content.Intent
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.model.RoutableFactory
import net.ixdavel.multiplatform.navigation.vehicle.VehicleConfig
import net.ixdavel.pellatia.core.common.intent.IntentConsumer
import net.ixdavel.pellatia.feature.preview.domain.usecase.StartPreviewUseCase

class DestinationDeepLinkIntentConsumer(
    private val startPreviewUseCase: StartPreviewUseCase
) : IntentConsumer {

    /**
     * A link with the right path but, say, latitude "abc" is rejected here, leaving the intent
     * free for another consumer.
     */
    override fun canConsume(intent: Intent): Boolean =
        isValid(intent) && parseDestination(intent) != null

    override fun consume(activity: Activity, intent: Intent): Boolean {
        // Parsed again rather than cached, because nothing is kept between canConsume and consume.
        val destination = parseDestination(intent) ?: return false
        // A missing or unrecognised vehicleType gives null, which is passed on; the preview still
        // starts.
        val vehicleConfig = parseVehicleConfiguration(intent)
        GMAnalytics.postEvent("Destination deep link used")
        startPreviewUseCase.startSingleDestinationPreview(destination, vehicleConfig = vehicleConfig)
        return true
    }

    /**
     * Exact comparison, so "/destination/" or "/destinations" fail, and an intent with no data URI
     * gives null, which also fails.
     */
    private fun isValid(intent: Intent): Boolean = intent.data?.path == PATH

    private fun parseDestination(intent: Intent): Routable? {
        val latLng = parseLatLng(intent) ?: return null
        val label = parseLabel(intent)

        // An empty "label=" is non-null, so it still takes the labelled factory call.
        return if (label != null) {
            RoutableFactory.create(latLng, label)
        } else {
            RoutableFactory.create(latLng)
        }
    }

    private fun parseLatLng(intent: Intent): LatLng? {
        // Each coordinate becomes null when it is absent, empty or not a number, and either one
        // being null drops the whole result. Out-of-range values such as latitude=200 are not
        // checked.
        val latitude = intent.data?.getQueryParameter(QUERY_PARAMETER_LATITUDE_KEY)
            ?.takeIf { it.isNotEmpty() }?.toDoubleOrNull()
        val longitude = intent.data?.getQueryParameter(QUERY_PARAMETER_LONGITUDE_KEY)
            ?.takeIf { it.isNotEmpty() }?.toDoubleOrNull()
        return if (latitude != null && longitude != null) LatLng(latitude, longitude) else null
    }

    private fun parseLabel(intent: Intent): String? =
        intent.data?.getQueryParameter(QUERY_PARAMETER_LABEL_KEY)

    private fun parseVehicleConfiguration(intent: Intent): VehicleConfig? {
        val vehicleType: String = intent.data
            ?.getQueryParameter(QUERY_PARAMETER_VEHICLE_TYPE_KEY) ?: return null

        // Each template's name is compared exactly, so casing must match; any other value is
        // logged and yields null.
        return when {
            vehicleType == VehicleConfig.Templates.CAR.name -> VehicleConfig.Templates.CAR
            vehicleType == VehicleConfig.Templates.CAMPERVAN.name -> VehicleConfig.Templates.CAMPERVAN
            vehicleType == VehicleConfig.Templates.BICYCLE.name -> VehicleConfig.Templates.BICYCLE
            vehicleType == VehicleConfig.Templates.PEDESTRIAN.name -> VehicleConfig.Templates.PEDESTRIAN
            vehicleType == VehicleConfig.Templates.TRUCK.name -> VehicleConfig.Templates.TRUCK
            vehicleType == VehicleConfig.Templates.BUS.name -> VehicleConfig.Templates.BUS
            else -> {
                GMLog.e("Unknown vehicle type: $vehicleType")
                null
            }
        }
    }

    companion object {
        private const val QUERY_PARAMETER_LATITUDE_KEY = "latitude"
        private const val QUERY_PARAMETER_LONGITUDE_KEY = "longitude"
        private const val QUERY_PARAMETER_LABEL_KEY = "label"
        private const val QUERY_PARAMETER_VEHICLE_TYPE_KEY = "vehicleType"
        private const val PATH = "/destination"
    }
}
