package net.ixdavel.multiplatform.navigation.speed

import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.time.TimeProvider
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener

/**
 * The speed of the latest location (or, where it gives none, the speed between the last two
 * locations). When locations stop coming, as in a tunnel, the vehicle is taken to brake: after
 * [gracePeriodMs] the speed drops by the deceleration of [decelerationModifier] each second.
 */
class AccelerationEffectedSpeedTracker(
    private val timeProvider: TimeProvider,
    private val decelerationModifier: DecelerationModifier,
    private val gracePeriodMs: Long = DEFAULT_GRACE_PERIOD_MS,
) : SpeedTracker, LocationUpdateListener {

    private var lastLocation: Location? = null
    private var lastSpeed: Speed = Speed.ZERO
    private var lastUpdateMs = 0L

    override val speed: Speed
        get() {
            val elapsedSeconds = (timeProvider.currentTimeMillis - lastUpdateMs - gracePeriodMs) / MS_IN_SECOND
            if (elapsedSeconds <= 0.0) return lastSpeed
            val deceleration = decelerationModifier.getDeceleration(lastSpeed)
            return Speed.fromMs((lastSpeed.inMs() - deceleration * elapsedSeconds).coerceAtLeast(0.0))
        }

    override fun onLocationUpdated(location: Location) {
        val previous = lastLocation
        lastSpeed = location.speed ?: previous?.let { measuredSpeed(it, location) } ?: lastSpeed
        lastLocation = location
        lastUpdateMs = timeProvider.currentTimeMillis
    }

    private fun measuredSpeed(from: Location, to: Location): Speed? {
        val seconds = (to.timestamp - from.timestamp) / MS_IN_SECOND
        if (seconds <= 0.0) return null
        return Speed.fromMs(Geodesy.pointToPointDistance(from.latLng, to.latLng).inMeters() / seconds)
    }

    /**
     * The deceleration in m/s² to assume at a speed.
     */
    fun interface DecelerationModifier {
        fun getDeceleration(speed: Speed): Double
    }

    /**
     * Fast vehicles brake with up to [maxDeceleration]; slow ones, which are less likely to be
     * braking hard, proportionally less (half of it at 25 km/h).
     */
    class SpeedBasedDecelerationModifier(private val maxDeceleration: Double) : DecelerationModifier {
        override fun getDeceleration(speed: Speed): Double =
            maxDeceleration * (speed.inKmh() / FULL_DECELERATION_SPEED_KMH).coerceIn(0.0, 1.0)

        private companion object {
            const val FULL_DECELERATION_SPEED_KMH = 50.0
        }
    }

    private companion object {
        const val MS_IN_SECOND = 1000.0
        const val DEFAULT_GRACE_PERIOD_MS = 2000L
    }
}
