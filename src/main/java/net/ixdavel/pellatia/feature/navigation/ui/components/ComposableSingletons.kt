/*
 * Defines fixed composable lambdas that each call SpeedInfo with a set pair of speeds and a
 * measurement system, plus one lambda that places them all in a horizontal LazyRow. Each
 * single-case lambda is typed as a LazyItemScope extension, so it can be handed straight to
 * item(content = ...) without wrapping. Metric and imperial cases reuse the same
 * kilometres-per-hour inputs, so only the measurement system changes between them.
 */
package net.ixdavel.pellatia.feature.navigation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.ixdavel.multiplatform.core.units.MeasurementSystem
import net.ixdavel.multiplatform.core.units.Speed

object ComposableSingletonsSpeedInfoKt {
    /**
     * The two speeds differ here (100 vs 110 km/h), while metricSpeedAtLimit passes equal values
     * (50 and 50).
     */
    internal val metricSpeedBelowLimit: @Composable LazyItemScope.() -> Unit = {
        SpeedInfo(
            Speed.fromKmh(100.0),
            Speed.fromKmh(110.0),
            MeasurementSystem.METRIC,
        )
    }

    internal val metricSpeedAtLimit: @Composable LazyItemScope.() -> Unit = {
        SpeedInfo(
            Speed.fromKmh(50.0),
            Speed.fromKmh(50.0),
            MeasurementSystem.METRIC,
        )
    }

    /**
     * Same inputs as metricSpeedBelowLimit and metricSpeedAtLimit but with IMPERIAL, so the two
     * measurement systems can be compared.
     */
    internal val imperialSpeedBelowLimit: @Composable LazyItemScope.() -> Unit = {
        SpeedInfo(
            Speed.fromKmh(100.0),
            Speed.fromKmh(110.0),
            MeasurementSystem.IMPERIAL,
        )
    }

    internal val imperialSpeedAtLimit: @Composable LazyItemScope.() -> Unit = {
        SpeedInfo(
            Speed.fromKmh(50.0),
            Speed.fromKmh(50.0),
            MeasurementSystem.IMPERIAL,
        )
    }

    /**
     * Passes null as the second speed, the only case here that does so, with the same 50 km/h
     * first speed used by the at-limit cases.
     */
    internal val imperialSpeedWithoutLimit: @Composable LazyItemScope.() -> Unit = {
        SpeedInfo(
            Speed.fromKmh(50.0),
            null,
            MeasurementSystem.IMPERIAL,
        )
    }

    // Shows all speed info variants side by side
    internal val allSpeedInfoVariants: @Composable () -> Unit = {
        LazyRow(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The row shows five entries in this order: the two metric cases, the two matching
            // imperial cases, then the null case, each separated by 16 dp.
            item(content = metricSpeedBelowLimit)
            item(content = metricSpeedAtLimit)
            item(content = imperialSpeedBelowLimit)
            item(content = imperialSpeedAtLimit)
            item(content = imperialSpeedWithoutLimit)
        }
    }
}
