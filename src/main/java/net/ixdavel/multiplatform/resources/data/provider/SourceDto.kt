/*
 * Serializable wire form of a resource source, produced by source.toDto() in ResourcesProvider.
 */
package net.ixdavel.multiplatform.resources.data.provider

import kotlinx.serialization.Serializable

@Serializable
enum class SourceDto {
    LOCAL,
    EVENT
}
