/*
 * Keeps a merged map of beacon info keyed by id and tells listeners on every change. Each update
 * builds a frozen request and runs it as a BeaconInfoRequestJob, with this repository as the job's
 * listener. A non-empty success merges the results and resets the retry count. A failure schedules
 * a delayed retry of the same request, allowed only while the count is below maxRequestCount.
 */
package net.ixdavel.multiplatform.beacon.info.repository

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.ixdavel.multiplatform.beacon.info.BeaconInfoRequestJob
import net.ixdavel.multiplatform.beacon.info.provider.BeaconInfoProvider
import net.ixdavel.multiplatform.beacon.info.repository.BeaconInfoRepository.BeaconInfoUpdatedListener
import net.ixdavel.multiplatform.beacon.model.BeaconInfo
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration

class SimpleBeaconInfoRepository(
    private val beaconInfoProvider: BeaconInfoProvider,
    private val delay: Duration,
    private val maxRequestCount: Int
) : BeaconInfoRepository, BeaconInfoRequestJob.Listener {

    /**
     * Counts retries since the last non-empty success.
     */
    private var requestCounter = 0

    private val beaconInfoUpdatedListeners: MutableSet<BeaconInfoUpdatedListener> = mutableSetOf()

    /**
     * Each assignment pushes a fresh list snapshot to every listener, so changes must replace the
     * map rather than mutate it.
     */
    private var beaconInfoMap: Map<String, BeaconInfo> = emptyMap()
        set(value) {
            field = value
            beaconInfoUpdatedListeners.forEach { it.onBeaconInfoUpdated(value.values.toList()) }
        }

    override val beaconInfo: List<BeaconInfo>
        get() = beaconInfoMap.values.toList()

    override fun updateBeaconInfo(id: String?, latLng: LatLng) {
        val beaconInfoRequest = BeaconInfoProvider.BeaconInfoRequest(id, latLng)
        requestBeaconInfo(beaconInfoRequest)
    }

    /**
     * A new job is created for every attempt, retries included.
     */
    private fun requestBeaconInfo(beaconInfoRequest: BeaconInfoProvider.BeaconInfoRequest) {
        val job = BeaconInfoRequestJob(
            beaconInfoProvider,
            beaconInfoRequest,
            this
        )
        job.execute()
    }

    override fun addBeaconInfoUpdatedListener(beaconInfoUpdatedListener: BeaconInfoUpdatedListener) {
        beaconInfoUpdatedListeners.add(beaconInfoUpdatedListener)
    }

    override fun removeBeaconInfoUpdatedListener(beaconInfoUpdatedListener: BeaconInfoUpdatedListener) {
        beaconInfoUpdatedListeners.remove(beaconInfoUpdatedListener)
    }

    override fun onSuccess(beaconInfo: List<BeaconInfo>) {
        // An empty result changes nothing and does not reset the retry count.
        if (beaconInfo.isNotEmpty()) {
            updateBeaconInfo(beaconInfo)
            requestCounter = 0
        }
    }

    /**
     * Entries are merged by id: a new entry replaces the old one with the same id, and ids not in
     * the result stay. Building a copy and then assigning it once notifies listeners once per
     * batch.
     */
    private fun updateBeaconInfo(beaconInfo: List<BeaconInfo>) {
        val newBeaconInfoMap = beaconInfoMap.toMutableMap()
        beaconInfo.forEach {
            newBeaconInfoMap[it.id] = it
        }
        beaconInfoMap = newBeaconInfoMap
    }

    override fun onFailed(
        beaconInfoRequest: BeaconInfoProvider.BeaconInfoRequest,
        exception: Exception
    ) {
        // Runs on MainScope after waiting for the delay. The limit is checked when the wait ends,
        // so with maxRequestCount 3 at most three retries follow the last success.
        MainScope().launch {
            delay(delay.inWholeMilliseconds())
            if (isRequestPossible()) {
                requestBeaconInfo(beaconInfoRequest)
                requestCounter++
            }
        }
    }

    private fun isRequestPossible() = requestCounter < maxRequestCount
}
