/*
 * Defines the storage contract for persistence: a readable Source, a writable Sink, a suspending
 * swapBuffer that runs a write block on a Sink, and deleteBuffer.
 */
package net.ixdavel.multiplatform.persistence

import kotlinx.io.Sink
import kotlinx.io.Source
import kotlinx.io.files.FileNotFoundException

internal interface PersistenceBufferProvider {
  val source: Source
  val sink: Sink

  @Throws(FileNotFoundException::class)
  suspend fun swapBuffer(write: suspend Sink.() -> Unit)

  @Throws(FileNotFoundException::class)
  fun deleteBuffer()
}
