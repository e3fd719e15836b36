/*
 * Removes the configured query parameters from request urls and clears all headers of any request
 * whose url changed as a result. Downloads and responses pass through untouched.
 */
package net.ixdavel.pellatia.feature.androidauto.map.network

import com.mapbox.common.DownloadOptions
import com.mapbox.common.HttpRequest
import com.mapbox.common.HttpResponse
import com.mapbox.common.HttpServiceInterceptorInterface
import net.ixdavel.pellatia.core.utils.gmLogDebug
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Removes the given query parameters from request urls and clears the headers of requests that were changed.
 */
class StrippingInterceptor(
    private val parametersToStrip: Set<String>,
) : HttpServiceInterceptorInterface {
    override fun onRequest(request: HttpRequest): HttpRequest {
        // Urls that okhttp cannot parse as http or https give null here, so such requests are
        // forwarded as they came.
        val requestUrl =
            request.url
                .toHttpUrlOrNull()
                ?: return request

        val newUrl =
            requestUrl
                .newBuilder()
                .apply {
                    parametersToStrip.forEach {
                        removeAllQueryParameters(name = it)
                    }
                }.build()

        val headers = request.headers
        // The headers are cleared only if a listed parameter was really present. For example,
        // stripping accessToken from a?x=1&accessToken=t gives a?x=1 and clears the headers, while
        // a?x=1 keeps them.
        if (requestUrl != newUrl) {
            gmLogDebug(this) { "Stripping headers" }
            headers.clear()
        }

        // Unchanged requests are rebuilt too, using okhttp's serialised form of the url.
        return request.toBuilder().url(newUrl.toString()).headers(headers).build()
    }

    override fun onDownload(download: DownloadOptions) = download

    override fun onResponse(response: HttpResponse) = response
}
