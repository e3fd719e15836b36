/*
 * Carries the app and device strings that the app-info and device-info field providers read.
 */
package net.ixdavel.multiplatform.feedback.zendesk.config

@Suppress("EmptyFunctionBlock")
data class ZendeskInfo(
    val instanceId: String,
    val apiLevel: String,
    val deviceName: String,
    val countryCode: String,
    val languageCode: String,
    val applicationId: String,
    val versionName: String
)
