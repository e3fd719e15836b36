package net.ixdavel.pellatia.events.provider

import net.ixdavel.pellatia.events.navigation.destination.DestinationReachedInfo

interface DestinationReachInfoRepository {


    fun addDestinationInfoLoadedListener(listener: DestinationInfoLoadedListener)


    fun getDestinationInfoLoadedListener(): List<DestinationInfoLoadedListener>


    /**
     * The return type is non-null, so an implementation cannot report a missing entry with null.
     */
    fun getDestinationInfo(eventId: String, parkingAreaId: String): DestinationReachedInfo


    interface DestinationInfoLoadedListener {


        fun onLoaded(destinationReachedInfo: DestinationReachedInfo)


        fun onFailed(e: Exception)
    }
}
