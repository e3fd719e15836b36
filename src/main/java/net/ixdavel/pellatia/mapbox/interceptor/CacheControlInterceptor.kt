package net.ixdavel.pellatia.mapbox.interceptor

import java.io.IOException
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Duration
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Rewrites Cache-Control on responses: it adds one when the server sent none, and replaces the
 * server's value for any path matched by a config.
 */
class CacheControlInterceptor(
        private val defaultMaxAge: Duration,
        private val configs: List<Config>) : Interceptor {

    data class Config(val path: String, val maxAge: Duration)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        /**
         * A config for "/tiles" whose maxAge has seconds() of 3600 gives "max-age=3600" for
         * "/v4/tiles/1.pbf"; unmatched paths get defaultMaxAge.
         */
        val maxAge = getMaxAge(chain.request().url().encodedPath())
        if (isCacheControlOverwriteRequired(response)) {
            // The response has no cache control header or a config exists for its path.
            // We overwrite it with the configured or the default max age.
            GMLog.d("Applying $maxAge for ${response.request().url()}")

            // The responseBody of a response can be read only once. If you want to access the body
            // more than once, you need to make a copy of the body.
            // However, it's easy to set the cache control header and provide the same old response
            // body. So we use the newBuilder() method.
            response = response.newBuilder()
                    .header(CACHE_CONTROL, maxAge)
                    .build()
        } else {
            GMLog.d("Using existing ${response.header(CACHE_CONTROL)} for ${response.request().url()}")
        }
        return response
    }

    private fun isCacheControlOverwriteRequired(response: Response): Boolean {
        // OkHttp looks up header names case-insensitively, so the lowercase name also finds
        // "Cache-Control".
        return response.header(CACHE_CONTROL) == null || hasConfig(response.request().url().encodedPath())
    }

    private fun hasConfig(path: String): Boolean {
        configs.forEach {
            if (path.contains(it.path)) {
                return true
            }
        }

        return false
    }

    private fun getMaxAge(path: String): String {
        // Paths match by substring, and the first matching config wins, so list order decides when
        // several match.
        val config = configs.find { path.contains(it.path) }
        val maxAge: Duration = config?.maxAge ?: defaultMaxAge
        return "$MAX_AGE_KEY=${maxAge.seconds()}"
    }

    private companion object {
        const val MAX_AGE_KEY = "max-age"
        const val CACHE_CONTROL = "cache-control"
    }
}
