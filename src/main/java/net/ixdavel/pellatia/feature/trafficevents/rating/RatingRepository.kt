/*
 * Defines how traffic events are rated and looked up by id, and how a single listener learns of
 * new ratings.
 */
package net.ixdavel.pellatia.feature.trafficevents.rating

import net.ixdavel.pellatia.feature.trafficevents.TrafficEvent

interface RatingRepository {

    /**
     * Holds at most one listener, and assigning a new one replaces the previous one.
     */
    var onRatedListener: OnRatedListener?

    fun rate(trafficEvent: TrafficEvent, rating: Rating)

    fun isRated(trafficEventId: String): Boolean

    fun getRating(trafficEventId: String): Rating

    enum class Rating {
        GOOD, BAD, NONE
    }

    interface OnRatedListener {

        fun onRated(trafficEventId: String, rating: Rating)
    }
}
