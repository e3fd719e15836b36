/*
 * Averages the last limit values, held in a circular queue that evicts the oldest value when full.
 */
package net.ixdavel.pellatia.feature.navigation.statistics

import java.io.Serializable
import java.util.Queue
import org.apache.commons.collections4.queue.CircularFifoQueue

class RunningAverage(
    private val limit: Int
) : Serializable {

    val values: Queue<Double> = CircularFifoQueue(limit)

    var average: Double
        get() = values.average()
        set(average) {
            // Adding limit copies evicts every earlier value, so the window reads back exactly the
            // assigned average.
            for (i in 0 until limit) {
                values.add(average)
            }
        }

    fun add(value: Double): Boolean {
        return values.add(value)
    }
}
