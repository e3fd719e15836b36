/*
 * Declares the contract for holding the current authentication context and for replacing or
 * clearing it. It also covers authenticating from credentials with a customer and an optional
 * type, from a JSON string, or from QR code content. Listeners can register to receive
 * onAuthenticationContextChanged with the new context.
 */
package net.ixdavel.pellatia.security

interface AuthenticationController : AuthenticationInfoProvider {
    @Throws(Exception::class)
    fun getAuthenticationContext(): net.ixdavel.pellatia.core.authentication.AuthenticationContext

    fun addOnAuthenticationContextChangedListener(onAuthenticationContextChangedListener: OnAuthenticationContextChangedListener)
    fun removeOnAuthenticationContextChangedListener(onAuthenticationContextChangedListener: OnAuthenticationContextChangedListener)

    fun updateAuthenticationContext(authenticationContext: net.ixdavel.pellatia.core.authentication.AuthenticationContext)

    fun authenticate(credentials: net.ixdavel.pellatia.core.authentication.Credentials, customer: net.ixdavel.pellatia.trip.infrastructure.Customer)
    fun authenticate(
        credentials: net.ixdavel.pellatia.core.authentication.Credentials,
        customer: net.ixdavel.pellatia.trip.infrastructure.Customer,
        type: net.ixdavel.pellatia.core.authentication.AuthenticationContext.AuthenticationType
    )

    /**
     * Declared for Java callers; AuthenticationException is unchecked, so Kotlin callers are not
     * forced to catch it.
     */
    @Throws(AuthenticationException::class)
    fun authenticateWithJSONString(content: String)
    fun authenticateWithQrCodeContent(content: String)
    fun clearAuthenticationContext()

    interface OnAuthenticationContextChangedListener {
        fun onAuthenticationContextChanged(authenticationContext: net.ixdavel.pellatia.core.authentication.AuthenticationContext)
    }

    /**
     * Wraps any exception as an unchecked RuntimeException, keeping it as the cause.
     */
    class AuthenticationException(e: Exception) : RuntimeException(e)
}
