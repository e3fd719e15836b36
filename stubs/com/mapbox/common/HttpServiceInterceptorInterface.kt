/* Stand-in for the map SDK's common library (com.mapbox.common, not served by any registry): sees and may
 * replace each request, download and response of the map's HTTP service. */
package com.mapbox.common

interface HttpServiceInterceptorInterface {
    fun onRequest(request: HttpRequest): HttpRequest

    fun onDownload(download: DownloadOptions): DownloadOptions

    fun onResponse(response: HttpResponse): HttpResponse
}
