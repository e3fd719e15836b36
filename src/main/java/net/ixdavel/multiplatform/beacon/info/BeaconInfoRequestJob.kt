package net.ixdavel.multiplatform.beacon.info

import net.ixdavel.multiplatform.beacon.info.provider.BeaconInfoProvider
import net.ixdavel.multiplatform.beacon.model.BeaconInfo
import net.ixdavel.multiplatform.core.concurrency.MainThread
import net.ixdavel.multiplatform.core.logging.GMLog

/**
 * One request to the beacon info provider. The provider may answer on any thread; the listener is
 * always told on the main thread, with the request on failure so that it can be sent again.
 */
class BeaconInfoRequestJob(
    private val beaconInfoProvider: BeaconInfoProvider,
    private val beaconInfoRequest: BeaconInfoProvider.BeaconInfoRequest,
    private val listener: Listener,
) {

    interface Listener {
        fun onSuccess(beaconInfo: List<BeaconInfo>)
        fun onFailed(beaconInfoRequest: BeaconInfoProvider.BeaconInfoRequest, exception: Exception)
    }

    fun execute() {
        try {
            beaconInfoProvider.getBeaconsAsync(
                beaconInfoRequest,
                object : BeaconInfoProvider.BeaconInfoRequestCallback {
                    override fun onSuccess(beaconInfo: List<BeaconInfo>) {
                        MainThread.execute { listener.onSuccess(beaconInfo) }
                    }

                    override fun onFailed(exception: Exception) {
                        MainThread.execute { listener.onFailed(beaconInfoRequest, exception) }
                    }
                }
            )
        } catch (exception: Exception) {
            // A provider that throws instead of calling back counts as a failed request.
            GMLog.e(TAG, "Beacon info request failed: ${exception.message}")
            MainThread.execute { listener.onFailed(beaconInfoRequest, exception) }
        }
    }

    private companion object {
        const val TAG = "BeaconInfoRequestJob"
    }
}
