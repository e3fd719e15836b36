package net.ixdavel.multiplatform.network

import net.ixdavel.multiplatform.network.reflection.TypeInfo

/**
 * Request object for the [NetworkClient].
 *
 * @property typeInfo The type information of the response expected when receiving a response.
 */
public interface NetworkRequest {
    /**
     * Implementations must supply this value, because the interface declares no default.
     */
    val typeInfo: TypeInfo
}
