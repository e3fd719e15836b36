/*
 * Converts arbitrary Kotlin values to and from JSON with kotlinx.serialization, exposing the
 * descriptor of JsonPrimitive. Decoding reads a single JSON primitive and turns it into a String,
 * Boolean, Int, Long or Double. Encoding walks nulls, primitives, lists and maps recursively into
 * JSON elements, and throws for any other type.
 */
package net.ixdavel.pellatia.utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

class AnySerializer : KSerializer<Any> {

    private val delegateSerializer = JsonPrimitive.serializer()
    override val descriptor: SerialDescriptor = delegateSerializer.descriptor

    override fun deserialize(decoder: Decoder): Any {
        return decoder.decodeSerializableValue(JsonPrimitive.serializer()).toAnyValue()
    }

    /**
     * Quoted JSON strings stay strings. Otherwise the content is tried as a case-insensitive
     * boolean, then Int, then Long, then Double, so unquoted 42 becomes Int, 3000000000 is too big
     * for Int and becomes Long, and 1.5 becomes Double. A JSON null has content "null", matches
     * none of these and throws.
     */
    private fun JsonPrimitive.toAnyValue(): Any {
        val valueAsString = this.content
        return when {
            this.isString -> valueAsString
            valueAsString.equals("true", true) -> true
            valueAsString.equals("false", true) -> false
            valueAsString.toIntOrNull() != null -> valueAsString.toInt()
            valueAsString.toLongOrNull() != null -> valueAsString.toLong()
            valueAsString.toDoubleOrNull() != null -> valueAsString.toDouble()
            else -> {
                throw Exception("Failed to deserialize $valueAsString")
            }
        }
    }

    override fun serialize(encoder: Encoder, value: Any) {
        val jsonPrimitive = value.toJsonPrimitive()
        encoder.encodeSerializableValue(JsonElement.serializer(), jsonPrimitive)
    }

    /**
     * Lists and maps recurse element by element. Map keys become strings via toString, and null
     * nested values become JsonNull.
     */
    private fun Any?.toJsonPrimitive(): JsonElement {
        return when (this) {
            null -> JsonNull
            is JsonPrimitive -> this
            is Boolean -> JsonPrimitive(this)
            is Number -> JsonPrimitive(this)
            is String -> JsonPrimitive(this)
            is List<*> -> {
                JsonArray(this.map { it.toJsonPrimitive() })
            }
            is Map<*, *> -> {
                buildJsonObject {
                    this@toJsonPrimitive.entries.forEach { this@buildJsonObject.put(it.key.toString(), it.value.toJsonPrimitive()) }
                }
            }
            else -> throw Exception("failed to serialize ${this::class}")
        }
    }

}
