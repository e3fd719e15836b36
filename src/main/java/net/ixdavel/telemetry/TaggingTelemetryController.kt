/*
 * Turns location updates into telemetry probes and, while active, hands each one to an executor as
 * a retrying send job. start connects the sender and subscribes to locations, and stop reverses
 * both. Every probe carries the configured identity fields, the current session id and the merged
 * tags of all tag providers.
 */
package net.ixdavel.telemetry

import android.location.Location

import java.util.UUID
import java.util.concurrent.Executor

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.telemetry.communication.ProbeSender
import net.ixdavel.telemetry.infrastructure.TelemetryConfig
import net.ixdavel.telemetry.infrastructure.TelemetryController
import net.ixdavel.telemetry.location.LocationProvider
import net.ixdavel.telemetry.model.Length
import net.ixdavel.telemetry.model.Probe
import net.ixdavel.telemetry.model.Speed

/**
 * Controller that assembles telemetry information and manages sending to probe endpoint.
 */
class TaggingTelemetryController(
    private var executor: Executor,
    private var probeSender: ProbeSender,
    private var telemetryConfig: TelemetryConfig,
    private val locationProvider: LocationProvider,
    private val tagProviders: List<TagProvider>
) : TelemetryController {

    override var active = false
        private set
    private var sessionId: String? = null

    /**
     * Calling start again while active only replaces the session id, without reconnecting or
     * subscribing a second time. A null id is replaced by a fresh random UUID.
     */
    override fun start(sessionId: String?) {
        if (active) {
            GMLog.w("Telemetry already started")
            this.sessionId = sessionId ?: UUID.randomUUID().toString()
            return
        }
        active = true
        this.sessionId = sessionId ?: UUID.randomUUID().toString()
        probeSender.connect()
        locationProvider.start { location ->
            onLocationReceived(location)
        }
        GMLog.d(TAG, "Telemetry started")
    }

    /**
     * stop has no guard, so it disconnects and stops the location provider even if start was never
     * called.
     */
    override fun stop() {
        active = false
        sessionId = null
        probeSender.disconnect()
        locationProvider.stop()
        GMLog.d(TAG, "Telemetry stopped")
    }

    /**
     * Updates that arrive after stop are ignored. If queuing fails, for example because the
     * executor rejects the job, the error is logged and that probe is lost.
     */
    private fun onLocationReceived(location: Location) {
        if (active) {
            val probe = convert(location)
            GMLog.d("Adding to queue: $probe")

            try {
                val probeSendJob = RetryingProbeSendJob(probeSender, probe)
                executor.execute(probeSendJob)
            } catch (e: Exception) {
                GMLog.w(e.toString())
            }
        }
    }

    private fun convert(location: Location): Probe {
        // Optional Location fields become null when the fix lacks them. Tags are merged in list
        // order into one map, so a later provider overwrites an earlier provider's value for the
        // same key. A missing session id throws, so a session must have been started.
        return Probe(
            Probe.Position(location.latitude, location.longitude),
            (if (location.hasBearing()) location.bearing else null),
            (if (location.hasSpeed()) Speed(location.speed) else null),
            (if (location.hasAccuracy()) Length(location.accuracy) else null),
            (if (location.hasAltitude()) Length(location.altitude) else null),
            telemetryConfig.originatorId,
            telemetryConfig.softwareId,
            telemetryConfig.softwareVersion,
            telemetryConfig.deviceId,
            sessionId ?: throw IllegalStateException("SessionId must not be null"),
            tagProviders.fold(mutableMapOf<String, Any>()) { result, tagProvider ->
                result.apply { putAll(tagProvider.getTags()) }
            },
            location.time
        )
    }

    /**
     * getTags is called once per probe during conversion, so the tags reflect the provider's state
     * at the moment each location is converted.
     */
    fun interface TagProvider {
        fun getTags(): Map<String, Any>
    }

    companion object {
        private const val TAG = "TelemetryController"
    }
}
