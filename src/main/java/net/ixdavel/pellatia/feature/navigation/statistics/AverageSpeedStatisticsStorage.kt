/*
 * Contract for persisting one average speed per road class and notifying listeners when one
 * changes.
 */
package net.ixdavel.pellatia.feature.navigation.statistics

import net.ixdavel.multiplatform.navigation.model.RoadClass

interface AverageSpeedStatisticsStorage {
    fun addAverageChangedListener(listener: SpeedAverageChangedListener)
    fun removeAverageChangedListener(listener: SpeedAverageChangedListener)
    fun writeAverages(averages: Map<RoadClass, Double>)
    fun getAverages(): Map<RoadClass, Double>

    fun writeAverage(roadClass: RoadClass, runningAverage: Double?)
    /**
     * Nullable so a class with no stored value can be told apart; the repository treats null as
     * 0.0.
     */
    fun getAverage(roadClass: RoadClass): Double?

    interface SpeedAverageChangedListener {
        fun onAverageChanged(roadClass: RoadClass, average: Double)
    }
}
