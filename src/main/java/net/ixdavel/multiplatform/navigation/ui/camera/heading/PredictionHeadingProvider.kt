/*
 * Computes a camera heading by blending the GPS heading with the bearing toward a point the route
 * predictor expects about predictionDuration ahead. getHeading falls back to the location's own
 * heading when there is no prediction, and to the predicted heading when the location has none.
 * Otherwise the two are vector-averaged, and the result is kept within maxHeadingDeltaDegrees of
 * the GPS heading. It is only used when the predicted point is more than 30 m away.
 */
package net.ixdavel.multiplatform.navigation.ui.camera.heading

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

import net.ixdavel.multiplatform.core.geodesy.Geodesy
import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.time.Time
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.prediction.OnRoutePredictor
import net.ixdavel.multiplatform.navigation.speed.SpeedTracker

class PredictionHeadingProvider(
    private val onRoutePredictor: OnRoutePredictor,
    private val speedTracker: SpeedTracker,
    private val maxManeuverStopSpeed: Speed?,

    /**
     * Maximum heading change against the normal course heading (in degrees).
     */
    private val maxHeadingDeltaDegrees: Double,
    /**
     * How far into the future shall the route be predicted?
     */
    private val predictionDuration: Duration,

    ) : HeadingProvider {

    constructor(
        onRoutePredictor: OnRoutePredictor,
        speedTracker: SpeedTracker,
        maxManeuverStopSpeed: Speed
    ) : this(
        onRoutePredictor = onRoutePredictor,
        speedTracker = speedTracker,
        maxManeuverStopSpeed = maxManeuverStopSpeed,
        maxHeadingDeltaDegrees = MAX_DELTA_HEADING_DEGREES,
        predictionDuration = Duration.fromSeconds(PREDICTION_TIME_SEC)
    )


    private companion object {

        const val MAX_DELTA_HEADING_DEGREES = 15.0

        const val PREDICTION_TIME_SEC = 20L


        val MIN_DISTANCE_TO_PREDICATION = Length.fromMeters(30.0)
        val MIN_PREDICTION_DISTANCE = Length.fromMeters(75.0)
    }


    override fun getHeading(location: Location): Double? {
        // avoidManeuvers is true only when maxManeuverStopSpeed is set and the tracked speed is
        // below it. The target time is now plus predictionDuration, which is 20 s with the
        // secondary constructor.
        val predictedLocation = onRoutePredictor.predict(
            options = OnRoutePredictor.Options(
                avoidManeuvers = maxManeuverStopSpeed?.let {
                    speedTracker.speed < it
                } ?: false,
                timestamp = Time.currentTimeMs + predictionDuration.milliseconds(),
                minRemainingDistance = MIN_PREDICTION_DISTANCE
            )
        ) ?: return location.heading

        // Use GPS heading if is available, otherwise use the predicted heading.
        val probeHeading = location.heading ?: return predictedLocation.heading

        val distanceToPrediction =
            Geodesy.pointToPointDistance(location.latLng, predictedLocation.latLng)
        val heading = Geodesy.getHeadingInDegrees(location.latLng, predictedLocation.latLng)

        val calculatedHeading = calculateHeading(probeHeading, heading)
        GMLog.d("Camera heading: $probeHeading & $heading -> $calculatedHeading")

        // When the predicted point is 30 m away or closer, the raw GPS heading is returned instead
        // of the blend.
        return if (distanceToPrediction > MIN_DISTANCE_TO_PREDICATION) {
            calculatedHeading
        } else {
            probeHeading
        }
    }

    private fun calculateHeading(probeHeading: Double, heading: Double): Double {
        var combinedHeading = combineHeadings(probeHeading, heading)
        // A blend within maxHeadingDeltaDegrees of the probe is kept as is. For example, probe 10
        // and bearing 60 give 35, which is 25 degrees off, so it is replaced by one of the bounds,
        // 25 or 355.
        if (abs(Geodesy.getHeadingDelta(probeHeading, combinedHeading)) < maxHeadingDeltaDegrees) {
            return combinedHeading
        }

        val positiveHeading = Geodesy.addHeading(probeHeading, maxHeadingDeltaDegrees)
        val negativeHeading = Geodesy.addHeading(probeHeading, -maxHeadingDeltaDegrees)

        // The bound is chosen by comparing the signed getHeadingDelta values from each bound to
        // the blend.
        combinedHeading = if (Geodesy.getHeadingDelta(positiveHeading, combinedHeading) >
            Geodesy.getHeadingDelta(negativeHeading, combinedHeading)
        ) negativeHeading else positiveHeading

        return combinedHeading
    }

    private fun combineHeadings(heading1: Double, heading2: Double): Double {
        // A bearing of exactly 0.0 is treated as missing and yields heading1. A negative heading1
        // yields heading2 unchanged.
        if (heading2 == 0.0) {
            return heading1
        }
        if (heading1 < 0) {
            return heading2
        }
        val angle1 = Geodesy.toRadians(heading1)
        val angle2 = Geodesy.toRadians(heading2)

        // The unit vectors are summed rather than the angles being averaged, so 350 and 10 combine
        // to 0, not 180.
        val sin = (sin(angle1) + sin(angle2))
        val cos = (cos(angle1) + cos(angle2))
        val angle = Geodesy.toDegrees(atan2(sin, cos)).toFloat()
        // atan2 gives -180 to 180 degrees. Adding 360 and taking the remainder maps this to 0 to
        // 360, so -20 becomes 340.
        return ((angle + 360f) % 360f).toDouble()
    }

}
