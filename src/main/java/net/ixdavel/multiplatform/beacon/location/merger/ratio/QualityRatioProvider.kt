/*
 * Scores the freshness and accuracy of a GPS fix and a beacon fix, plus the beacon count, and
 * turns them into the beacon's share of a merged location, from 0 (GPS only) to 1 (beacon only).
 * Each raw value is mapped into 0..1 by normalize against a FloatRange and inverted where a larger
 * value is worse. A zero score rules a source out; otherwise the scores are blended into a share
 * for RatioLocationMerger.
 */
package net.ixdavel.multiplatform.beacon.location.merger.ratio

import net.ixdavel.multiplatform.beacon.location.merger.ratio.RatioLocationMerger.RatioProvider
import net.ixdavel.multiplatform.beacon.model.BeaconLocation
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.time.Time
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import kotlin.math.max

class QualityRatioProvider(
        private val gpsAgeRange: FloatRange = gpsAgeRangeDefault,
        private val gpsAccuracyRange: FloatRange = gpsAccuracyRangeDefault,
        private val beaconAgeRange: FloatRange = gpsAgeRangeDefault,
        private val beaconCountRange: FloatRange = beaconCountRangeDefault,
        private val beaconAccuracyRange: FloatRange = beaconAccuracyRangeDefault
) : RatioProvider {

    override fun getRatio(gps: Location, beacon: BeaconLocation): Float {
        // Age is measured against the current clock: with the default 2..6 s range, a 4 s old fix
        // scores 1 - 0.5 = 0.5, and 6 s or older scores 0.
        val gpsAgeScore = 1 - gps.timestamp.getAge().inWholeMilliseconds().toFloat().normalize(gpsAgeRange)
        // A missing accuracy counts as 0 m, which lies below the range and so scores 1.
        val gpsAccuracyScore = 1 - (gps.accuracy?.inMeters()?.toFloat()
                ?: 0f).normalize(gpsAccuracyRange)
        val beaconAgeScore = 1 - (beacon.timestamp.getAge().inWholeMilliseconds().toFloat()).normalize(
                beaconAgeRange
        )
        // Count is not inverted: 0 beacons score 0, 2 score about 0.67, and 3 or more score 1.
        val beaconCollectionScore = beacon.beacons.size.toFloat().normalize(beaconCountRange)
        val beaconAccuracyScore = 1 - (beacon.accuracy?.inMeters()?.toFloat()
                ?: 0f).normalize(beaconAccuracyRange)

        GMLog.d(TAG, "gpsAge: $gpsAgeScore gpsAccuracy: $gpsAccuracyScore beaconAge: $beaconAgeScore beaconCollection: $beaconCollectionScore")

        /**
         * If the data quality is 0, the source must not be used at all
         */
        val gpsRatio: Float
        // The beacon check comes first, so when both sources have a zero score the result is 0 and
        // GPS is used.
        val beaconRatio = when {
            beaconCollectionScore == 0f || beaconAgeScore == 0f || beaconAccuracyScore == 0f -> {
                GMLog.d(TAG, "One beacon quality ratio is 0 -> beacon cannot be used")
                0f
            }
            gpsAgeScore == 0f || gpsAccuracyScore == 0f -> {
                GMLog.d(TAG, "One gps quality ratio is 0 -> gps cannot be used")
                1F
            }
            else -> {
                // Example: GPS scores of 0.5 and 0.5 with all beacon scores at 1 give 0.5 * (1 -
                // 0.5 + 1) = 0.75, while all scores at 1 give 0.5.
                gpsRatio = 0.5f * max(
                        0f, 1f - (gpsAccuracyScore + gpsAgeScore) * 0.5f +
                        (beaconCollectionScore * 0.4f + beaconAgeScore * 0.3f + (beaconAccuracyScore * 0.3f))
                )
                gpsRatio
            }
        }

        return beaconRatio
    }

    data class FloatRange(val min: Float, val max: Float) {
        init {
            // Equal bounds would make normalize divide by zero.
            if (min == max) {
                throw Exception("Range Min and Max values must be unequal")
            }
        }
    }

    /**
     * Values between the bounds map linearly, so 17.5 in 10..25 gives 0.5.
     */
    private fun Float.normalize(range: FloatRange): Float =
            if (this > range.max) {
                1f
            } else if (this < range.min) {
                0f
            } else {
                (this - range.min) / (range.max - range.min)
            }

    /**
     * A timestamp in the future yields a negative age, which normalizes to 0 and so scores 1.
     */
    private fun Long.getAge() = Duration.fromMilliseconds(Time.currentTimeMs - this)

    companion object {
        private const val TAG = "QualityRatioProvider"

        val gpsAgeRangeDefault = FloatRange(Duration.fromSeconds(2).inWholeMilliseconds().toFloat(), Duration.fromSeconds(6).inWholeMilliseconds().toFloat())

        val gpsAccuracyRangeDefault = FloatRange(Length.fromMeters(10.0).inMeters().toFloat(), Length.fromMeters(25.0).inMeters().toFloat())

        val beaconAccuracyRangeDefault = FloatRange(Length.fromMeters(10.0).inMeters().toFloat(), Length.fromMeters(25.0).inMeters().toFloat())

        val beaconCountRangeDefault = FloatRange(0f, 3f)
    }
}
