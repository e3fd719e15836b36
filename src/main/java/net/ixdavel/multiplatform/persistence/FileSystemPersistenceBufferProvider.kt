/*
 * Backs a persistence buffer with one file. Reads and writes open fresh buffered streams on it,
 * and swapBuffer replaces the file whole by writing a sibling .tmp file and then moving it over
 * the original.
 */
package net.ixdavel.multiplatform.persistence

import java.io.FileNotFoundException
import kotlinx.io.Sink
import kotlinx.io.Source
import kotlinx.io.buffered
import kotlinx.io.files.FileSystem
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem

class FileSystemPersistenceBufferProvider(
    private val filePath: Path,
    private val fileSystem: FileSystem = SystemFileSystem,
) : PersistenceBufferProvider {
    /**
     * Passing false means no append, so each new sink truncates the file.
     */
    override val sink: Sink
        get() = fileSystem.sink(filePath, false).buffered()

    override val source: Source
        get() {
            // Creates an empty file first, so reading a buffer that was never written gives zero
            // bytes instead of failing to open.
            if (!fileSystem.exists(filePath)) {
                fileSystem.sink(filePath).close()
            }
            return fileSystem.source(filePath).buffered()
        }

    @Throws(FileNotFoundException::class)
    override fun deleteBuffer() {
        fileSystem.delete(filePath, false)
    }

    @Throws(FileNotFoundException::class)
    override suspend fun swapBuffer(write: suspend (Sink) -> Unit) {
        val tempSubPath = Path(filePath.toString() + ".tmp")
        fileSystem
            .sink(tempSubPath, false)
            .buffered()
            .use {
                write(it)
            }
        // The use block has already closed and flushed the temp file, so the move puts complete
        // content in place.
        fileSystem.atomicMove(tempSubPath, filePath)
    }
}
