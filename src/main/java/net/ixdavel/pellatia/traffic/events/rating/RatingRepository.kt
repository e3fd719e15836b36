/*
 * Contract for recording a GOOD, BAD or NONE rating per traffic event, reading it back by event
 * id, and notifying one settable listener.
 */
package net.ixdavel.pellatia.traffic.events.rating

import net.ixdavel.pellatia.traffic.events.TrafficEvent

interface RatingRepository {
    fun rate(trafficEvent: TrafficEvent, rating: Rating)
    fun isRated(trafficEventId: String): Boolean
    fun getRating(trafficEventId: String): Rating
    var onRatedListener: OnRatedListener?

    enum class Rating {
        GOOD, BAD, NONE
    }

    interface OnRatedListener {
        fun onRated(trafficEventId: String, rating: Rating)
    }
}
