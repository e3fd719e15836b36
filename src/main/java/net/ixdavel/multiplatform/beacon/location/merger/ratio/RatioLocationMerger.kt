/*
 * Blends a GPS Location and a BeaconLocation into one Location, weighting each field by the beacon
 * share from a RatioProvider. Position, heading, speed and accuracy are interpolated linearly,
 * while provider, altitude and level are picked from one source. A field missing on one side falls
 * back to the other side's value.
 */
package net.ixdavel.multiplatform.beacon.location.merger.ratio

import net.ixdavel.multiplatform.beacon.location.merger.LocationMerger
import net.ixdavel.multiplatform.beacon.model.BeaconLocation
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.time.Time
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import kotlin.math.max
import kotlin.math.min

class RatioLocationMerger(
        private val ratioProvider: RatioProvider
) : LocationMerger {

    interface RatioProvider {
        /**
         * @return Share of the beacon location in the merged location, from 0 (gps only) to 1 (beacon only)
         */
        fun getRatio(gps: Location, beacon: BeaconLocation): Float
    }

    override fun merge(gps: Location, beacon: BeaconLocation): Location {

        val ratio = ratioProvider.getRatio(gps, beacon)
        GMLog.d(TAG) { "ratio: $ratio" }

        val latLng = mergeLatLng(gps.latLng, beacon.latLng, ratio)
        // Only the exact ends 0 and 1 keep a source's provider name; any share in between is
        // labelled hybrid.
        val provider = when (ratio) {
            0f -> gps.provider
            1f -> beacon.provider
            else -> PROVIDER_HYBRID
        }
        // The merged fix is stamped with the current time, not with either source's timestamp.
        val timestamp = Time.currentTimeMs
        // Any share below 1 keeps the GPS altitude.
        val altitude = if (ratio == 1f) beacon.altitude else gps.altitude
        val heading = when (ratio) {
            0f -> gps.heading
            1f -> beacon.heading
            else -> mergeValue(gps.heading, beacon.heading, ratio)
        }
        val speed = mergeSpeed(gps, beacon, ratio)

        val accuracyMeters = mergeValue(gps.accuracy?.inMeters(), beacon.accuracy?.inMeters(), ratio)
        // The blended accuracy is capped at 50 m, and a value missing on both sides becomes zero.
        val accuracy = accuracyMeters?.run { (Length.fromMeters(min(MAX_ACCURACY, this)) ?: Length.ZERO) } ?: Length.ZERO

        // Floor level comes only from the beacon and is dropped when GPS alone is used.
        val level = if (ratio > 0) beacon.level else null

        return Location(
                provider,
                timestamp,
                latLng,
                altitude,
                heading,
                speed,
                accuracy,
                level
        )
    }

    private fun mergeSpeed(gps: Location, beacon: BeaconLocation, ratio: Float): Speed? {
        val calculatedSpeed = when  {
            beacon.speed == null -> gps.speed
            gps.speed == null -> beacon.speed
            else -> {
                val mergedSpeed = mergeValue(gps.speed?.inMs(), beacon.speed?.inMs(), ratio)
                // A negative blend is clamped to 0, and the filter below turns a NaN or negative
                // speed into null.
                mergedSpeed?.run { (Speed.fromMs(max(0.0, this)) ?: gps.speed) } ?: gps.speed
            }
        }
        return calculatedSpeed?.takeIf { !it.inMs().isNaN() && it >= Speed.ZERO }
    }

    /**
     * Example: ratio 0.25 with latitudes 10 and 20 gives 10 * 0.75 + 20 * 0.25 = 12.5.
     */
    private fun mergeLatLng(gps: LatLng, beacon: LatLng, ratio: Float): LatLng =
            LatLng(
                    gps.latitude * (1 - ratio) + beacon.latitude * ratio,
                    gps.longitude * (1 - ratio) + beacon.longitude * ratio
            )

    private fun mergeValue(gps: Double?, beacon: Double?, ratio: Float): Double? =
            when {
                gps == null && beacon == null -> null
                // If one side is null, the other is returned unweighted, whatever the ratio.
                gps == null -> beacon
                beacon == null -> gps
                else -> gps * (1 - ratio) + beacon * ratio
            }

    companion object {
        private const val TAG = "RatioLocationMerger"
        private const val PROVIDER_HYBRID = "hybrid"

        private const val MAX_ACCURACY = 50.0
    }
}
