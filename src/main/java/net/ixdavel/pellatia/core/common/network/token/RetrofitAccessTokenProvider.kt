/*
 * Fetches an access token with a blocking Retrofit GET, passing audience and target as query
 * parameters. acquireToken first hands the response to checkStatusCode, which throws
 * AuthorizationException only for a 401, carrying the status, error body and request URL; any
 * other status continues. The token is then read from the nested tokenResp.accessToken. A missing
 * body, tokenResp or token raises AccessTokenNotSupportException.
 */
package net.ixdavel.pellatia.core.common.network.token

import net.ixdavel.pellatia.core.common.network.AuthorizationException
import net.ixdavel.pellatia.core.utils.gmLogDebug
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Locale

internal class RetrofitAccessTokenProvider(
    private val retrofitInterface: RetrofitInterface
) : AccessTokenProvider {

    @Throws(IOException::class)
    override fun acquireToken(audience: String, target: String?): String {
        // execute() runs on the current thread and throws IOException on transport failure.
        val response = retrofitInterface.authenticate(audience, target).execute()
        checkStatusCode(response)
        gmLogDebug(this) {
            "[${response.code()}] $audience [$target]"
        }
        return response.body()?.tokenResp?.accessToken
            ?: throw AccessTokenNotSupportException("$audience, $target, ${response.message()}")
    }

    @Throws(IOException::class)
    private fun checkStatusCode(response: Response<RetrofitInterface.TokenResponseDto>) {
        when {
            response.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                val message = String.format(
                    Locale.US,
                    "[%d] %s | %s",
                    response.code(),
                    response.errorBody()?.string(),
                    response.raw().request.url
                )
                throw AuthorizationException(message)
            }
        }
    }

    interface RetrofitInterface {
        /**
         * A null target leaves its query parameter out of the URL, because Retrofit skips null
         * query values.
         */
        @GET("/v1/authenticate")
        fun authenticate(
            @Query("audience") audience: String,
            @Query("target") target: String?
        ): Call<TokenResponseDto>

        data class TokenResponseDto(val ok: Boolean, val tokenResp: TokenDto?) {
            inner class TokenDto {
                var accessToken: String? = null
            }
        }
    }
}
