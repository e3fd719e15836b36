/*
 * Keeps Persistable items in a buffer and serialises every read and write behind one coroutine
 * Mutex. Each operation decodes items from the provider's source and drops those whose deleteAfter
 * has passed before using them. update writes the transformed survivors back through swapBuffer,
 * while the other methods return values computed from the decoded items. The lock is released in
 * finally blocks, so a failing decode or operation still frees it.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package net.ixdavel.multiplatform.persistence

import kotlin.time.Clock
import kotlinx.coroutines.sync.Mutex

class Persistence<T : Persistable> internal constructor(
    private val persistenceBufferProvider: PersistenceBufferProvider,
    private val persistenceSerializer: PersistenceSerializer<T>,
    private val clock: Clock = Clock.System,
) : AutoCloseable {

    private val lock = Mutex()


    suspend fun update(operation: (Sequence<T>) -> Sequence<T>) {
        lock.lock()
        try {
            persistenceBufferProvider.source.use { source ->
                val current = persistenceSerializer.decode(source)
                    .filterExpired()

                val updated = operation(current)

                // Encoding runs inside the source's use block because updated is a lazy sequence
                // that still reads from the open source.
                persistenceBufferProvider.swapBuffer {
                    persistenceSerializer.encode(this, updated)
                }
            }
        } finally {
            lock.unlock()
        }
    }

    suspend fun clear() {
        lock.lock()
        try {
            persistenceBufferProvider.sink.use { sink ->
                persistenceSerializer.encode(sink, emptySequence())
            }
        } finally {
            lock.unlock()
        }
    }

    suspend fun delete() {
        lock.lock()
        try {
            persistenceBufferProvider.deleteBuffer()
        } finally {
            lock.unlock()
        }
    }

    suspend fun isEmpty(): Boolean {
        lock.lock()
        try {
            persistenceBufferProvider.source.use { source ->
                return persistenceSerializer.decode(source)
                    .filterExpired()
                    .firstOrNull() == null
            }
        } finally {
            lock.unlock()
        }
    }

    override fun close() {
        if (lock.tryLock()) {
            lock.unlock()
        }
    }

    /**
     *! Always needs to be closed by use of -> sequence should never used beyond it's scope
     */
    suspend fun <R> mapToSingle(operation: (Sequence<T>) -> R): R {
        lock.lock()
        try {
            persistenceBufferProvider.source.use { source ->
                return operation(
                    persistenceSerializer.decode(source).filterExpired()
                )
            }
        } finally {
            lock.unlock()
        }
    }

    suspend fun mapToList(operation: (Sequence<T>) -> Sequence<T>): List<T> {
        lock.lock()
        try {
            persistenceBufferProvider.source.use { source ->
                return operation(persistenceSerializer.decode(source).filterExpired())
                    .toList()
            }
        } finally {
            lock.unlock()
        }
    }

    private fun Sequence<T>.filterExpired(
    ): Sequence<T> {
        // now is read once, so every item is compared with the same instant: one whose deleteAfter
        // equals now is kept, one a second earlier is dropped, and a null deleteAfter never
        // expires.
        val now = clock.now()
        return mapNotNull {
            it.deleteAfter?.let { deleteAfter ->
                if (deleteAfter < now) {
                    return@mapNotNull null
                }
            }
            it
        }
    }
}
