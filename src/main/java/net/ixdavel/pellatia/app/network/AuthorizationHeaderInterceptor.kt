/*
 * An OkHttp interceptor that puts the Authorization header from AuthenticationConfig on every
 * outgoing request before passing it down the chain.
 */
package net.ixdavel.pellatia.app.network

import net.ixdavel.pellatia.core.common.network.token.AuthenticationConfig
import okhttp3.Interceptor
import okhttp3.Response

class AuthorizationHeaderInterceptor(private val authenticationConfig: AuthenticationConfig) :
    Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        // The header value is read on each request, so a changed config applies to the next call.
        val authHeader = authenticationConfig.authHeader
        // addHeader appends rather than replaces, so a request that already has this header will
        // carry both values.
        val requestWithHeaders = requestBuilder
            .addHeader(AUTHORIZATION, authHeader)
            .build()
        return chain.proceed(requestWithHeaders)
    }

    private companion object {
        const val AUTHORIZATION = "Authorization"
    }
}
