/*
 * Fetches green phase timing for one traffic light from a backend endpoint and maps it to domain
 * objects. getGreenPhaseInfo builds a request from the light id, session id, the two configuration
 * flags and the last known location, and sends it on the IO dispatcher. On success it passes the
 * decoded body to convertResponseObject. On a server or client error it logs, posts an analytics
 * error and returns null. The nested serializable classes define the wire format, and each carries
 * type info built from typeOf, which is why the experimental opt-ins are needed.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class, ExperimentalStdlibApi::class)

package net.ixdavel.multiplatform.trafficsignals.greenphase.info

import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlin.time.Instant
import net.ixdavel.multiplatform.trafficsignals.greenphase.info.GreenPhaseInfoProvider.GreenPhaseInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.location.LocationProvider
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.network.NetworkClient
import net.ixdavel.multiplatform.network.NetworkRequest
import net.ixdavel.multiplatform.network.NetworkResponse
import net.ixdavel.multiplatform.network.ResponseData
import net.ixdavel.multiplatform.network.reflection.TypeInfo
import net.ixdavel.multiplatform.network.reflection.typeInfoImpl
import net.ixdavel.multiplatform.trafficsignals.greenphase.GreenPhase
import net.ixdavel.multiplatform.trafficsignals.trafficlight.TrafficLight

/**
 * Requests green phase info from BFF
 */
class BffGreenPhaseInfoProvider(
    private val networkClient: NetworkClient,
    private val locationProvider: LocationProvider,
    private val useMockData: Boolean,
    private val useMiovisionDistances: Boolean,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : GreenPhaseInfoProvider {
    override suspend fun getGreenPhaseInfo(
        currentTime: Timestamp,
        trafficLight: TrafficLight,
        navigationSessionId: String?
    ): GreenPhaseInfo? = withContext(ioDispatcher) {
        // The response type is given twice, as the generic argument and as explicit type info, so
        // the client has the runtime type it needs to decode the body.
        val response = networkClient.request<GetGreenPhaseInfoResponse>(
            "/api/v1/trafficlights.greenlightinfo.get",
            GetGreenPhaseInfoRequest(
                trafficLightId = trafficLight.id,
                navigationSessionId = navigationSessionId,
                useMockData = useMockData,
                useMiovisionDistances = useMiovisionDistances,
                routeMatchedUserLocation = locationProvider.lastKnownLocation?.latLng?.let {
                    // With no known location, or a location without latLng, the request is sent
                    // with routeMatchedUserLocation set to null.
                    GeoLocationDto(it.latitude, it.longitude)
                }
            ),
            typeOf<GetGreenPhaseInfoResponse>().let {
                // The type info combines the KType, its Java Type and the KClass. javaType is the
                // call that needs the ExperimentalStdlibApi opt-in.
                typeInfoImpl(it.javaType, GetGreenPhaseInfoResponse::class, it)
            }
        )
        return@withContext when (response) {
            is NetworkResponse.Success -> {
                convertResponseObject(response.data, trafficLight)
            }

            is NetworkResponse.ServerError,
            is NetworkResponse.ClientError,
            -> {
                // The whole response object is interpolated, so the log shows the error details as
                // its toString renders them.
                GMLog.d("BffGreenPhaseInfoProvider") {
                    "Request failed: /api/v1/trafficlights.greenlightinfo.get: $response"
                }
                // navigationSessionId.toString() turns a null id into the text "null", so the
                // analytics map never holds a null value.
                GMAnalytics.postError(
                    throwable = Throwable("Request failed: /api/v1/trafficlights.greenlightinfo.get"),
                    properties = mapOf(
                        "error" to response,
                        "useMockData" to useMockData,
                        "trafficLightId" to trafficLight.id,
                        "navigationSessionId" to navigationSessionId.toString()
                    )
                )
                null
            }
        }
    }

    private fun convertResponseObject(
        response: GetGreenPhaseInfoResponse,
        trafficLight: TrafficLight
    ): GreenPhaseInfo {
        // Integer division truncates. For example, 5_000_000_000 ns gives 5000 ms, 1_999_999 ns
        // gives 1 ms, and anything under 1_000_000 ns gives 0 ms.
        val refreshInterval = response.refreshIntervalNanos.let {
            Duration.fromMilliseconds(it / NANO_TO_MILLI)
        }
        // Phase order from the response is kept. A null end stays null in the domain GreenPhase
        // instead of being filled in.
        val greenPhases = response.greenPhases.map {
            GreenPhase(
                start = it.start.asTimestamp(),
                end = it.end?.asTimestamp()
            )
        }
        return GreenPhaseInfo(trafficLight, refreshInterval, greenPhases)
    }

    @Serializable
    private data class GetGreenPhaseInfoRequest(
        val trafficLightId: String,
        val navigationSessionId: String?,
        val useMockData: Boolean,
        val useMiovisionDistances: Boolean,
        val routeMatchedUserLocation: GeoLocationDto?
    ) : NetworkRequest {
        @Transient
        override val typeInfo: TypeInfo = typeOf<GetGreenPhaseInfoRequest>().let {
            typeInfoImpl(it.javaType, GetGreenPhaseInfoRequest::class, it)
        }
    }

    /**
     * The backend field "refreshInterval" is read into refreshIntervalNanos, and
     * convertResponseObject treats it as nanoseconds.
     */
    @Serializable
    data class GetGreenPhaseInfoResponse(
        val trafficLightId: String,
        val requestReceivedUtc: Instant,
        @SerialName("refreshInterval")
        val refreshIntervalNanos: Long,
        val greenPhases: List<GreenPhaseDto>
    ) : ResponseData

    @Serializable
    data class GeoLocationDto(
        val latitude: Double,
        val longitude: Double
    )

    @Serializable
    data class GreenPhaseDto(
        val start: Instant,
        val end: Instant?
    )

    /**
     * Goes through epoch milliseconds, so sub-millisecond precision of the Instant is dropped.
     */
    private fun Instant.asTimestamp() = Timestamp.fromMilliseconds(toEpochMilliseconds())

    private companion object {
        /**
         * One million nanoseconds per millisecond, used as an integer divisor.
         */
        const val NANO_TO_MILLI = 1000000
    }
}
