/*
 * Fetches start-up messages over HTTP through a Retrofit service interface and converts the
 * response DTOs into MessageProvider.Message values. loadStartUpMessages moves the work onto the
 * IO dispatcher, and retrieveMessages builds the query map, runs the request and maps each DTO
 * field by field.
 */
package net.ixdavel.pellatia.message.provider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

class RetrofitMessageProvider(
    private val retrofitProvider: RetrofitProvider,
    private val queryParameterProvider: QueryParameterProvider
) : MessageProvider {

    interface QueryParameterProvider {
        fun getQueryParameter(): Map<String, String>
    }

    interface RetrofitProvider {
        @GET("/v1/messages/startup")
        fun getStartUpMessages(
            @QueryMap options: Map<String, String> = mapOf()
        ): Call<ResponseDto>

        data class ResponseDto(val messages: List<MessageDto>) {
            class MessageDto(
                val id: String?,
                val title: String,
                val content: String,
                val url: String?
            )
        }
    }

    override suspend fun loadStartUpMessages(): List<MessageProvider.Message> {
        // execute() blocks the thread, so the call is moved off the caller's dispatcher.
        return withContext(Dispatchers.IO) { retrieveMessages() }
    }

    private fun retrieveMessages(): List<MessageProvider.Message> {
        // A null body, as for a non-2xx response, gives an empty list; exceptions thrown by
        // execute() propagate to the caller.
        val messageDtos =
            retrofitProvider.getStartUpMessages(queryParameterProvider.getQueryParameter())
                .execute().body()?.messages ?: return listOf()

        return messageDtos.map {
            MessageProvider.Message(it.id, it.title, it.content, it.url)
        }
    }
}
