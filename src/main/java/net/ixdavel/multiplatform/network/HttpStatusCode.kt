/*
 * Wraps a numeric HTTP status; as a data class, two instances with equal values compare equal.
 */
package net.ixdavel.multiplatform.network

/**
 * An HTTP status code.
 */
data class HttpStatusCode(val value: Int) {

    companion object {
        val unauthorized = HttpStatusCode(401)
        val tooManyRequests = HttpStatusCode(429)
    }
}
