/*
 * A deprecated IOException for too-many-requests responses that fills in that HTTP status and
 * passes on the message, URL and cause.
 */
package net.ixdavel.multiplatform.navigation.network

import net.ixdavel.multiplatform.network.HttpStatusCode

@Deprecated("Use IOException instead", ReplaceWith("IOException"))
class TooManyRequestsException(message: String, url: String, exception: Exception?) :
    IOException(HttpStatusCode.tooManyRequests.value, message, url, exception)
