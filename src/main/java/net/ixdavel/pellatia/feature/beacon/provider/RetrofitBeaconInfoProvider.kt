/*
 * Loads beacon configuration from the v2/beacons HTTP endpoint through a Retrofit-generated
 * client, which builds the request and parses the JSON response with Gson. getBeaconsAsync moves
 * the blocking call onto the supplied Executor. It then converts the response DTO into a single
 * BeaconInfo, whose beacon list is filtered by level according to two debug preferences read from
 * PreferenceManager. The result or error is delivered through the callback on the executor's
 * thread.
 */
package net.ixdavel.pellatia.feature.beacon.provider

import com.google.gson.annotations.SerializedName
import java.util.concurrent.Executor
import net.ixdavel.multiplatform.beacon.info.provider.BeaconInfoProvider
import net.ixdavel.multiplatform.beacon.model.BeaconInfo
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.feature.beacon.R
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The executor decides which thread performs the network request and invokes the callback.
 */
class RetrofitBeaconInfoProvider(
    private val client: RetrofitProvider,
    private val executor: Executor) : BeaconInfoProvider {

    override fun getBeaconsAsync(
        beaconInfoRequest: BeaconInfoProvider.BeaconInfoRequest,
        callback: BeaconInfoProvider.BeaconInfoRequestCallback
    ) {
        executor.execute {
            // The arguments are passed longitude first and then latitude, matching the parameter
            // order of getBeacons.
            val beaconsDto = client.getBeacons(beaconInfoRequest.id, beaconInfoRequest.latLng.longitude, beaconInfoRequest.latLng.latitude)
            try {
                // execute() blocks until the response arrives. Retrofit's body() is null for
                // non-2xx responses, so convert returns an empty list and the failure path below
                // is taken. I/O errors thrown by execute are also caught here.
                val beacons = convert(beaconInfoRequest, beaconsDto.execute().body())
                gmLogDebug { "${beacons.size} beacon info loaded" }
                // An empty result is reported through onFailed. This only happens for a null body;
                // once a body exists, one BeaconInfo is returned even if every beacon is filtered out.
                if (!beacons.isEmpty()) callback.onSuccess(beacons)
                else throw IllegalStateException("No beacon info in response")
            } catch (e: Exception) {
                // Errors are logged and then passed to the caller. The catch block handles the
                // empty-result case as well as transport and parsing errors.
                GMLog.e(e)
                callback.onFailed(e)
            }
        }
    }

    /**
     * Retrofit sends each parameter as a query string entry, and a null id is left out of the URL.
     * The response body is nullable and is handled in convert.
     */
    interface RetrofitProvider {
        @GET("v2/beacons")
        fun getBeacons(@Query("id") id: String?,
                       @Query("longitude") longitude: Double,
                       @Query("latitude") latitude: Double): Call<BeaconInfoDto?>
    }

    /**
     * @param radius [Meter]
     */
    data class BeaconInfoDto(
        @SerializedName("beacons") val beacons: List<BeaconDto>,
        @SerializedName("location") val position: GeoPositionDto,
        @SerializedName("radius") val radius: Int) {

        /**
         * Only these fields are read from JSON. Altitude comes from the nested location object.
         */
        data class BeaconDto(
            @SerializedName("uuid") val uuid: String,
            @SerializedName("major") val major: Int,
            @SerializedName("minor") val minor: Int,
            @SerializedName("level") val level: Int,
            @SerializedName("location") val location: GeoPositionDto)

        data class GeoPositionDto(
            @SerializedName("latitude") val latitude: Double,
            @SerializedName("longitude") val longitude: Double,
            @SerializedName("altitude") val altitude: Double)
    }

    /**
     * Returns an empty list when the body is null, and otherwise exactly one BeaconInfo. The scan
     * area is built from the response location and its integer radius, read as meters (for
     * example, 500 becomes 500 m).
     */
    private fun convert(beaconInfoRequest: BeaconInfoProvider.BeaconInfoRequest, response: BeaconInfoDto?): List<BeaconInfo> {
        return if (null != response) {
            // The id falls back from the request id to the first beacon's uuid, and then to "".
            // The last fallback applies only if the request id is null and the response has no
            // beacons.
            val id = beaconInfoRequest.id ?: response.beacons.firstOrNull()?.uuid ?: ""
            val area = BeaconInfo.ScanArea(
                center = LatLng(response.position.latitude, response.position.longitude),
                radius = Length.fromMeters(response.radius.toDouble())
            )
            // The filter keeps level 0 beacons only when the level-zero preference is true, and
            // level 1 beacons only when the level-one preference is true. All other levels always
            // pass: for example, a level 2 beacon is kept even with both preferences off. txPower
            // is not mapped, so the Beacon default applies.
            listOf(BeaconInfo(
                id,
                area,
                response.beacons
                    .filter { beacon -> if (beacon.level == 0 && !PreferenceManager.getBoolean(R.string.key_settings_debug_beacon_use_level_zero)) false
                    else !(beacon.level == 1 && !PreferenceManager.getBoolean(R.string.key_settings_debug_beacon_use_level_one)) }
                    .map { beacon -> BeaconInfo.Beacon(
                        LatLng(beacon.location.latitude, beacon.location.longitude),
                        beacon.uuid,
                        beacon.major,
                        beacon.minor,
                        level = beacon.level,
                        altitude = Length.fromMeters(beacon.location.altitude)
                    ) }))
        } else emptyList()
    }

}
