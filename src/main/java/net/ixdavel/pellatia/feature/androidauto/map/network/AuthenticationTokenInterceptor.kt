package net.ixdavel.pellatia.feature.androidauto.map.network

import com.mapbox.common.DownloadOptions
import com.mapbox.common.HttpRequest
import com.mapbox.common.HttpResponse
import com.mapbox.common.HttpServiceInterceptorInterface
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.core.map.mapbox.interceptor.FilteringAuthTokenInterceptor
import net.ixdavel.pellatia.core.utils.gmLogDebug
import java.net.URL

/**
 * Interceptor responsible for adding the access token to the url as well as the headers.
 */
class AuthenticationTokenInterceptor(
    private val interceptor: FilteringAuthTokenInterceptor
) : HttpServiceInterceptorInterface {

    override fun onRequest(httpRequest: HttpRequest): HttpRequest {
        if (httpRequest.url.contains("mapbox")) {
            gmLogDebug(this) { "Request: ${httpRequest.url}" }
        }
        var authTokenRequest = httpRequest
        // Any failure here, such as a missing token or a malformed url, is only logged, and the
        // request then goes out unchanged and without a token.
        try {
            if (interceptor.isValidRequest(httpRequest.url)) {
                authTokenRequest = createAccessTokenRequest(httpRequest)
            }
        } catch (exception: Exception) {
            GMLog.e(exception)
        }
        return authTokenRequest
    }

    /**
     * Adds the access token for the request's host as bearer header and as url query parameter.
     */
    private fun createAccessTokenRequest(request: HttpRequest): HttpRequest {
        val accessToken = interceptor.getAccessToken(URL(request.url).host)
            ?: throw Exception("No access token available for [${request.url}]")

        val headers = request.headers
        headers["Authorization"] = "Bearer $accessToken"

        // Urls that already carry a query get the token appended as further parameter
        val separator = if (request.url.contains("?")) "&" else "?"
        return request.toBuilder().url("${request.url}${separator}accessToken=$accessToken")
            .headers(headers)
            .build()
    }

    /**
     * Downloads and responses pass through untouched; only requests get the token.
     */
    override fun onDownload(download: DownloadOptions) = download

    override fun onResponse(response: HttpResponse) = response
}
