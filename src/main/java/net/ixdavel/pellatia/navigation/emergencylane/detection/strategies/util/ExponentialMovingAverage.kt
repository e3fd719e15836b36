/*
 * Keeps a history of timed speeds in lists created with limit and derives weighted speeds from it,
 * using a weight table built once at construction. Each add stores a speed and rebuilds the
 * weighted list that last and get read from. average instead computes a normalized weighted mean
 * over the stored speeds, newest first.
 */
package net.ixdavel.pellatia.navigation.emergencylane.detection.strategies.util

import kotlin.math.exp
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.pellatia.navigation.emergencylane.detection.TimedSpeed

/**
 * Weighted exponential moving average which holds the 'limit' last values and the calculated averages.
 *
 */
class ExponentialMovingAverage(
    private val limit: Int,
    private val weightFactor: Double = 1.0
) {

    private val lastTimedSpeeds = LimitedList.limitedListOf<TimedSpeed>(limit)
    private var lastExponentialMovingAverages =
        LimitedList.limitedListOf<Speed>(limit)

    private val weights = generateWeights()

    fun add(timedSpeed: TimedSpeed) {
        lastTimedSpeeds.add(timedSpeed)
        lastExponentialMovingAverages = calculateWeightedSpeeds()
    }

    private fun calculateWeightedSpeeds(): LimitedList<Speed> {
        val averages = LimitedList.limitedListOf<Speed>(limit)
        for (i in 0..lastTimedSpeeds.lastIndex) {
            // Stored speed i is weighted by weights[i] in stored order, whereas average pairs the
            // newest speed with weights[0].
            lastTimedSpeeds[i]?.let { timedSpeed ->
                averages.add(
                    Speed.fromMs(
                        timedSpeed.speed.ms() * (weights[i] ?: 1.0)
                    )
                )
            }
        }
        return averages
    }

    private fun generateWeights(): LimitedList<Double> {
        val weights = LimitedList.limitedListOf<Double>(limit)
        for (i in 0 until limit) {
            // For limit 3 and weightFactor 1.0 the table is 1.0, about 0.368 and about 0.135;
            // weightFactor scales every entry except the first.
            weights.add(if (i == 0) 1.0 else exp(-i.toDouble()) * weightFactor)
        }
        return weights
    }

    fun last(): Speed {
        return lastExponentialMovingAverages.last()
    }

    operator fun get(index: Int): Speed {
        return lastExponentialMovingAverages[index]
    }

    /**
     * The newest speed takes weight 0, the one before it weight 1 and so on; the weighted sum is
     * divided by the sum of the weights used.
     */
    fun average(): Speed {
        val newestFirst = lastTimedSpeeds.asReversed()
        val weightedSum = newestFirst.indices.sumOf { i -> newestFirst[i].speed.ms() * weights[i] }
        // With the newest speed 10 m/s, the previous one 20 m/s and factor 1.0, this is (10 + 20 ×
        // 0.368) / 1.368 ≈ 12.7 m/s. With nothing stored it is 0.0 / 0.0, which is NaN.
        return Speed.fromMs(weightedSum / weights.take(newestFirst.size).sum())
    }
}
