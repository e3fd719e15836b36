/*
 * Keeps one car metadata string in a JSON file under the given directory. Save hands persistence a
 * sequence holding a single entry, and load reads the value of the first entry. Both catch every
 * exception and only log it at debug level, so a failure never reaches the caller.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package net.ixdavel.multiplatform.feedback.zendesk.persistence

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.persistence.Persistence
import net.ixdavel.multiplatform.persistence.PersistenceFactory

class CarMetadataStorage(private val persistence: Persistence<CarMetadataEntry>) {
    companion object {
        fun create(directory: String): CarMetadataStorage =
            CarMetadataStorage(
                PersistenceFactory.create(
                    "$directory/car-metadata.json",
                    CarMetadataEntry.serializer(),
                ),
            )
    }

    suspend fun save(value: String) {
        try {
            // The lambda ignores its input and always yields exactly one entry.
            persistence.update { sequenceOf(CarMetadataEntry(value)) }
        } catch (e: Exception) {
            // A failed save is only logged, so callers cannot detect it.
            GMLog.d { "Failed to save car metadata in storage because of $e" }
        }
    }

    suspend fun load(): String? =
        try {
            // This returns null when the storage holds no entries, the same result as a caught
            // failure.
            persistence.mapToSingle { entries -> entries.firstOrNull()?.value }
        } catch (e: Exception) {
            GMLog.d { "Failed to load car metadata from storage because of $e" }
            null
        }
}
