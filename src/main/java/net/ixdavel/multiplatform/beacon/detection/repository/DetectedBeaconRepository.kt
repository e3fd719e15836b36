package net.ixdavel.multiplatform.beacon.detection.repository

import net.ixdavel.multiplatform.beacon.detection.BeaconScanner
import net.ixdavel.multiplatform.beacon.detection.repository.factory.BeaconFactory
import net.ixdavel.multiplatform.beacon.info.repository.BeaconInfoRepository
import net.ixdavel.multiplatform.beacon.model.BeaconInfo
import net.ixdavel.multiplatform.beacon.model.DetectedBeacon
import net.ixdavel.multiplatform.core.time.Time
import net.ixdavel.multiplatform.core.units.Duration

class DetectedBeaconRepository(
    private val beaconFactory: BeaconFactory,
    // the maximal age of the beacon. After this time, the beacon is no longer reported by the repository.
    private val maxBeaconAge: Duration = Duration.fromMilliseconds(MAX_BEACON_AGE_MS),
) : BeaconRepository,
    BeaconScanner.DetectedBeaconListener,
    BeaconInfoRepository.BeaconInfoUpdatedListener {

    private val beaconRepositoryListeners: MutableList<BeaconRepository.BaconRepositoryListener> =
        mutableListOf()

    override var awareBeacons: Map<String, BeaconInfo.Beacon> = emptyMap()
        private set

    /**
     * Each assignment replaces the whole cache, and the setter runs even when the same map is
     * reassigned.
     */
    private var cachedDetectedBeacons: Map<String, CacheEntry> = emptyMap()
        set(value) {
            field = value
            // only beacons that are not outdated are reported
            val currentBeacons =
                beacons.values.toList()

            // Listeners are also told when every entry has expired, so they see the empty list.
            beaconRepositoryListeners.forEach { it.onBeaconsUpdated(currentBeacons) }
        }

    override val beacons: Map<String, net.ixdavel.multiplatform.beacon.model.Beacon>
        get() {
            // Skip all outdated entries
            return cachedDetectedBeacons
                .filter { (_, value) ->
                    Time.getCurrentTimeMs() - value.lastUpdated < maxBeaconAge.inWholeMilliseconds()
                }
                .map { (_, value) ->
                    Pair(value.beacon.composedId, value.beacon)
                }
                .toMap()
        }

    override fun addOnBeaconsUpdatedListener(baconRepositoryListener: BeaconRepository.BaconRepositoryListener) {
        beaconRepositoryListeners.add(baconRepositoryListener)
    }

    override fun removeOnBeaconsUpdatedListener(beaconRepositoryListener: BeaconRepository.BaconRepositoryListener) {
        beaconRepositoryListeners.remove(beaconRepositoryListener)
    }

    override fun onBeaconInfoUpdated(beaconInfo: List<BeaconInfo>) {
        awareBeacons = beaconInfo
            .flatMap { it.beacons }
            .map { Pair(it.composedId, it) }
            .toMap()
    }

    override fun onBeaconDetected(detectedBeaconList: List<DetectedBeacon>) {
        // The property is read once, so the filter and the lookup below see the same map.
        val typeAwareBeacons = awareBeacons
        // Map the detected beacons onto Beacons
        val updatedBeacons =
            detectedBeaconList
                .filter { typeAwareBeacons.containsKey(it.composedId) }
                .mapNotNull { detectedBeacon ->
                    typeAwareBeacons[detectedBeacon.composedId]?.let { staticBeacon ->
                        detectedBeacon.composedId to CacheEntry(
                            Time.getCurrentTimeMs(),
                            beaconFactory.create(
                                staticBeacon,
                                detectedBeacon
                            )
                        )
                    }
                }.toMap()

        if (updatedBeacons.isNotEmpty()) {
            // A new batch is merged into the cache, so beacons missing from this callback are kept
            // until they are outdated.
            cachedDetectedBeacons = cachedDetectedBeacons + updatedBeacons
        } else {
            // Trigger the build of the beacons again so outdated beacons are dropped.
            cachedDetectedBeacons = cachedDetectedBeacons
        }
    }

    private data class CacheEntry(
        val lastUpdated: Long,
        val beacon: net.ixdavel.multiplatform.beacon.model.Beacon,
    )

    companion object {
        const val MAX_BEACON_AGE_MS = 3 * 1000L
    }
}
