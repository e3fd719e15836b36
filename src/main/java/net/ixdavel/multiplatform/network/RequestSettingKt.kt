/*
 * Turns request options into changes on a Ktor request builder: one entry point dispatches on the
 * option's subtype to a private helper that sets the body, a header or the timeouts. Several
 * options can be applied to the same builder in turn.
 */
@file:JvmName("RequestSettingKt")

package net.ixdavel.multiplatform.network

import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.http.HttpHeaders

import net.ixdavel.multiplatform.core.uuid.UUID
import net.ixdavel.multiplatform.network.ktor.toKtorTypeInfo

/**
 * The when is the expression body over a sealed class, so a new subtype won't compile until it
 * gets a branch here.
 */
fun HttpRequestBuilder.applyRequestSetting(setting: RequestSetting) = when (setting) {
    is RequestSetting.WithRequestBody -> applyWithRequestBodySetting(setting)
    is RequestSetting.WithRequestHeader -> applyWithRequestHeaderSetting(setting)
    is RequestSetting.WithRequestIdHeader -> applyWithRequestIdHeaderSetting(setting)
    is RequestSetting.WithRequestTimeouts -> applyWithRequestTimeoutsSetting(setting)
}

private fun HttpRequestBuilder.applyWithRequestBodySetting(setting: RequestSetting.WithRequestBody) {
    // The type information comes from the request's own typeInfo and guides how the body is
    // serialized.
    setBody(
        body = setting.body,
        bodyType = setting.body.typeInfo.toKtorTypeInfo()
    )
}

private fun HttpRequestBuilder.applyWithRequestHeaderSetting(setting: RequestSetting.WithRequestHeader) {
    header(setting.key, setting.value)
}

private fun HttpRequestBuilder.applyWithRequestIdHeaderSetting(setting: RequestSetting.WithRequestIdHeader) {
    // Each call generates a fresh UUID.
    header(HttpHeaders.XRequestId, UUID.newUUID())
}

private fun HttpRequestBuilder.applyWithRequestTimeoutsSetting(setting: RequestSetting.WithRequestTimeouts) {
    timeout {
        requestTimeoutMillis = setting.requestTimeoutDuration.inWholeMilliseconds()
        connectTimeoutMillis = setting.connectionTimeoutDuration.inWholeMilliseconds()
        socketTimeoutMillis = setting.socketTimeoutDuration.inWholeMilliseconds()
    }

    // The request timeout is also sent to the server as a header, in whole seconds.
    header("Request-Timeout", setting.requestTimeoutDuration.inWholeSeconds())
}
