/*
 * Builds a Persistence for one file path by pairing a file-system buffer provider on that path
 * with a JSON serializer wrapping the given KSerializer. The clock defaults to the system clock
 * but can be passed in, for example a fixed one in tests.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package net.ixdavel.multiplatform.persistence

import kotlinx.io.files.Path
import kotlin.time.Clock
import kotlinx.serialization.KSerializer

object PersistenceFactory {
  fun <T : Persistable> create(
      filePath: String,
      serializer: KSerializer<T>,
      clock: Clock = Clock.System,
  ): Persistence<T> {
    val persistenceBufferProvider = FileSystemPersistenceBufferProvider(Path(filePath))
    val persistenceSerializer = JsonPersistenceSerializer(serializer)

    return Persistence(
        persistenceBufferProvider = persistenceBufferProvider,
        persistenceSerializer = persistenceSerializer,
        clock = clock,
    )
  }
}
