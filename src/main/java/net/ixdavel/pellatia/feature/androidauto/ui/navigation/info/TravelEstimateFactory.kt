package net.ixdavel.pellatia.feature.androidauto.ui.navigation.info

import androidx.car.app.navigation.model.TravelEstimate
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import net.ixdavel.pellatia.feature.androidauto.ui.navigation.NavigationScreenState
import net.ixdavel.pellatia.feature.androidauto.utils.DistanceConverter

/**
 * Converts the screen state's travel estimate into the car library's TravelEstimate: the rounded
 * remaining distance, the arrival time in the device's zone and the remaining time.
 */
internal class TravelEstimateFactory {

    fun createTravelEstimate(info: NavigationScreenState.Navigation.TravelEstimate): TravelEstimate {
        val arrivalTime = ZonedDateTime.ofInstant(
            Instant.ofEpochMilli(info.eta.wholeMilliseconds()),
            ZoneId.systemDefault()
        )
        return TravelEstimate.Builder(DistanceConverter.convertToRoundedDistance(info.remainingDistance), arrivalTime)
            .setRemainingTimeSeconds(info.remainingTravelTime.inWholeSeconds())
            .build()
    }
}
