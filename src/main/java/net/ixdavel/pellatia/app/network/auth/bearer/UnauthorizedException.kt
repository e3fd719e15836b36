/*
 * Reports a 401 failure as the shared IOException type, fixing the status code to Unauthorized and
 * passing the message, URL and cause through.
 */
package net.ixdavel.pellatia.app.network.auth.bearer

import kotlin.ReplaceWith
import net.ixdavel.multiplatform.navigation.network.IOException
import net.ixdavel.multiplatform.network.HttpStatusCode

@Deprecated("Use IOException instead", ReplaceWith("IOException"))
class UnauthorizedException(
    message: String, url: String, exception: Exception?
) : IOException(HttpStatusCode.Unauthorized.value, message, url, exception)
