/*
 * Mapbox HTTP interceptor that adds an access token to requests the filtering interceptor accepts,
 * and passes responses and downloads through unchanged. If the token lookup or the rewrite throws,
 * the error is logged and the original request goes out unmodified.
 */
package net.ixdavel.androidauto.map.network

import com.mapbox.common.DownloadOptions
import com.mapbox.common.HttpRequest
import com.mapbox.common.HttpResponse
import com.mapbox.common.HttpServiceInterceptorInterface
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.mapbox.interceptor.FilteringAuthTokenInterceptor
import java.net.URL

class AuthenticationTokenInterceptor(
    private val interceptor: FilteringAuthTokenInterceptor
) : HttpServiceInterceptorInterface {
    override fun onRequest(httpRequest: HttpRequest): HttpRequest {
        try {
            if (interceptor.isValidRequest(httpRequest.url)) {
                return createAccessTokenRequest(httpRequest)
            }
        } catch (e: Exception) {
            GMLog.e(e)
        }
        return httpRequest
    }

    override fun onResponse(response: HttpResponse): HttpResponse {
        return response
    }

    override fun onDownload(download: DownloadOptions): DownloadOptions {
        return download
    }

    private fun createAccessTokenRequest(
        httpRequest: HttpRequest
    ): HttpRequest {
        // The token is looked up by host; a missing token throws, and onRequest catches that and
        // sends the request without a token.
        val host = URL(httpRequest.url).host
        val accessToken = interceptor.getAccessToken(host)

        if (accessToken == null) {
            throw Exception("No access token available for [${httpRequest.url}]")
        }

        val modifiedHttpRequest = httpRequest
            .toBuilder()
            .url("${httpRequest.url}${if (httpRequest.url.contains('?')) "&" else "?"}accessToken=$accessToken")
            .headers(httpRequest.headers.apply {
                put("Authorization", "Bearer $accessToken")
            })
            .build()
        return modifiedHttpRequest
    }
}
