/*
 * Fetches green phase timing for one traffic light over HTTP with Ktor and maps the JSON reply
 * into the provider's domain model. getGreenPhaseInfo sends a GET request built by
 * doGreenPhaseInfoRequest, decodes the reply into ResponseDto, and convert turns its millisecond
 * fields into Timestamp and Duration values. Exceptions are logged instead of rethrown, and null
 * is returned. A ClientRequestException is first mapped by convertException to a typed network
 * exception. The constructor flags decide which optional query parameters are sent.
 */
package net.ixdavel.multiplatform.trafficsignals.greenphase.info

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.Serializable
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Timestamp
import net.ixdavel.multiplatform.navigation.network.IOException
import net.ixdavel.multiplatform.navigation.network.TooManyRequestsException
import net.ixdavel.multiplatform.navigation.network.UnauthorizedException
import net.ixdavel.multiplatform.trafficsignals.greenphase.GreenPhase
import net.ixdavel.multiplatform.trafficsignals.trafficlight.TrafficLight

class KtorGreenPhaseInfoProvider(
    private val httpClient: HttpClient,
    private val defaultHeaders: Map<String, String>,
    private val useMockData: Boolean,
    private val miovisionDistances: Boolean,
) : GreenPhaseInfoProvider {
    /**
     * Sends no extra headers.
     */
    constructor(
        httpClient: HttpClient,
        useMockData: Boolean,
        miovisionDistances: Boolean,
    ) : this(httpClient, emptyMap(), useMockData, miovisionDistances)

    /**
     * Returns null on any caught exception, so callers cannot tell a network error from a decoding
     * error.
     */
    override suspend fun getGreenPhaseInfo(
        currentTime: Timestamp,
        trafficLight: TrafficLight,
        navigationSessionId: String?,
    ): GreenPhaseInfoProvider.GreenPhaseInfo? =
        try {
            GMLog.d(TAG) {
                "Requesting green phase info for traffic light ${trafficLight.id}"
            }

            val httpResponse = doGreenPhaseInfoRequest(
                trafficLight,
                navigationSessionId,
            )

            // A reply that does not match ResponseDto throws here and reaches the generic catch
            // below.
            val responseDto = httpResponse.call.body<ResponseDto>()
            convert(responseDto, trafficLight)
        } catch (clientRequestException: ClientRequestException) {
            // The typed exception is built only to be logged; it is never thrown.
            GMLog.e(TAG, convertException(clientRequestException))
            null
        } catch (e: Exception) {
            GMLog.e(TAG, e)
            null
        }

    private suspend fun doGreenPhaseInfoRequest(
        trafficLight: TrafficLight,
        navigationSessionId: String?,
    ): HttpResponse =
        httpClient.request {
            url(GREEN_PHASE_INFO_PATH)

            // Headers are copied onto each request in map order; an empty map adds none.
            defaultHeaders.forEach { (key, value) ->
                header(key, value)
            }

            parameter(PARAMETER_TRAFFIC_LIGHT_ID, trafficLight.id)

            // Without a session id the parameter is omitted entirely rather than sent empty.
            if (navigationSessionId != null) {
                parameter(PARAMETER_NAVIGATION_SESSION_ID, navigationSessionId)
            }

            // Both flags are sent only when true, so false is expressed by the parameter's
            // absence.
            if (miovisionDistances) {
                parameter(PARAMETER_USE_MIOVISION_DISTANCES, true)
            }

            if (useMockData) {
                parameter(PARAMETER_MOCK_DATA, useMockData)
            }

            method = HttpMethod.Get
        }

    private fun convert(
        responseDto: ResponseDto,
        trafficLight: TrafficLight,
    ): GreenPhaseInfoProvider.GreenPhaseInfo {
        // For example, refreshIntervalMs 5000 becomes a five second Duration.
        val refreshInterval = Duration.fromMilliseconds(responseDto.body.refreshIntervalMs)

        // Keeps the reply's order; a null endTimeUtcMs gives a phase with no end, and an empty
        // list gives an info with no phases.
        val greenPhases = responseDto.body.greenPhases.map { greenPhaseDto ->
            GreenPhase(
                start = Timestamp.fromMilliseconds(greenPhaseDto.startTimeUtcMs),
                end = greenPhaseDto.endTimeUtcMs?.let { Timestamp.fromMilliseconds(it) },
            )
        }

        return GreenPhaseInfoProvider.GreenPhaseInfo(
            trafficLight = trafficLight,
            refreshInterval = refreshInterval,
            greenPhase = greenPhases,
        )
    }

    /**
     * Maps 429 to TooManyRequestsException and 401 to UnauthorizedException. Every other status,
     * such as 404, becomes an IOException carrying the numeric code and description. All three
     * keep the request URL and the original exception as cause.
     */
    private fun convertException(clientRequestException: ClientRequestException): Exception {
        val httpResponse = clientRequestException.response
        return when (httpResponse.status) {
            HttpStatusCode.TooManyRequests -> TooManyRequestsException(
                getFormattedMessage(clientRequestException),
                httpResponse.call.request.url.toString(),
                clientRequestException,
            )

            HttpStatusCode.Unauthorized -> UnauthorizedException(
                getFormattedMessage(clientRequestException),
                httpResponse.call.request.url.toString(),
                clientRequestException,
            )

            else -> IOException(
                httpResponse.status.value,
                httpResponse.status.description,
                httpResponse.call.request.url.toString(),
                clientRequestException,
            )
        }
    }

    /**
     * A 404 yields "[404 Not Found] Not Found | <request url>", since a Ktor status prints as its
     * code followed by its description.
     */
    private fun getFormattedMessage(clientRequestException: ClientRequestException): String =
        "[${clientRequestException.response.status}] ${clientRequestException.response.status.description} | ${clientRequestException.response.request.url}"

    /**
     * The JSON must wrap its fields in a top-level "body" object.
     */
    @Serializable
    private data class ResponseDto(val body: GreenPhaseInfoDto) {
        @Serializable
        data class GreenPhaseInfoDto(
            val trafficLightId: String,
            val requestReceivedUtcMs: Long,
            val refreshIntervalMs: Long,
            val greenPhases: List<GreenPhaseDto>,
        )

        @Serializable
        data class GreenPhaseDto(val startTimeUtcMs: Long, val endTimeUtcMs: Long?)
    }

    companion object {
        private const val TAG = "KtorGreenPhaseInfoProvider"
        private const val PARAMETER_NAVIGATION_SESSION_ID = "navigationSessionId"
        private const val PARAMETER_TRAFFIC_LIGHT_ID = "trafficLightId"
        private const val PARAMETER_USE_MIOVISION_DISTANCES = "miovisionDistances"
        private const val PARAMETER_MOCK_DATA = "mockData"
        private const val GREEN_PHASE_INFO_PATH = "/v1/trafficlight/greenphaseinfo"
    }
}
