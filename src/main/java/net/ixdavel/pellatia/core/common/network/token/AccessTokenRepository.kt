package net.ixdavel.pellatia.core.common.network.token

interface AccessTokenRepository {
    /**
     * Keyed by audience alone; the returned token is never null.
     */
    fun getAccessToken(audience: String): String
}
