package net.ixdavel.pellatia.app.network.auth.bearer

/**
 * Used to identify the user and the audience (e.g. different PellaTia backends for the same user).
 */
data class AudienceInfo(val username: String, val audienceName: String)
