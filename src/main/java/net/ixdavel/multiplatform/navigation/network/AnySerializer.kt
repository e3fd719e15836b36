/*
 * Encodes loosely typed values as single JSON primitives and decodes them back into Kotlin values.
 * Serialization turns booleans, numbers and strings into a JsonPrimitive. Deserialization reads a
 * JsonPrimitive and picks a Kotlin type from its content. Both directions reuse JsonPrimitive's
 * descriptor, so formats see an ordinary primitive.
 */
package net.ixdavel.multiplatform.navigation.network

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

internal class AnySerializer : KSerializer<Any> {
    private val delegateSerializer = JsonPrimitive.serializer()
    override val descriptor: SerialDescriptor = delegateSerializer.descriptor

    override fun deserialize(decoder: Decoder): Any {
        val jsonPrimitive = decoder.decodeSerializableValue(JsonPrimitive.serializer())
        return toAnyValue(jsonPrimitive)
    }

    /**
     * Quoted values stay strings. Unquoted ones take the narrowest type that parses: 42 becomes
     * Int, 3000000000 becomes Long because it overflows Int, and 1.5 becomes Double. The
     * true/false check ignores case.
     */
    private fun toAnyValue(jsonPrimitive: JsonPrimitive): Any {
        val string = jsonPrimitive.content
        return if (jsonPrimitive.isString) {
            string
        } else if (string.equals("true", true)) {
            true
        } else if (string.equals("false", true)) {
            false
        } else if (string.toIntOrNull() != null) {
            string.toInt()
        } else if (string.toLongOrNull() != null) {
            string.toLong()
        } else if (string.toDoubleOrNull() != null) {
            string.toDouble()
        } else {
            // A JSON null lands here, because its content reads null and matches no branch.
            throw Exception("Failed to deserialize " + string)
        }
    }

    override fun serialize(encoder: Encoder, value: Any) {
        val jsonPrimitive = toJsonPrimitive(value)
        encoder.encodeSerializableValue(JsonPrimitive.serializer(), jsonPrimitive)
    }

    private fun toJsonPrimitive(value: Any?): JsonPrimitive {
        return if (value == null) {
            JsonNull
        } else if (value is JsonPrimitive) {
            value
        } else if (value is Boolean) {
            JsonPrimitive(value)
        } else if (value is Number) {
            JsonPrimitive(value)
        } else if (value is String) {
            JsonPrimitive(value)
        } else {
            throw Exception("failed to serialize " + value::class)
        }
    }
}
