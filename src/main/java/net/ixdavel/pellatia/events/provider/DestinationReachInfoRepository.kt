package net.ixdavel.pellatia.events.provider

import net.ixdavel.pellatia.events.navigation.destination.DestinationReachedInfo

interface DestinationReachInfoRepository {


    fun addDestinationInfoLoadedListener(listener: DestinationInfoLoadedListener)


    fun getDestinationInfoLoadedListener(): List<DestinationInfoLoadedListener>


    /**
     * Null while no load for this event and parking area has finished yet.
     */
    fun getDestinationInfo(eventId: String, parkingAreaId: String): DestinationReachedInfo?


    interface DestinationInfoLoadedListener {


        fun onLoaded(destinationReachedInfo: DestinationReachedInfo)


        fun onFailed(e: Exception)
    }
}
