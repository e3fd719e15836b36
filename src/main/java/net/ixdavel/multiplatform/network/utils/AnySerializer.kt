/*
 * Converts between JSON scalar values and plain Kotlin values for fields typed as Any. Decoding
 * reads one JsonPrimitive and picks a String, Boolean, Int, Long or Double from its content.
 * Encoding walks the value and recurses into lists and maps, turning them into JSON arrays and
 * objects whose elements go through the same conversion.
 */
package net.ixdavel.multiplatform.network.utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

public class AnySerializer : KSerializer<Any> {
    private val delegateSerializer: KSerializer<JsonPrimitive> = JsonPrimitive.serializer()
    override val descriptor: SerialDescriptor = delegateSerializer.descriptor

    override fun deserialize(decoder: Decoder): Any {
        val primitive: JsonPrimitive = decoder.decodeSerializableValue(JsonPrimitive.serializer())
        return toAnyValue(primitive)
    }

    private fun toAnyValue(primitive: JsonPrimitive): Any =
        with(primitive.content) {
            when {
                // Quoted JSON strings stay strings even when their text looks like a number or
                // boolean, so "42" in quotes stays the string 42.
                primitive.isString -> this
                equals("true", ignoreCase = true) -> true
                equals("false", ignoreCase = true) -> false
                // Int is tried before Long and Double, so the narrowest type wins: 42 gives Int,
                // 3000000000 overflows Int and gives Long, and 1.5 gives Double.
                toIntOrNull() != null -> toInt()
                toLongOrNull() != null -> toLong()
                toDoubleOrNull() != null -> toDouble()
                else -> throw Exception("Failed to deserialize $this")
            }
        }

    override fun serialize(encoder: Encoder, value: Any) {
        encoder.encodeSerializableValue(
            JsonElement.serializer(),
            toJsonPrimitive(value),
        )
    }

    /**
     * Nulls inside lists or map values become JsonNull. Map keys become object keys through
     * toString, so a key of 1 becomes "1".
     */
    private fun toJsonPrimitive(value: Any?): JsonElement {
        return when (value) {
            null -> JsonNull
            is JsonPrimitive -> value
            is Boolean -> JsonPrimitive(value)
            is Number -> JsonPrimitive(value)
            is String -> JsonPrimitive(value)
            is List<*> -> JsonArray(
                value.map(this::toJsonPrimitive),
            )
            is Map<*, *> -> buildJsonObject {
                value.forEach { (key, v) ->
                    put(key.toString(), toJsonPrimitive(v))
                }
            }
            else -> throw Exception("failed to serialize ${value::class}")
        }
    }
}
