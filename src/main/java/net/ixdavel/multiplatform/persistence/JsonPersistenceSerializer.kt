/*
 * Writes and reads streams of values of one type as JSON through kotlinx.io. The Json config is
 * lenient: it tolerates unknown keys and trailing commas, and it coerces invalid input values. A
 * mutex guards each element's encode and each decode call.
 */
package net.ixdavel.multiplatform.persistence

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.io.Sink
import kotlinx.io.Source
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.io.decodeSourceToSequence
import kotlinx.serialization.json.io.encodeToSink

class JsonPersistenceSerializer<T : Any>(private val serializer: KSerializer<T>) : PersistenceSerializer<T> {
    private val lock = Mutex()

    @OptIn(ExperimentalSerializationApi::class)
    private val json =
        Json {
            encodeDefaults = true
            ignoreUnknownKeys = true
            prettyPrint = true
            allowTrailingComma = true
            coerceInputValues = true
        }

    override suspend fun encode(
        sink: Sink,
        value: Sequence<T>,
    ) {
        // Each element is written as its own JSON value, with no enclosing array, and the lock is
        // taken once per element.
        value.forEach { t ->
            lock.withLock {
                json.encodeToSink(serializer, t, sink)
            }
        }
    }

    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun decode(source: Source): Sequence<T> =
        lock.withLock {
            json.decodeSourceToSequence(source, serializer)
        }
}
