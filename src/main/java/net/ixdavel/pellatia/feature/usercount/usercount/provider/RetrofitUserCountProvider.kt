/*
 * Fetches the active user count with one blocking Retrofit POST and unwraps it from the response
 * DTO.
 */
package net.ixdavel.pellatia.feature.usercount.usercount.provider

import net.ixdavel.multiplatform.core.logging.GMLog
import retrofit2.Call
import retrofit2.http.POST

class RetrofitUserCountProvider(private val retrofitProvider: RetrofitProvider) : UserCountProvider {

    /**
     * Never throws. Any failure is logged and yields null.
     */
    override fun getUserCount(): Int? {
        return try {
            // A non-2xx response has a null body, so it yields null without throwing.
            retrofitProvider.getUserCount().execute().body()?.activeUserCount
        } catch (ex: Exception) {
            GMLog.e(ex)
            null
        }
    }

    interface RetrofitProvider {
        @POST("/api/v3/statistics.user-count.get")
        fun getUserCount(): Call<ResponseDto>

        data class ResponseDto(val activeUserCount: Int?)
    }
}
