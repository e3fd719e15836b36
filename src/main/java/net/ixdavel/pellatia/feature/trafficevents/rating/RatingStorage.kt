/*
 * Persists ratings keyed by traffic event id and returns all stored ratings.
 */
package net.ixdavel.pellatia.feature.trafficevents.rating

interface RatingStorage {

    fun store(id: String, rating: RatingRepository.Rating)

    fun loadRatings(): Map<String, RatingRepository.Rating>
}
