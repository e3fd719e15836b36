/*
 * Listens to the device accelerometer, folds the magnitude of each reading into a shared
 * RunningStats, and reports its variance and the reading count as telemetry tags. Registration
 * happens in the constructor, and only when the device has an accelerometer; otherwise no readings
 * arrive and the count stays 0. Each getTags call closes a window: it reports the values gathered
 * since the previous call and then resets both the stats and the count.
 */
package net.ixdavel.pellatia.sensor.accelerometer

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import net.ixdavel.telemetry.TaggingTelemetryController

class AccelerometerSensorProbeTagger(
    private val context: Context,
    private val runningStatsXYZ: RunningStats
) : SensorEventListener, TaggingTelemetryController.TagProvider {

    private var sensorUpdateCount = 0

    init {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (accelerometer != null) {
            sensorManager.registerListener(
                this,
                accelerometer,
                SensorManager.SENSOR_DELAY_GAME
            )
        }
    }

    /**
     * The map is built before the finally block runs, so it holds the pre-reset values. For
     * example, after 3 readings it reports count 3, and the next call starts again from 0.
     */
    override fun getTags(): Map<String, Any> {
        try {
            return mapOf(
                Pair(KEY_ACCELERATION_VARIANCE_XYZ, runningStatsXYZ.variance),
                Pair(KEY_ACCELERATION_VARIANCE_MEASUREMENT_COUNT, sensorUpdateCount)
            )

        } finally {
            clearRunningStats()
            sensorUpdateCount = 0
        }
    }

    override fun onSensorChanged(accelerometerSensorEvent: SensorEvent?) {
        if (accelerometerSensorEvent != null) {
            sensorUpdateCount++

            val accelerationMagnitude = Math.sqrt(
                (accelerometerSensorEvent.values[0] * accelerometerSensorEvent.values[0]
                        + accelerometerSensorEvent.values[1] * accelerometerSensorEvent.values[1]
                        + accelerometerSensorEvent.values[2] * accelerometerSensorEvent.values[2]).toDouble()
            ).toFloat()

            runningStatsXYZ.push(accelerationMagnitude)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        //noop
    }

    private fun clearRunningStats() {
        runningStatsXYZ.clear()
    }

    private companion object {
        @Deprecated("")
        const val KEY_ACCELERATION_VARIANCE_XYZ = "accelerationVarianceXYZ"

        @Deprecated("")
        const val KEY_ACCELERATION_VARIANCE_MEASUREMENT_COUNT =
            "accelerationVarianceMeasurementCount"
    }
}
