/* Stand-in for the map SDK's common library (com.mapbox.common, not served by any registry): an HTTP
 * request of the map, as interceptors see and rewrite it. */
package com.mapbox.common

class HttpRequest(val url: String, val headers: HashMap<String, String>) {
    fun toBuilder(): Builder = Builder().url(url).headers(HashMap(headers))

    override fun toString(): String = "HttpRequest(url=$url, headers=$headers)"

    class Builder {
        private var url: String = ""
        private var headers: HashMap<String, String> = HashMap()

        fun url(url: String): Builder = apply { this.url = url }

        fun headers(headers: HashMap<String, String>): Builder = apply { this.headers = headers }

        fun build(): HttpRequest = HttpRequest(url, headers)
    }
}
