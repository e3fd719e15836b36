package net.ixdavel.pellatia.navigation.statistics

/**
 * Takes the rating the driver gives a finished navigation.
 */
interface RatingStatisticsHandler {
    fun processRating(rating: Int)
}
