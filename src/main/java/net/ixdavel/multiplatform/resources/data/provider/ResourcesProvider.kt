/*
 * Fetches one image through NetworkClient and turns the network outcome into a ResourceResult.
 * getImage rejects an empty id before any request, builds the request DTO and the runtime type
 * info the client needs to decode the reply, then sends it with 30-second timeouts. Success wraps
 * the returned string in Resource.Image, server errors map by status code, and client errors
 * become NetworkError.
 */
package net.ixdavel.multiplatform.resources.data.provider

import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.network.NetworkClient
import net.ixdavel.multiplatform.network.NetworkResponse
import net.ixdavel.multiplatform.network.RequestSetting
import net.ixdavel.multiplatform.network.reflection.typeInfoImpl
import net.ixdavel.multiplatform.resources.data.model.Resource
import net.ixdavel.multiplatform.resources.domain.provider.ResourceResult

internal class ResourcesProvider(
    private val networkClient: NetworkClient
) {

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun getImage(
        source: Resource.Source,
        id: String,
        width: Int?,
        height: Int?
    ): ResourceResult {
        // An empty id yields InvalidRequest without any network call, the same result a 400 from
        // the server gives.
        if (id.isEmpty()) return ResourceResult.Error.InvalidRequest

        val requestDto = ResourcesImageGetRequestDto(source.toDto(), id, width, height)
        val responseType = typeOf<ResourcesImageGetResponseDto>()
        // The Java type, KClass and KType of the response are handed over so the client can decode
        // into ResourcesImageGetResponseDto; javaType is why the ExperimentalStdlibApi opt-in is
        // needed.
        val typeInfo = typeInfoImpl(
            responseType.javaType,
            ResourcesImageGetResponseDto::class,
            responseType
        )

        return when (
            val response = networkClient.request<ResourcesImageGetResponseDto>(
                PATH_RESOURCES_IMAGE_GET,
                requestDto,
                typeInfo,
                RequestSetting.WithRequestTimeouts(
                    Duration.fromSeconds(30),
                    Duration.fromSeconds(30),
                    Duration.fromSeconds(30)
                )
            )
        ) {
            is NetworkResponse.Success -> {
                GMLog.d(TAG) { "Successfully retrieved image for source=$source id=$id" }
                // Only the image string comes from the server; source and id are the caller's own
                // arguments echoed back.
                ResourceResult.Success(Resource.Image(response.data.data, source, id))
            }

            is NetworkResponse.ServerError -> {
                GMLog.e(TAG) { "Failed to retrieve image: $response" }
                // Only the error codes 400 and 404 get their own errors; any other server error
                // becomes NetworkError.
                when (response.errorCode) {
                    HTTP_BAD_REQUEST -> ResourceResult.Error.InvalidRequest
                    HTTP_NOT_FOUND -> ResourceResult.Error.NotFound
                    else -> ResourceResult.Error.NetworkError
                }
            }

            is NetworkResponse.ClientError -> {
                GMLog.e(TAG) { "Client error retrieving image: $response" }
                // Client-side failures also map to NetworkError, so callers cannot tell them apart
                // from unmapped server errors.
                ResourceResult.Error.NetworkError
            }
        }
    }

    private companion object {

        const val TAG = "ResourcesProvider"

        const val PATH_RESOURCES_IMAGE_GET = "/api/v1/resources.image.get"

        const val HTTP_BAD_REQUEST = 400
        const val HTTP_NOT_FOUND = 404
    }
}
