/*
 * Turns navigation state callbacks from the SDK into a UiState flow for the route progress sheet.
 * The view model registers itself as listener on creation and unregisters when cleared, so
 * callbacks arrive only during its lifetime. Each callback replaces the whole state:
 * FollowingRoute when route progress exists and the route is not detached, otherwise Loading.
 * Travel time goes through toMetric, and distance goes through the named converter, whose unit
 * text selects a Metric.Type.
 */
package net.ixdavel.pellatia.screen.navigation.components.routeprogress

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider
import net.ixdavel.pellatia.core.common.unit.DistanceConverter
import net.ixdavel.pellatia.ui.converters.ArrivalTimeConverter
import net.ixdavel.pellatia.units.Metric
import org.apache.commons.lang3.time.DurationFormatUtils

private const val HOUR_CUT_OFF = 10

/**
 * Formats a duration for display, for example 1 h 12 min gives "1:12" HOURS, 12 h 5 min gives
 * "12:05", and 45 min gives "45" MINUTES. Anything under one minute gives "0". Because the pattern
 * has no day token, hours keep counting past 24.
 */
public fun Duration.toMetric(): Metric {
    return if (inWholeHours() >= 1) {
        val format = if (inWholeHours() >= HOUR_CUT_OFF) "HH:mm" else "H:mm"
        Metric(DurationFormatUtils.formatDuration(inWholeMilliseconds(), format), Metric.Type.HOURS)
    } else {
        Metric(inWholeMinutes().toString(), Metric.Type.MINUTES)
    }
}

public class RouteProgressViewModel
@Inject
constructor(
    private val navigationSdk: NavigationSdk,
    private val routeDetachStateProvider: RouteDetachStateProvider,
    @Named("RoundedDistanceConverter") private val distanceConverter: DistanceConverter,
) : ViewModel(), OnNavigationStateUpdatedListener {

    // Stays Loading until the first navigation callback arrives.
    private val _state: MutableStateFlow<UiState> = MutableStateFlow(value = UiState.Loading)

    internal val state: StateFlow<UiState> = _state.asStateFlow()

    init {
        // Registration in init is paired with removal in onCleared, which stops the SDK from
        // holding and calling this view model after it is cleared.
        navigationSdk.addOnNavigationStateUpdatedListener(this)
    }

    override fun onCleared() {
        navigationSdk.removeOnNavigationStateUpdatedListener(this)
    }

    override fun onNavigationStateUpdated(navigationState: NavigationState?) {
        // The previous value is ignored, so every callback builds the state from the current
        // navigation state alone.
        _state.update { _ ->
            val routeProgress = navigationState?.routeProgress
            // A detached route yields Loading even when progress data exists. A null navigation
            // state or null route progress does the same.
            if (navigationState != null && routeProgress != null && !routeDetachStateProvider.detached) {
                UiState.FollowingRoute(
                    destinationReached = navigationState.destinationReached,
                    arrivalTime =
                        ArrivalTimeConverter.convertToString(routeProgress.estimatedArrivalTime),
                    remainingTime = routeProgress.remainingTravelTime.toMetric(),
                    distance =
                        distanceConverter.convert(routeProgress.remainingDistance).let {
                            // Only these four unit strings are recognised. Any other unit becomes
                            // UNKNOWN, but its converted value is still shown.
                            val type =
                                when (it.unit) {
                                    "m" -> Metric.Type.METERS
                                    "ft" -> Metric.Type.FEET
                                    "km" -> Metric.Type.KILOMETERS
                                    "mi" -> Metric.Type.MILES
                                    else -> Metric.Type.UNKNOWN
                                }

                            Metric(it.value, type)
                        },
                )
            } else {
                UiState.Loading
            }
        }
    }
}
