/*
 * Rates traffic events by saving the rating through the injected RatingStorage, logging the
 * event's id, rating name and coordinates, and then notifying an optional listener. Lookups reload
 * the stored map on every call.
 */
package net.ixdavel.pellatia.feature.trafficevents.rating

import com.google.gson.annotations.SerializedName

import net.ixdavel.pellatia.core.logger.GMLog
import net.ixdavel.pellatia.core.logger.infrastructure.LogEntryKey
import net.ixdavel.pellatia.core.logger.infrastructure.Logger
import net.ixdavel.pellatia.feature.trafficevents.TrafficEvent

class LoggingRatingRepository(private val ratingStorage: RatingStorage) :
    RatingRepository {

    override var onRatedListener: RatingRepository.OnRatedListener? = null

    /**
     * The rating is stored before logging and notification, so a listener that calls isRated or
     * getRating already sees the new rating.
     */
    override fun rate(trafficEvent: TrafficEvent, rating: RatingRepository.Rating) {
        ratingStorage.store(trafficEvent.id, rating)
        GMLog.o(
            "LoggingRatingRepository",
            Logger.EntryBuilder.getNewInstance().add(LogEntryKey.Subject.INFO).add(
                TrafficEventRating(
                    trafficEvent.id,
                    rating.name,
                    TrafficEventRating.Location(
                        trafficEvent.location.latitude, trafficEvent.location.longitude
                    )
                )
            ).build()
        )
        onRatedListener?.onRated(trafficEvent.id, rating)
    }

    override fun isRated(trafficEventId: String): Boolean {
        return ratingStorage.loadRatings().containsKey(trafficEventId)
    }

    /**
     * Returns NONE both for ids that were never rated and for ids mapped to null. For example, an
     * id absent from storage yields NONE rather than null.
     */
    override fun getRating(trafficEventId: String): RatingRepository.Rating {
        val map = ratingStorage.loadRatings()
        return if (map.containsKey(trafficEventId)) {
            map[trafficEventId] ?: RatingRepository.Rating.NONE
        } else RatingRepository.Rating.NONE
    }

    /**
     * This is the log payload. Its SerializedName annotations set the capitalised JSON keys when
     * Gson serialises it.
     */
    data class TrafficEventRating(
        @SerializedName("Id") val id: String,
        @SerializedName("Rating") val rating: String,
        @SerializedName("Location") val location: Location
    ) {

        data class Location(
            @SerializedName("Latitude") val latitude: Double,
            @SerializedName("Longitude") val longitude: Double
        )
    }
}
