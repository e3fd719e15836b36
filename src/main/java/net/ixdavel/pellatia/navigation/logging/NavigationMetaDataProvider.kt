/*
 * Builds a grouped "Navigation" metadata block for the logger. It does this only while the
 * navigation SDK has a navigation state; otherwise getMetaData returns null. The block holds the
 * session id, remaining distance and time from route progress, and travelled distance and time
 * from the statistics handler. It also holds a nested destination map and the last known position
 * as latitude/longitude pairs. Each optional part is skipped when its source is null, but the
 * "Destination" key is always written, so a minimal block has the session id and an empty
 * destination map.
 */
package net.ixdavel.pellatia.navigation.logging

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.pellatia.core.logger.meta.MetaData
import net.ixdavel.pellatia.core.logger.meta.MetaDataProvider
import net.ixdavel.pellatia.navigation.statistics.NavigationStatisticsHandler

class NavigationMetaDataProvider(
    private val navigationSdk: NavigationSdk,
    private val navigationStatisticsHandler: NavigationStatisticsHandler
) : MetaDataProvider {

    override fun getMetaData(): MetaData? {
        return navigationSdk.navigationState?.let { navigationState ->
            compileMetaData(navigationState)
        }
    }

    private fun compileMetaData(
        navigationState: NavigationState
    ): MetaData {
        val metaData = MetaData("Navigation")
        metaData.isGrouped = true
        metaData.put("SessionId", navigationState.sessionId)

        // Distance is stored as whole meters via toInt, and time as whole minutes.
        navigationState.routeProgress?.let { routeProgress ->
            metaData.put(
                "RemainingDistanceMeters",
                routeProgress.remainingDistance.meters().toInt()
            )
            metaData.put(
                "RemainingTravelTimeMinutes",
                routeProgress.remainingTravelTime.wholeMinutes()
            )
        }

        // Exceptions from the statistics handler are logged and swallowed so the rest of the block
        // is still built. If reading traveledTime throws, a distance already put stays in the
        // block.
        try {
            navigationStatisticsHandler.traveledDistance?.let { distance ->
                metaData.put("TraveledDistanceMeters", distance.meters().toInt())
            }
            navigationStatisticsHandler.traveledTime?.let { duration ->
                metaData.put("TraveledTimeMinutes", duration.wholeMinutes())
            }
        } catch (e: Exception) {
            GMLog.e(e.toString())
        }

        // A new map is passed on each call, so destination entries never carry over between calls.
        attachDestinationInfo(metaData, navigationState, mutableMapOf())

        navigationSdk.location?.let { lastKnownPosition ->
            metaData.put(
                "LastKnownPosition",
                LocationDto(
                    lastKnownPosition.latLng.latitude,
                    lastKnownPosition.latLng.longitude
                )
            )
        }

        return metaData
    }

    private fun attachDestinationInfo(
        metaData: MetaData,
        navigationState: NavigationState,
        destinationMetaData: MutableMap<String, Any>
    ) {
        try {
            navigationState.route?.let { route ->
                route.destination?.let { destination ->
                    destinationMetaData["Id"] = destination.id
                    destination.destinationStreetName?.let {
                        destinationMetaData["StreetName"] = it
                    }
                    destinationMetaData["Label"] = destination.label
                    destinationMetaData["Location"] = LocationDto(
                        destination.latLng.latitude,
                        destination.latLng.longitude
                    )
                }
            }
        } catch (e: Exception) {
            GMLog.e(e)
        } finally {
            // Runs in finally, so "Destination" is set even when there is no route or destination,
            // or when an exception stopped the map partway.
            metaData.put("Destination", destinationMetaData)
        }
    }

    /**
     * Latitude and longitude copied into a small private pair for the position and destination
     * entries.
     */
    private data class LocationDto(
        val latitude: Double,
        val longitude: Double
    )
}
