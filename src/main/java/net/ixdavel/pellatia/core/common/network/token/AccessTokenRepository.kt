package net.ixdavel.pellatia.core.common.network.token

interface AccessTokenRepository {
    /**
     * Keyed by audience alone; null while no token has been acquired for the audience.
     */
    fun getAccessToken(audience: String): String?
}
