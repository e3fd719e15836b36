/*
 * Checks that ResilientExecutor retries a failed request until it succeeds. The failure may come
 * back as a returned ServerError response or as a thrown ServerErrorException, and the given
 * predicate decides whether each error may be retried.
 */
package net.ixdavel.multiplatform.network.resilience

import kotlinx.coroutines.runBlocking
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.network.NetworkClientConfig
import net.ixdavel.multiplatform.network.NetworkResponse
import net.ixdavel.multiplatform.network.ResponseData
import net.ixdavel.multiplatform.network.model.ServerErrorDto
import net.ixdavel.multiplatform.network.utils.ThrowableConverter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric: the jitter's kotlin.random.Random looks up android.os.Build, which outside the
// sandbox fails and breaks the Robolectric tests that follow in the same JVM
@RunWith(RobolectricTestRunner::class)
class ResilientExecutorTest {

    private object Data : ResponseData

    @Test
    fun `a returned or thrown retryable error is retried until the request succeeds`() = runBlocking {
        // A 1 ms base and no jitter keep the retry waits short; two retries allow three attempts
        // in all.
        val config = NetworkClientConfig(
            baseUrl = "http://localhost",
            exponentialRetryBaseDuration = Duration.fromMilliseconds(1),
            maxRetryJitterDuration = Duration.fromMilliseconds(0),
            maxRetryCount = 2,
        )
        // The predicate casts every error to ServerError, so the thrown exception must reach it as
        // a ServerError after ThrowableConverter::convert.
        val executor = ResilientExecutor(config) { error, _, _ -> (error as NetworkResponse.ServerError).isRetryable }
        var attempts = 0

        val response = executor.executeResilient<Data>(ThrowableConverter::convert) {
            @Suppress("UNCHECKED_CAST")
            when (++attempts) {
                // The unchecked cast makes the error response fit the block's
                // NetworkResponse<Data> type.
                1 -> NetworkResponse.ServerError(null, null, null, 503, isRetryable = true) as NetworkResponse<Data>
                2 -> throw ServerErrorException(ServerErrorDto(errorCode = 503, isRetryable = true))
                else -> NetworkResponse.Success(Data)
            }
        }

        assertEquals(NetworkResponse.Success(Data), response)
        // Exactly three attempts: one failure of each kind, then the success.
        assertEquals(3, attempts)
    }
}
