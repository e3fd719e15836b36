/*
 * A stateless, serializable ResponseData singleton with no fields to encode or decode.
 */
package net.ixdavel.multiplatform.network.model

import kotlinx.serialization.Serializable
import net.ixdavel.multiplatform.network.ResponseData

@Serializable
object EmptyResponse : ResponseData
