/*
 * Describes an image request as a NetworkRequest keyed by source and id, with optional width and
 * height. The four fields are serialized under their SerialName keys, and typeInfo pairs the Java
 * type, KClass and KType of this class, obtained through typeOf for each instance.
 */
package net.ixdavel.multiplatform.resources.data.provider

import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.ixdavel.multiplatform.network.NetworkRequest
import net.ixdavel.multiplatform.network.reflection.TypeInfo
import net.ixdavel.multiplatform.network.reflection.typeInfoImpl

/**
 * Width and height default to null when the caller does not give them.
 */
@Serializable
internal data class ResourcesImageGetRequestDto(
    @SerialName("source")
    val source: SourceDto,
    @SerialName("id")
    val id: String,
    @SerialName("width")
    val width: Int? = null,
    @SerialName("height")
    val height: Int? = null,
) : NetworkRequest {

    // Type information of this request, not part of the serialized form
    @OptIn(ExperimentalStdlibApi::class)
    @Transient
    override val typeInfo: TypeInfo = typeOf<ResourcesImageGetRequestDto>().let { type ->
        typeInfoImpl(type.javaType, ResourcesImageGetRequestDto::class, type)
    }
}
