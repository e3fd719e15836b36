/*
 * Fixed event name and property keys for failure reports, plus the type value that marks server
 * errors.
 */
package net.ixdavel.multiplatform.network

object NetworkFailureProperties {
    const val NAME = "network.request"
    const val PATH = "path"
    const val REQUEST_ID = "requestId"
    const val NETWORK_ERROR_TYPE = "networkErrorType"
    const val HTTP_STATUS_CODE = "httpStatusCode"
    const val ERROR_CODE = "errorCode"
    const val TYPE_SERVER = "SERVER_ERROR"
}
