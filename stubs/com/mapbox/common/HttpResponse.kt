/* Stand-in for the map SDK's common library (com.mapbox.common, not served by any registry): the answer to
 * an HTTP request of the map. */
package com.mapbox.common

class HttpResponse(val request: HttpRequest, val code: Int, val data: ByteArray) {
    override fun toString(): String = "HttpResponse(url=${request.url}, code=$code, ${data.size} bytes)"
}
