/*
 * Holds a custom request-timeout HTTP header name as a compile-time constant.
 */
package net.ixdavel.multiplatform.network.utils

object AdditionalHttpHeaders {
    const val HEADER_REQUEST_TIMEOUT = "Request-Timeout"
}
