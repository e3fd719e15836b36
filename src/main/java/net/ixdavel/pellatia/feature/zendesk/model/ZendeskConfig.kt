/*
 * Holds a Zendesk instance id, URL, application id and client id.
 */
package net.ixdavel.pellatia.feature.zendesk.model

class ZendeskConfig(
    val instanceId: String,
    val zendeskUrl: String,
    val applicationId: String,
    val clientId: String
)
