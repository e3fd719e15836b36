/*
 * Persists a positive or negative rating per route waypoint as one LRUMap of at most 1024 entries
 * under a single persistence key. Both methods load the whole map, or start an empty one, each
 * time; store writes it back, while getRating never saves.
 */
package net.ixdavel.pellatia.navigation.lane.rating

import net.ixdavel.multiplatform.navigation.model.LaneInfo
import net.ixdavel.multiplatform.navigation.model.Route
import net.ixdavel.pellatia.core.utils.StringUtils
import net.ixdavel.pellatia.core.persistence.PersistenceManager
import org.apache.commons.collections4.map.LRUMap

class LocalRatingStorage : RatingStorage {
    companion object {
        const val STORAGE_KEY = "lane-assist-ratings"
        const val STORAGE_SIZE = 1024
    }

    override fun store(waypoint: Route.Waypoint, positive: Boolean) {
        val id = createId(waypoint)
        val map = PersistenceManager.loadItem<LRUMap<String, Boolean>>(STORAGE_KEY)
            ?: LRUMap(STORAGE_SIZE)
        // At 1024 entries, adding a new key evicts the least recently used one.
        map[id] = positive
        PersistenceManager.storeItem(map, STORAGE_KEY)
    }

    override fun getRating(waypoint: Route.Waypoint): Boolean? {
        val id = createId(waypoint)
        val map = PersistenceManager.loadItem<LRUMap<String, Boolean>>(STORAGE_KEY)
            ?: LRUMap(STORAGE_SIZE)
        return if (map.containsKey(id)) map[id] else null
    }

    /**
     * Waypoints with equal position, turn command and lane layout share one rating; missing turn
     * or lane info prints as "null", e.g. "48.1,11.5_null_null".
     */
    private fun createId(milestone: Route.Waypoint): String {
        return "${milestone.latLng.latitude}," +
                "${milestone.latLng.longitude}_" +
                "${milestone.turnInfo?.turnCommand}_" +
                "${milestone.laneInfo?.lanes?.map { it: LaneInfo.Lane -> StringUtils.join(it.turns.map { turn -> turn.toString() }, ":") + it.usable }}"
    }
}
