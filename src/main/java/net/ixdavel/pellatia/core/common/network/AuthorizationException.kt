/*
 * An IOException subtype for authorization failures, left open so that other exceptions can extend
 * it.
 */
package net.ixdavel.pellatia.core.common.network

import java.io.IOException

open class AuthorizationException(message: String) : IOException(message)
