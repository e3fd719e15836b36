/*
 * Saves each road class's average speed through PersistenceManager under a key made of the class
 * name plus a fixed suffix. Registered listeners are told after every write that stores a value.
 * Map writes loop through writeAverage, while getAverages loads one entry for each road class
 * value.
 */
package net.ixdavel.pellatia.feature.navigation.statistics

import net.ixdavel.multiplatform.navigation.model.RoadClass
import net.ixdavel.pellatia.core.persistence.PersistenceManager

class SimpleAverageSpeedStatisticsStorage : AverageSpeedStatisticsStorage {

    companion object {
        private const val ROAD_CLASS_IDENTIFIER_SUFFIX = "-average"
    }

    /**
     * This is a plain list, so registering the same listener twice causes two notifications, and
     * remove drops only one copy.
     */
    private val speedAverageChangedListeners = mutableListOf<AverageSpeedStatisticsStorage.SpeedAverageChangedListener>()

    override fun addAverageChangedListener(listener: AverageSpeedStatisticsStorage.SpeedAverageChangedListener) {
        speedAverageChangedListeners.add(listener)
    }

    override fun removeAverageChangedListener(listener: AverageSpeedStatisticsStorage.SpeedAverageChangedListener) {
        speedAverageChangedListeners.remove(listener)
    }

    override fun writeAverages(averages: Map<RoadClass, Double>) {
        averages.forEach {
            writeAverage(it.key, it.value)
        }
    }

    override fun getAverages(): Map<RoadClass, Double> {
        return RoadClass.values()
            .map {
                it to PersistenceManager.loadItem<Double>(createRoadClassIdentifier(it))
            }
            .toMap()
    }

    override fun writeAverage(roadClass: RoadClass, runningAverage: Double?) {
        // A null average is neither stored nor announced to listeners.
        runningAverage?.let {
            PersistenceManager.storeItem(it, createRoadClassIdentifier(roadClass))

            //Notify listeners
            speedAverageChangedListeners.forEach {
                it.onAverageChanged(roadClass, runningAverage)
            }
        }
    }

    override fun getAverage(roadClass: RoadClass): Double? {
        return PersistenceManager.loadItem(
            createRoadClassIdentifier(roadClass)
        )
    }

    private fun createRoadClassIdentifier(roadClass: RoadClass) =
        "${roadClass.name}$ROAD_CLASS_IDENTIFIER_SUFFIX"
}
