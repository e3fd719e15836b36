/*
 * An OkHttp interceptor that adds the config's authHeader as an Authorization header on every
 * request it handles.
 */
package net.ixdavel.pellatia.core.common.network

import java.io.IOException

import net.ixdavel.pellatia.core.common.network.token.AuthenticationConfig

import okhttp3.Interceptor
import okhttp3.Response

class AuthorizationHeaderInterceptor(private val authenticationConfig: AuthenticationConfig) :
    Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        // The request is rebuilt with the header added, and addHeader appends instead of
        // replacing, so any existing Authorization header is kept.
        return chain.proceed(
            request.newBuilder()
                .addHeader(AUTHORIZATION, authenticationConfig.authHeader)
                .build()
        )
    }

    private companion object {
        @Deprecated("")
        const val AUTHORIZATION = "Authorization"
    }
}
