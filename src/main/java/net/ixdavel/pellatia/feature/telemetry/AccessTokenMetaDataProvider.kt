/*
 * Supplies gRPC probe-sending metadata with a bearer Authorization header, using a token fetched
 * from the repository for the configured audience.
 */
package net.ixdavel.pellatia.feature.telemetry

import net.ixdavel.pellatia.core.common.network.token.AccessTokenRepository
import net.ixdavel.telemetry.communication.grpc.GrpcProbeSender

class AccessTokenMetaDataProvider(
    private val accessTokenRepository: AccessTokenRepository,
    private val audience: String,
) : GrpcProbeSender.MetaDataProvider {

    /**
     * This is a getter, so the token is fetched again on every read rather than captured once at
     * construction.
     */
    override val metaData: Map<String, String>
        get() = mapOf(
            "Authorization" to "Bearer ${
                accessTokenRepository.getAccessToken(audience)
            }"
        )
}
