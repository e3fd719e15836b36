/*
 * Folds one request setting into a config by returning a modified copy, so the receiver is never
 * mutated and settings can be applied one after another.
 */
package net.ixdavel.multiplatform.network

import net.ixdavel.multiplatform.core.uuid.UUID

/**
 * Header settings merge through map plus pair, so a later header with the same key replaces the
 * earlier one. The id setting ignores any value and draws a new UUID each time. Timeouts also set
 * a Request-Timeout header.
 */
internal fun RequestConfig.applyRequestSetting(setting: RequestSetting): RequestConfig =
    when (setting) {
        is RequestSetting.WithRequestHeader ->
            copy(
                additionalRequestHeaders = additionalRequestHeaders + (setting.key to setting.value),
            )

        is RequestSetting.WithRequestIdHeader ->
            copy(
                requestId = UUID.newUUID(),
            )

        is RequestSetting.WithoutFailureReporting -> copy(reportFailures = false)

        is RequestSetting.WithRequestTimeouts ->
            copy(
                requestTimeoutDuration = setting.requestTimeoutDuration,
                connectionTimeoutDuration = setting.connectionTimeoutDuration,
                socketTimeoutDuration = setting.socketTimeoutDuration,
                additionalRequestHeaders = additionalRequestHeaders + ("Request-Timeout" to setting.requestTimeoutDuration.inWholeSeconds()),
            )

        is RequestSetting.WithRetries -> copy(maxRetryCount = setting.allowedRetryCount)
    }
