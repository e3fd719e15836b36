/*
 * Wraps a ResourcesProvider built from the given NetworkClient and forwards each image request to
 * it unchanged.
 */
package net.ixdavel.multiplatform.resources

import net.ixdavel.multiplatform.network.NetworkClient
import net.ixdavel.multiplatform.resources.data.model.Resource
import net.ixdavel.multiplatform.resources.data.provider.ResourcesProvider
import net.ixdavel.multiplatform.resources.domain.provider.ResourceResult

class ResourcesFacade(networkClient: NetworkClient) {

    private val resourcesProvider = ResourcesProvider(networkClient)

    /**
     * Width and height default to null and reach the provider as null when the caller omits them.
     */
    suspend fun getImage(
        source: Resource.Source,
        id: String,
        width: Int? = null,
        height: Int? = null
    ): ResourceResult = resourcesProvider.getImage(source, id, width, height)

}
