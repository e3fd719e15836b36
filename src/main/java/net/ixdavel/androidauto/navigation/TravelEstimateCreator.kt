/*
 * Turns the UI state's travel estimate into the car library's TravelEstimate. A missing or
 * unroundable remaining distance becomes zero metres, and a missing ETA becomes the current time.
 */
package net.ixdavel.androidauto.navigation

import androidx.car.app.model.Distance
import androidx.car.app.navigation.model.TravelEstimate
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import net.ixdavel.androidauto.navigation.NavigationViewModel.UiState
import net.ixdavel.androidauto.utils.DistanceConverter
import net.ixdavel.multiplatform.core.units.Length

class TravelEstimateCreator {

    fun createTravelEstimate(info: UiState.Navigation.TravelEstimate): TravelEstimate {

        val distance = getCurrentStepDistance(info.remainingDistance)
        var arrivalTime = ZonedDateTime.ofInstant(
            Instant.ofEpochMilli(System.currentTimeMillis()),
            ZoneId.systemDefault()
        )
        // eta is read as epoch milliseconds and shown in the device's default time zone.
        info.eta?.let { arrivalTime = ZonedDateTime.ofInstant(
            Instant.ofEpochMilli(it),
            ZoneId.systemDefault()
        ) }
        return TravelEstimate.Builder(distance, arrivalTime)
            .setRemainingTimeSeconds(info.remainingTravelTime.seconds())
            .build()
    }

    /**
     * Null distance and a null rounding result both give 0.0 metres, so the builder always gets a
     * Distance.
     */
    private fun getCurrentStepDistance(distance: Length?): Distance {
        distance?.let {
            val roundedDistance = DistanceConverter.convertToRoundedDistance(it)
            if (roundedDistance != null) {
                return roundedDistance
            }
        }
        return Distance.create(0.0, Distance.UNIT_METERS)
    }

}
