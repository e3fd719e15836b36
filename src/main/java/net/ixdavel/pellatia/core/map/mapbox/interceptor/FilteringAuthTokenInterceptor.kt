/*
 * Adds an access token to requests whose URL contains any configured audience, both as an
 * accessToken query parameter and as a Bearer Authorization header. If no token exists for the
 * host or anything throws, the error is logged and the original request proceeds unchanged.
 */
package net.ixdavel.pellatia.core.map.mapbox.interceptor

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.core.common.network.token.AccessTokenRepository
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class FilteringAuthTokenInterceptor(
    private val accessTokenRepository: AccessTokenRepository,
    private val audiences: List<String>
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = try {
            if (isValidRequest(chain.request().url.toString())) {
                createAccessTokenRequest(chain)
            } else {
                chain.request()
            }
        } catch (exception: Exception) {
            GMLog.e(exception)
            chain.request()
        }
        return chain.proceed(request)
    }

    private fun createAccessTokenRequest(chain: Interceptor.Chain): Request {
        // The request host, not the matched audience string, is passed to the repository as the
        // audience.
        val accessToken = getAccessToken(audience = chain.request().url.host)
        accessToken?.let {
            val request = chain.request()

            val url = request.url.newBuilder()
                .addEncodedQueryParameter("accessToken", it)
                .build()
            request.newBuilder()
                .url(url)
                .addHeader("Authorization", "Bearer $it")
                .build()?.run {
                    return this
                }
        }
        // Reached only when no token exists; intercept catches this and falls back to the
        // unmodified request.
        throw Exception("No access token available for [${chain.request().url}]")
    }

    fun getAccessToken(audience: String): String? {
        return accessTokenRepository.getAccessToken(audience)
    }

    fun isValidRequest(url: String): Boolean {
        // Substring match on the full URL, so an audience can match anywhere in the host, path or
        // query.
        return audiences.any { url.contains(it) }
    }
}
