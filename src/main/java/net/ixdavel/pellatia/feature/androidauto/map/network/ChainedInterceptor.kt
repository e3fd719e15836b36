/*
 * Combines several Mapbox HTTP interceptors into one, passing each request, download and response
 * through every interceptor in the set. Each interceptor receives the previous one's output, in
 * the set's iteration order. An empty set returns the input unchanged.
 */
package net.ixdavel.pellatia.feature.androidauto.map.network

import com.mapbox.common.DownloadOptions
import com.mapbox.common.HttpRequest
import com.mapbox.common.HttpResponse
import com.mapbox.common.HttpServiceInterceptorInterface

class ChainedInterceptor(
    private val interceptorInterfaces: Set<HttpServiceInterceptorInterface>,
) : HttpServiceInterceptorInterface {
    override fun onRequest(request: HttpRequest): HttpRequest {
        var result = request
        // Order matters here: a later interceptor sees and can overwrite what an earlier one
        // changed.
        for (hsii in interceptorInterfaces) {
            result = hsii.onRequest(result)
        }
        return result
    }

    override fun onDownload(download: DownloadOptions): DownloadOptions {
        var result = download
        for (hsii in interceptorInterfaces) {
            result = hsii.onDownload(result)
        }
        return result
    }

    override fun onResponse(response: HttpResponse): HttpResponse {
        var result = response
        for (hsii in interceptorInterfaces) {
            result = hsii.onResponse(result)
        }
        return result
    }
}
