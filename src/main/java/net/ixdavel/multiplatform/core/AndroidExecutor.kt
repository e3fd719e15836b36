/*
 * Runs tasks for the Executor interface on Android. Worker tasks go to a scheduled executor
 * service, and UI tasks go to a Handler bound to the main looper. Delayed and periodic tasks
 * return a Future whose cancel delegates to the underlying scheduled future.
 */
package net.ixdavel.multiplatform.core

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import net.ixdavel.multiplatform.core.units.Duration

/**
 * Uses a thread pool for background tasks. An [android.os.Handler] is used for
 * the UI thread to execute tasks on the main looper.
 */
class AndroidExecutor(
    private val executorService: ScheduledExecutorService,
) : Executor {
    /**
     * The handler is bound to the main looper, whichever thread creates the executor.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Single-threaded executor
     */
    constructor() : this(Executors.newSingleThreadScheduledExecutor())

    /**
     * Single-threaded executor for given thread name
     */
    constructor(threadName: String) : this(
        Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(
                runnable,
                threadName
            )
        })

    override fun runOnUiThread(block: () -> Unit) {
        // When the caller is already on the main thread, the block runs immediately and in order
        // instead of being queued behind pending messages.
        if (handler.looper.thread.id == Thread.currentThread().id) {
            block()
        } else {
            handler.post(block)
        }
    }

    override fun execute(block: () -> Unit) {
        executorService.execute(block)
    }

    override fun executeDelayed(delay: Duration, block: () -> Unit): Executor.Future {
        val future = executorService.schedule(
            Runnable { block() },
            delay.milliseconds(),
            TimeUnit.MILLISECONDS
        )
        return object : Executor.Future {
            override fun cancel() {
                // Passing true also interrupts a task that is already running, not only one that
                // has yet to start.
                future.cancel(true)
            }
        }
    }

    override fun schedule(updateRate: Duration, block: () -> Unit): Executor.Future {
        // An initial delay of 0 runs the block at once and then every updateRate; if one run
        // throws, later runs are suppressed, as ScheduledExecutorService specifies.
        val future = executorService.scheduleAtFixedRate(
            Runnable { block() },
            0,
            updateRate.milliseconds(),
            TimeUnit.MILLISECONDS
        )
        return object : Executor.Future {
            override fun cancel() {
                future.cancel(true)
            }
        }
    }
}
