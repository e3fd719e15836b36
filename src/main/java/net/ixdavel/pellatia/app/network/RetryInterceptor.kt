/*
 * Retries a request through a Failsafe RetryPolicy: each attempt re-runs the rest of the chain,
 * and when the policy gives up the failure is rethrown.
 */
package net.ixdavel.pellatia.app.network

import java.io.IOException

import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.jodah.failsafe.ExecutionContext
import net.jodah.failsafe.Failsafe
import net.jodah.failsafe.FailsafeException
import net.jodah.failsafe.RetryPolicy
import net.jodah.failsafe.SyncFailsafe

import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor(private val retryPolicy: RetryPolicy) : Interceptor {
    /**
     * Built once per interceptor and shared by every request it handles.
     */
    private val failsafe: SyncFailsafe<Any> = Failsafe.with(retryPolicy)

    override fun intercept(chain: Interceptor.Chain): Response {
        return doRequest(chain)
    }

    private fun doRequest(chain: Interceptor.Chain): Response {
        val url = chain.request().url.toString()
        try {
            return failsafe.get { context: ExecutionContext ->
                gmLogDebug { "Request[" + context.executions + "] [" + url + "]" }
                chain.proceed(chain.request())
            }
        } catch (e: FailsafeException) {
            gmLogDebug { "Request failed: $url" }
            val cause = e.cause
            // Unwrap I/O failures so callers see the original exception
            throw if (cause is IOException) cause else e
        }
    }
}
