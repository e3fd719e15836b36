/* Stand-in for the map SDK's common library (com.mapbox.common, not served by any registry): the map's HTTP
 * service. The stand-in map loads nothing over HTTP; the service keeps the interceptor it is given. */
package com.mapbox.common

class HttpServiceFactory private constructor() {
    private var currentInterceptor: HttpServiceInterceptorInterface? = null

    val interceptor: HttpServiceInterceptorInterface?
        get() = currentInterceptor

    fun setInterceptor(interceptor: HttpServiceInterceptorInterface?) {
        currentInterceptor = interceptor
    }

    companion object {
        private val instance = HttpServiceFactory()

        @JvmStatic
        fun getInstance(): HttpServiceFactory = instance
    }
}
