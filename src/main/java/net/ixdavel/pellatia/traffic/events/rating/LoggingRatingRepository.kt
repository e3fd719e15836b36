/*
 * Saves a rating for a traffic event through RatingStorage, writes an INFO log entry describing
 * it, then tells the optional listener. The listener is called only after the storage write and
 * the log call return. Lookups load the whole rating map from storage on every call, and nothing
 * is cached here.
 */
package net.ixdavel.pellatia.traffic.events.rating

import com.google.gson.annotations.SerializedName

import net.ixdavel.pellatia.core.logger.GMLog
import net.ixdavel.pellatia.core.logger.infrastructure.LogEntryKey
import net.ixdavel.pellatia.core.logger.infrastructure.Logger
import net.ixdavel.pellatia.traffic.events.TrafficEvent

class LoggingRatingRepository(private val ratingStorage: RatingStorage) : RatingRepository {
    override var onRatedListener: RatingRepository.OnRatedListener? = null

    override fun rate(trafficEvent: TrafficEvent, rating: RatingRepository.Rating) {
        ratingStorage.store(trafficEvent.id, rating)

        GMLog.o(
            "LoggingRatingRepository",
            Logger.EntryBuilder
                .getNewInstance()
                .add(LogEntryKey.Subject.INFO)
                .add(
                    TrafficEventRating(
                        trafficEvent.id,
                        rating.name,
                        TrafficEventRating.Location(trafficEvent.location.latitude, trafficEvent.location.longitude)
                    )
                )
                .build()
        )

        // The listener is read once at this point, so with no listener set the rating is still
        // stored and logged, just not announced.
        onRatedListener?.onRated(trafficEvent.id, rating)
    }

    override fun isRated(trafficEventId: String): Boolean {
        return ratingStorage.loadRatings().containsKey(trafficEventId)
    }

    /**
     * A stored null or a missing id both give NONE, so callers never get null. Since rate also
     * accepts NONE, isRated can be true while this returns NONE.
     */
    override fun getRating(trafficEventId: String): RatingRepository.Rating {
        val ratings: Map<String, RatingRepository.Rating> = ratingStorage.loadRatings()
        return if (ratings.containsKey(trafficEventId)) {
            ratings[trafficEventId] ?: RatingRepository.Rating.NONE
        } else RatingRepository.Rating.NONE
    }

    /**
     * Gson log payload with the keys Id, Rating and Location, which nests Latitude and Longitude.
     * Rating holds the enum name, such as "GOOD".
     */
    data class TrafficEventRating(
        @field:SerializedName("Id") val id: String,
        @field:SerializedName("Rating") val rating: String,
        @field:SerializedName("Location") val location: Location
    ) {

        data class Location(
            @SerializedName("Latitude")
            val latitude: Double,
            @SerializedName("Longitude")
            val longitude: Double
        )
    }
}
