/*
 * Writes each request, download and response to the debug log in its toString form and returns the
 * same value unchanged. It can sit anywhere in a chain without altering traffic.
 */
package net.ixdavel.pellatia.feature.androidauto.map.network

import com.mapbox.common.DownloadOptions
import com.mapbox.common.HttpRequest
import com.mapbox.common.HttpResponse
import com.mapbox.common.HttpServiceInterceptorInterface
import net.ixdavel.pellatia.core.utils.gmLogDebug

class LoggingInterceptor : HttpServiceInterceptorInterface {
    override fun onRequest(request: HttpRequest): HttpRequest {
        gmLogDebug(this) { request.toString() }
        return request
    }

    override fun onDownload(download: DownloadOptions): DownloadOptions {
        gmLogDebug(this) { download.toString() }
        return download
    }

    override fun onResponse(response: HttpResponse): HttpResponse {
        gmLogDebug(this) { response.toString() }
        return response
    }
}
