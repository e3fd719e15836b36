package net.ixdavel.multiplatform.core.concurrency

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object CoroutineDispatchers {

    /**
     * For blocking work such as network and file access.
     */
    val IO: CoroutineDispatcher = Dispatchers.IO
}
