/*
 * Fetches the server's available-feature flags with a blocking Retrofit request, sending the
 * locally stored activate-all-features setting as a query parameter. Any failure is logged and
 * turns into an empty map.
 */
package net.ixdavel.pellatia.feature.usercount.features.provider

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.usercount.R

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

class RetrofitFeaturesProvider(private val retrofitProvider: RetrofitProvider) : FeaturesProvider {

    /**
     * Exceptions from the preference read, the request or parsing all end up here.
     */
    override fun getFeatures(): Map<String, Boolean> {
        return try {
            retrieveTestableFeatures()
        } catch (ex: Exception) {
            GMLog.e(ex)
            mapOf()
        }
    }

    private fun retrieveTestableFeatures(): Map<String, Boolean> {
        return PreferenceManager.getBoolean(R.string.settings_activate_all_server_features)
            .let { activateAllFeatures ->
                retrofitProvider.getAvailableFeatures(activateAllFeatures)
                    .execute()
                    .body()?.body?.features ?: mapOf()
            }
    }

    interface RetrofitProvider {
        @GET("/v1/features/available")
        fun getAvailableFeatures(@Query("enableAllFeatures") enableAllFeatures: Boolean): Call<Body>

        data class Body(val body: ResponseDto)

        data class ResponseDto(val features: Map<String, Boolean>)
    }
}
