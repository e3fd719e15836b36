/*
 * Turns a sequence of values into bytes on a Sink and reads them back from a Source, with both
 * directions suspending.
 */
package net.ixdavel.multiplatform.persistence

import kotlinx.io.Sink
import kotlinx.io.Source

internal interface PersistenceSerializer<T : Any> {
  suspend fun encode(sink: Sink, value: Sequence<T>)
  suspend fun decode(source: Source): Sequence<T>
}
