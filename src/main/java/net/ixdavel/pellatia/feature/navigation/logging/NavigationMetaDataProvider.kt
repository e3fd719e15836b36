/*
 * Builds a grouped "Navigation" metadata snapshot from the navigation SDK and the statistics
 * handler whenever the logger asks for metadata. getMetaData returns null while the SDK has no
 * navigation state. Otherwise compileMetaData collects the session id, route progress, travel
 * statistics, destination details and last known position. Statistics and destination lookups
 * catch their own exceptions, so one failure does not drop the other entries.
 */
package net.ixdavel.pellatia.feature.navigation.logging

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.pellatia.core.logger.meta.MetaData
import net.ixdavel.pellatia.core.logger.meta.MetaDataProvider
import net.ixdavel.pellatia.feature.navigation.statistics.NavigationStatisticsHandler

class NavigationMetaDataProvider (private val navigationSdk: NavigationSdk,
private val navigationStatisticsHandler: NavigationStatisticsHandler): MetaDataProvider {

    /**
     * With no active navigation state no "Navigation" group is produced at all.
     */
    override fun getMetaData(): MetaData? {
        val navigationState = navigationSdk.navigationState
        return if (navigationState != null) compileMetaData(navigationState) else null
    }

    private fun compileMetaData(navigationState: NavigationState): MetaData {
        val data = MetaData("Navigation")

        data.isGrouped = true
        data.put("SessionId", navigationState.sessionId)

        // route progress
        if (navigationState.routeProgress != null) {
            // Distance is truncated to whole meters by toInt, so 1234.9 m is logged as 1234.
            data.put("RemainingDistanceMeters", navigationState.routeProgress!!.remainingDistance.inMeters().toInt())
            data.put("RemainingTravelTimeMinutes", navigationState.routeProgress!!.remainingTravelTime.inWholeMinutes())
        }

        // navigation statistics
        try {
            // Any exception while reading the statistics is logged and swallowed, and compiling
            // continues with the destination and position entries.
            if (navigationStatisticsHandler.traveledDistance != null) {
                data.put("TraveledDistanceMeters", navigationStatisticsHandler.traveledDistance!!.inMeters().toInt())
            }
            if (navigationStatisticsHandler.traveledTime != null) {
                data.put("TraveledTimeMinutes", navigationStatisticsHandler.traveledTime!!.inWholeMinutes())
            }
        } catch (e: Exception) {
            GMLog.e(e.toString())
        }

        // wanted destination info
        val destinationData: MutableMap<String, Any> = mutableMapOf()
        // The map stays empty when the route or its destination is null, and is still attached
        // under "Destination".
        attachDestinationInfo(data, navigationState, destinationData)

        // position info
        navigationSdk.location?.let { location ->
            data.put(
                "LastKnownPosition",
                LocationDto(location.latLng.latitude, location.latLng.longitude)
            )

        }

        return data
    }

    private fun attachDestinationInfo(
        metaData: MetaData,
        navigationState: NavigationState,
        destinationMetaData: MutableMap<String, Any>
    ) {
        try {
            navigationState.route?.destination?.let { destination ->
                destinationMetaData["Id"] = destination.id
                destination.destinationStreetName?.let { destinationMetaData["StreetName"] = it }
                destinationMetaData["Label"] = destination.label
                destinationMetaData["Location"] = LocationDto(
                    destination.latLng.latitude,
                    destination.latLng.longitude
                )
            }
        } catch (e: Exception) {
            GMLog.e(e)
        } finally {
            // Running this in finally attaches "Destination" even when reading the destination
            // throws, holding whatever entries were set before the failure.
            metaData.put("Destination", destinationMetaData)
        }
    }

    /**
     * Latitude and longitude pair used as the value for both the last known position and the
     * destination location.
     */
    private data class LocationDto(
        val latitude: Double,
        val longitude: Double
    )
}
