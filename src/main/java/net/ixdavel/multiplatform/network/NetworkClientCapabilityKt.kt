/*
 * Turns an error response into one failure event and passes it to the capability's callback.
 * Non-error responses return early. Only client errors supply a cause. Server errors add the
 * status code and an optional error code. Any exception thrown by the callback is logged, not
 * rethrown.
 */
package net.ixdavel.multiplatform.network

import net.ixdavel.multiplatform.core.logging.GMLog

fun NetworkClientCapability.FailureReporting.report(path: String, response: NetworkResponse<*>) {
    val error = response as? NetworkResponse.Error ?: return
    val cause = (error as? NetworkResponse.ClientError)?.cause
    try {
        onFailure(NetworkFailureProperties.NAME, cause, failureProperties(error, path))
    } catch (e: Exception) {
        GMLog.e("NetworkClient", e)
    }
}

private fun failureProperties(error: NetworkResponse.Error, path: String): Map<String, Any> {
    return buildMap {
        put(NetworkFailureProperties.PATH, path)
        // The request id is added only when present, so the smallest map holds just path and error
        // type.
        error.requestId?.let { put(NetworkFailureProperties.REQUEST_ID, it) }
        when (error) {
            is NetworkResponse.ClientError ->
                put(NetworkFailureProperties.NETWORK_ERROR_TYPE, error.type.name)
            is NetworkResponse.ServerError -> {
                put(NetworkFailureProperties.NETWORK_ERROR_TYPE, NetworkFailureProperties.TYPE_SERVER)
                put(NetworkFailureProperties.HTTP_STATUS_CODE, error.httpStatusCode.value)
                error.errorCode?.let { errorCode ->
                    put(NetworkFailureProperties.ERROR_CODE, errorCode)
                }
            }
        }
    }
}
