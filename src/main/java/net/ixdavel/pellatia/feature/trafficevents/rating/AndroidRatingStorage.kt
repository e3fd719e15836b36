/*
 * Keeps every traffic event rating in one map under a single persistence key, so each store
 * rereads the whole map, replaces one entry and writes it all back.
 */
package net.ixdavel.pellatia.feature.trafficevents.rating

import net.ixdavel.pellatia.core.persistence.PersistenceManager

class AndroidRatingStorage : RatingStorage {

    override fun store(id: String, rating: RatingRepository.Rating) {
        val ratings = loadRatings().toMutableMap()
        ratings[id] = rating
        PersistenceManager.storeItem(ratings,RATING_STORAGE)
    }

    @Suppress("UNCHECKED_CAST")
    override fun loadRatings(): Map<String, RatingRepository.Rating> {
        // When nothing is stored, the nullable cast yields null and an empty map is returned.
        return PersistenceManager.loadItem(RATING_STORAGE) as Map<String, RatingRepository.Rating>?
            ?: mutableMapOf()
    }

    companion object {
        const val RATING_STORAGE = "traffic-event-rating-storage"
    }
}
