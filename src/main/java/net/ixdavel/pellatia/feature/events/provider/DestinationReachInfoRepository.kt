/*
 * Defines a store of destination-reached info: callers request a refresh for an event, role and
 * parking area, then read the cached value or receive it through listeners.
 */
package net.ixdavel.pellatia.feature.events.provider

import net.ixdavel.pellatia.feature.events.navigation.destination.DestinationReachedInfo

interface DestinationReachInfoRepository {

    interface DestinationInfoLoadedListener {
        fun onLoaded(destinationReachedInfo: DestinationReachedInfo)
    }

    val destinationInfo: DestinationReachedInfo?
    fun refreshDestinationInfo(eventId: String, roleId: String?, parkingAreaId: String)
    fun addDestinationInfoLoadedListener(listener: DestinationInfoLoadedListener)
}
