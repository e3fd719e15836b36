/*
 * Extends AuthorizationException, so code that catches AuthorizationException or IOException also
 * catches it.
 */
package net.ixdavel.pellatia.core.common.network.token

import net.ixdavel.pellatia.core.common.network.AuthorizationException

class AccessTokenNotSupportException(message: String) : AuthorizationException(message)
