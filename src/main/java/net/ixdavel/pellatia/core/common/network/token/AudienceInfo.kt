/*
 * An immutable pair of username and audience name, compared by value.
 */
package net.ixdavel.pellatia.core.common.network.token

data class AudienceInfo(
        val username: String,
        val audienceName: String
)
