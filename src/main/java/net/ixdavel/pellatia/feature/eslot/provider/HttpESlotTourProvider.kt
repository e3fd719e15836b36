package net.ixdavel.pellatia.feature.eslot.provider

import com.google.gson.Gson

import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.feature.eslot.ESlotTour

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Retrieves tour information from the server.
 */
class HttpESlotTourProvider(
    private val baseUrl: String,
    private val okHttpClient: OkHttpClient,
    private val gson: Gson,
    ) : ESlotTourProvider {

    @Throws(Exception::class)
    override fun getTour(id: String): ESlotTour {

        // Builds baseUrl/v1/tour?tourId=<id>. The id is added as an already-encoded value, so callers
        // must not pass it pre-escaped twice.
        val url = baseUrl.toHttpUrl().newBuilder()
            .addEncodedPathSegment(PART_VERSION)
            .addEncodedPathSegment(PART_TRIP)
            .addEncodedQueryParameter("tourId", id)
            .build()

        val request = Request.Builder().url(url).build()
        // execute() blocks the calling thread until the response arrives, so this must run off the
        // main thread.
        val response = okHttpClient.newCall(request).execute()

        return response.use { when (response.code) {
            200 -> {
                val eSlotTourDto = gson.fromJson(response.body!!.string(), ESlotTourDto::class.java)
                // A missing or empty title falls back to the tour id, so the tour always has a
                // visible label.
                val title = eSlotTourDto.title?.ifEmpty { id } ?: id
                val destination = LatLng(
                    eSlotTourDto.nextPosition.location.latitude,
                    eSlotTourDto.nextPosition.location.longitude
                )
                return ESlotTour(id, title, destination)
            }
            404 -> {
                throw ESlotTourProvider.TourNotFoundException(response.message)
            }
            else -> {
                // Any code other than 200 or 404, including other 2xx codes, is treated as a
                // failure.
                throw Exception("Unexpected response code: ${response.code}")
            }
        } }
    }

    private companion object {
        const val PART_VERSION = "v1"
        const val PART_TRIP = "tour"
    }
}
