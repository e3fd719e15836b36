/*
 * Adds an access token, looked up by host, to each request whose URL contains a configured
 * audience string; if that fails, the error is logged and the original request proceeds.
 */
package net.ixdavel.pellatia.mapbox.interceptor

import java.io.IOException
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.core.common.network.token.AccessTokenRepository
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class FilteringAuthTokenInterceptor(
    private val accessTokenRepository: AccessTokenRepository,
    private val audiences: List<String>
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // Any exception here, including the missing-token one thrown below, falls back to the
        // untouched request.
        val request = try {
            if (isValidRequest(chain.request().url().toString())) {
                createAccessTokenRequest(chain)
            } else {
                chain.request()
            }
        } catch (e: Exception) {
            GMLog.e(e)
            chain.request()
        }
        return chain.proceed(request)
    }

    @Throws(Exception::class)
    private fun createAccessTokenRequest(chain: Interceptor.Chain): Request {
        // The token is looked up by host, not by the audience string that matched.
        val accessToken = getAccessToken(chain.request().url().host())
            ?: throw Exception("No access token available for [${chain.request().url()}]")

        return chain.request().run {
                // The token goes both into an encoded "accessToken" query parameter and into a
                // Bearer header; addHeader appends rather than replaces.
                newBuilder().url(url().newBuilder()
                        .addEncodedQueryParameter("accessToken", accessToken)
                        .build())
                        .addHeader("Authorization", "Bearer $accessToken")
                        .build()
        }
    }

    fun getAccessToken(audience: String): String? {
        return accessTokenRepository.getAccessToken(audience)
    }

    fun isValidRequest(url: String): Boolean {
        // Substring match on the whole URL string; an empty list matches nothing.
        return audiences.any { audience ->
            url.contains(audience)
        }
    }
}
