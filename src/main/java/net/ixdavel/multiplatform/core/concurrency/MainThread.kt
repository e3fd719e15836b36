/*
 * Runs code on Android's main thread: execute invokes the block inline when already on it,
 * otherwise posts it to the main looper's queue.
 */
package net.ixdavel.multiplatform.core.concurrency

import android.os.Handler
import android.os.Looper

object MainThread {
    private val handler = Handler(Looper.getMainLooper())

    fun isCurrentThread(): Boolean {
        return Looper.getMainLooper().thread == Thread.currentThread()
    }

    fun execute(block: () -> Unit) {
        if (handler.looper.thread.id == Thread.currentThread().id) {
            block()
        } else {
            handler.post { block() }
        }
    }
}
