/*
 * Keeps a gRPC connection to a nearest-neighbour service open while the client is active,
 * publishes the device's location over one of two bidirectional streams and relays the neighbour
 * lists and peer notifications that come back. setup opens a channel and three streams. The area
 * and nearest-neighbour streams share one response observer, which converts positions through
 * ModelConverter and hands them to the update listener. A third stream carries notifications to
 * the registered listeners. A stream error tears the connection down and schedules one reconnect
 * five seconds later, posted to handler, which runs only if shutDown has not cleared active in the
 * meantime.
 */
package com.ixdavel.pellatia.neighbour.communication.grpc

import android.os.Handler

import com.ixdavel.pellatia.neighbour.communication.NearestNeighbourClient
import com.ixdavel.pellatia.neighbour.communication.NearestNeighbourNotifier

import ixdavel.traffic.nearestneighbour.v1.NearestNeighbourGrpc
import ixdavel.traffic.nearestneighbour.v1.NearestNeighbourOuterClass

import io.grpc.ManagedChannel
import io.grpc.okhttp.OkHttpChannelBuilder
import io.grpc.stub.StreamObserver

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import net.ixdavel.multiplatform.core.location.Location
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.feature.nearestneighbour.R

class GrpcNearestNeighbourClient(
    private val handler: Handler,
    private val scheduledExecutorService: ScheduledExecutorService,
    private val config: Config,
    private val url: String
) : NearestNeighbourClient, NearestNeighbourNotifier {

    /**
     * Read afresh on every publish and notify call rather than copied; deviceId becomes the sender
     * of each notification, and a null applicationId leaves the id fields of requests unset.
     */
    interface Config {
        val deviceId: String
        val sessionId: String
        val applicationId: String?
        val radius: Length
        val timePastOffset: Duration
        val maxNeighbourCount: Int
    }

    /**
     * Stub, channel and stream handles are set by connect and cleared by closeConnection; the
     * retry reads a null stub as the sign that a reconnect is needed.
     */
    private var stub: NearestNeighbourGrpc.NearestNeighbourStub? = null
    private var channel: ManagedChannel? = null
    private var responseObserver: StreamObserver<NearestNeighbourOuterClass.UpdateResponse>? = null
    private var nearestNeighbourStreamObserver: StreamObserver<NearestNeighbourOuterClass.NearestNeighbourRequest>? = null
    private var areaStreamObserver: StreamObserver<NearestNeighbourOuterClass.AreaRequest>? = null
    /**
     * Set by setup and cleared by shutDown; it decides whether setup connects and whether a
     * scheduled retry reconnects.
     */
    private var active: Boolean = false

    private var updateListener: NearestNeighbourClient.UpdateListener? = null
    /**
     * Pending reconnect, kept so that errors arriving from several streams in a row schedule only
     * one retry.
     */
    private var scheduledRetry: ScheduledFuture<*>? = null

    override fun setUpdateListener(updateListener: NearestNeighbourClient.UpdateListener?) {
        this.updateListener = updateListener
    }

    /**
     * Does nothing while already active, until shutDown resets the flag.
     */
    override fun setup() {
        if (!active) {
            active = true
            connect()
        }
    }

    private fun connect() {
        gmLogDebug(this) { "Opening stream" }
        // With retries disabled on the channel, a failed stream surfaces as onError, and
        // reconnecting is left to scheduleRetry.
        val channel = OkHttpChannelBuilder.forTarget(url).disableRetry().build()
        this.channel = channel
        stub = NearestNeighbourGrpc.newStub(channel)

        // One observer serves both the nearest-neighbour and area streams, so the listener gets
        // the same kind of list whichever call publish uses.
        responseObserver = object : StreamObserver<NearestNeighbourOuterClass.UpdateResponse> {
            override fun onNext(updateResponse: NearestNeighbourOuterClass.UpdateResponse?) {
                try {
                    // A null response yields an empty list, which is still passed on to the
                    // listener.
                    val neighbours = updateResponse?.livePositionsList?.map {
                        ModelConverter.convert(it)
                    } ?: emptyList()
                    gmLogDebug(this) { "Received update: ${neighbours.firstOrNull()?.sessionId}" }
                    updateListener?.onUpdate(neighbours)
                } catch (e: Exception) {
                    GMLog.e("${e.message} $updateResponse")
                }
            }

            override fun onError(e: Throwable?) {
                e?.message?.let {
                    GMLog.e(it)
                }
                // shutdownNow in closeConnection also cancels the other streams on the channel,
                // whose onError handlers land here too; the pending-retry check keeps that to one
                // reconnect.
                try {
                    closeConnection()
                } catch (e: Exception) {
                    GMLog.e(e)
                }
                scheduleRetry()
            }

            override fun onCompleted() {
                gmLogDebug(this) { "onCompleted" }
            }
        }
        // The returned request observers are what publish writes locations to.
        nearestNeighbourStreamObserver = stub?.nearestNeighbour(responseObserver)
        areaStreamObserver = stub?.area(responseObserver)

        notifyResponseObserver = object : StreamObserver<NearestNeighbourOuterClass.NotifyResponse> {
            override fun onNext(notifyResponse: NearestNeighbourOuterClass.NotifyResponse?) {
                gmLogDebug(this) { "Received notification $notifyResponse" }
                notifyResponse?.run {
                    onNotificationReceivedListeners.forEach {
                        it.onNotificationReceived(notifyResponse.senderId)
                    }
                }
            }

            override fun onError(e: Throwable?) {
                e?.message?.let {
                    GMLog.e(it)
                }
                try {
                    closeConnection()
                } catch (e: Exception) {
                    GMLog.e(e)
                }
                scheduleRetry()
            }

            override fun onCompleted() {
                gmLogDebug(this) { "onCompleted" }
            }
        }
        notifyRequestObserver = stub?.notify(notifyResponseObserver)
        // Sends a first notification request as soon as the notify stream opens, with this
        // device's id as sender.
        notify("")
    }

    /**
     * Synchronized so that errors from several streams read and replace scheduledRetry one at a
     * time.
     */
    @Synchronized
    private fun scheduleRetry() {
        val scheduledRetry = scheduledRetry
        if (scheduledRetry == null || scheduledRetry.isDone) {
            gmLogDebug(this) { "Scheduling retry in 5s" }
            this.scheduledRetry = scheduledExecutorService.schedule(Runnable {
                // Cleared before posting, so an error after the reconnect can schedule a fresh
                // retry.
                this@GrpcNearestNeighbourClient.scheduledRetry = null
                handler.post {
                    // Rechecked on the handler thread: after shutDown active is false, and a
                    // non-null stub means a connection already exists, so either case skips
                    // connect.
                    if (active && stub == null) {
                        connect()
                    }
                }
            }, 5, TimeUnit.SECONDS)
        }
    }

    override fun shutDown() {
        gmLogDebug(this) { "Shutdown" }
        // Cleared before closing, so a retry scheduled by the resulting stream errors finds active
        // false and does not reconnect.
        active = false
        closeConnection()
    }

    /**
     * Dropping the location stream handles makes publish a no-op, and a null stub marks the client
     * as disconnected for the retry.
     */
    private fun closeConnection() {
        nearestNeighbourStreamObserver = null
        areaStreamObserver = null
        channel?.shutdownNow()
        stub = null
    }

    override fun publish(location: Location) {
        // Read on every call, so changing the setting switches the stream used for the next
        // location without reconnecting.
        if (PreferenceManager.getBoolean(R.string.setting_nearest_neighbour_use_area_call)) {
            // When disconnected the handle is null and the location is silently dropped.
            areaStreamObserver
                ?.run {
                    gmLogDebug(this@GrpcNearestNeighbourClient) { "Publishing location via Area" }
                    onNext(
                        // On Area request
                        NearestNeighbourOuterClass.AreaRequest.newBuilder().apply {
                            maximumNrOfSessions = config.maxNeighbourCount
                            config.applicationId?.let { softwareId = it }
                            radius = NearestNeighbourOuterClass.Length.newBuilder()
                                .setMeters(config.radius.inMeters())
                                .build()
                            forecast = NearestNeighbourOuterClass.Duration.newBuilder().setMilliseconds(
                                config.timePastOffset.inWholeMilliseconds()
                            ).build()
                            addTrail(
                                ModelConverter.convert(
                                    location
                                )
                            )
                        }.build()
                    )
                }

        } else {

            nearestNeighbourStreamObserver
                ?.run {
                    gmLogDebug(this@GrpcNearestNeighbourClient) { "Publishing location via Nearest Neighbour" }
                    onNext(
                        // On nearest neighbour request
                        NearestNeighbourOuterClass.NearestNeighbourRequest.newBuilder().apply {
                            numberOfNeighbours = config.maxNeighbourCount
                            // Unlike the area request, this one sets both softwareId and
                            // applicationId from the same value.
                            config.applicationId?.let {
                                softwareId = it
                                applicationId = it
                            }
                            radius = NearestNeighbourOuterClass.Length.newBuilder()
                                .setMeters(config.radius.inMeters())
                                .build()
                            forecast = NearestNeighbourOuterClass.Duration.newBuilder().setMilliseconds(
                                config.timePastOffset.inWholeMilliseconds()
                            ).build()
                            addTrail(
                                ModelConverter.convert(
                                    location
                                )
                            )
                        }.build()
                    )
                }
        }
    }


    // NOTIFICATION

    private var notifyRequestObserver: StreamObserver<NearestNeighbourOuterClass.NotifyRequest>? =
        null
    private var notifyResponseObserver: StreamObserver<NearestNeighbourOuterClass.NotifyResponse>? =
        null

    override fun notify(sessionId: String) {
        gmLogDebug(this) { "Notifying $sessionId" }

        notifyRequestObserver?.run {
            onNext(
                // on Notify request
                NearestNeighbourOuterClass.NotifyRequest.newBuilder().apply {
                    recipientId = sessionId
                    senderId = this@GrpcNearestNeighbourClient.config.deviceId
                }.build()
            )
        }
    }


    /**
     * A set, so registering a listener twice still delivers each notification to it once, and
     * removing an unregistered one does nothing.
     */
    private val onNotificationReceivedListeners =
        mutableSetOf<NearestNeighbourNotifier.OnNotificationReceivedListener>()

    override fun addOnNotificationReceivedListener(onNotificationReceivedListener: NearestNeighbourNotifier.OnNotificationReceivedListener) {
        onNotificationReceivedListeners.add(onNotificationReceivedListener)
    }

    override fun removeOnNotificationReceivedListener(onNotificationReceivedListener: NearestNeighbourNotifier.OnNotificationReceivedListener) {
        onNotificationReceivedListeners.remove(onNotificationReceivedListener)
    }

}
