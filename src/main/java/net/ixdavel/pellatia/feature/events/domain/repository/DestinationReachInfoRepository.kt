/*
 * Declares a cached destination-reached lookup: refreshDestinationInfo starts a load,
 * getDestinationInfo reads the cached value, and registered listeners receive each successful
 * result.
 */
package net.ixdavel.pellatia.feature.events.domain.repository

import net.ixdavel.pellatia.feature.events.navigation.destination.DestinationReachedInfo

interface DestinationReachInfoRepository {
    fun getDestinationInfo(): DestinationReachedInfo?
    fun refreshDestinationInfo(eventId: String, roleId: String?, parkingAreaId: String)
    fun addDestinationInfoLoadedListener(listener: DestinationInfoLoadedListener)

    interface DestinationInfoLoadedListener {
        fun onLoaded(destinationReachedInfo: DestinationReachedInfo)
    }
}
