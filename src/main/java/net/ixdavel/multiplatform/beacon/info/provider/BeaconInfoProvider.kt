/*
 * Defines an asynchronous lookup of beacons near a position, optionally narrowed by an id, whose
 * outcome comes back through a success or failure callback.
 */
package net.ixdavel.multiplatform.beacon.info.provider

import net.ixdavel.multiplatform.beacon.model.BeaconInfo
import net.ixdavel.multiplatform.core.Freezable
import net.ixdavel.multiplatform.core.model.LatLng

interface BeaconInfoProvider {

    fun getBeaconsAsync(beaconInfoRequest: BeaconInfoRequest, callback: BeaconInfoRequestCallback)

    /**
     * Frozen as soon as it is built, so one request can be passed on to retries unchanged.
     */
    data class BeaconInfoRequest(
        val id: String?,
        val latLng: LatLng
    ) : Freezable() {
        init {
            freezeObject()
        }
    }

    interface BeaconInfoRequestCallback {
        fun onSuccess(beaconInfo: List<BeaconInfo>)
        fun onFailed(exception: Exception)
    }
}
