/*
 * OkHttp interceptor that sets the cache-control header of a response to a max-age in seconds. The
 * request's encoded path is matched by substring against the configs. The first matching config's
 * max-age wins, and otherwise defaultMaxAge applies.
 */
package net.ixdavel.pellatia.core.map.mapbox.interceptor

import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.pellatia.core.utils.gmLogDebug
import okhttp3.Interceptor
import okhttp3.Response

class CacheControlInterceptor(
    private val defaultMaxAge: Duration,
    private val configs: List<Config>
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())

        // Only the encoded path is matched, so the host and query string never affect which config
        // is chosen.
        val maxAge = getMaxAge(chain.request().url.encodedPath)

        // A matching config always sets its max-age, replacing any cache-control the server
        // sent; unmatched paths get the default only when none was sent.
        if (isCacheControlOverwriteRequired(response)) {
            gmLogDebug { "Applying $maxAge for ${response.request.url}" }
            response = response.newBuilder()
                .header(CACHE_CONTROL, maxAge)
                .build()
        } else {
            gmLogDebug { "Using existing ${response.headers[CACHE_CONTROL]} for ${response.request.url}" }
        }
        return response
    }

    private fun isCacheControlOverwriteRequired(response: Response): Boolean {
        // OkHttp header lookup ignores case, so a server's "Cache-Control" counts as present here.
        return response.headers[CACHE_CONTROL] == null
                || hasConfig(response.request.url.encodedPath)
    }

    private fun hasConfig(path: String): Boolean {
        // Substring match: a config path "tiles" also matches "/v4/tiles/1/2", so overlapping
        // configs depend on their list order in getMaxAge.
        return configs.any { path.contains(it.path) }
    }

    private fun getMaxAge(path: String): String {
        val config = configs.firstOrNull { path.contains(it.path) }
        val maxAge = config?.maxAge ?: defaultMaxAge
        // For example, a Duration of 2 hours yields "max-age=7200".
        return "$MAX_AGE_KEY=${maxAge.inWholeSeconds()}"
    }

    data class Config(
        val path: String,
        val maxAge: Duration
    )

    private companion object {
        const val CACHE_CONTROL = "cache-control"
        const val MAX_AGE_KEY = "max-age"
    }
}
