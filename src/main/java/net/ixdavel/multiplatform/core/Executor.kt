package net.ixdavel.multiplatform.core

import net.ixdavel.multiplatform.core.units.Duration

/**
 * Executing tasks in a platform-specific way.
 */
@Deprecated("Will be removed soon – Should be replaced with coroutines.")
interface Executor {

    /**
     * Run on UI thread. This is expected to be called by worker tasks, that is, on a background thread.
     * Depending on the availability of a UI thread (e.g. in tests) the implementation might run
     * the task asynchronous or even synchronous.
     */
    @Deprecated("Will be removed soon", replaceWith = ReplaceWith("Thread.runOnMainThread(...)"))
    fun runOnUiThread(block: () -> Unit)

    /**
     * Immediately run a calculation in a worker task.
     */
    fun execute(block: () -> Unit)

    /**
     * Execute the block after a given time.
     *
     * @return Allows to cancel the delayed execution.
     */
    fun executeDelayed(delay: Duration, block: () -> Unit): Future

    /**
     * Schedule a calculation with a defined periodic schedule.
     *
     * @return Controller for scheduled task.
     */
    fun schedule(updateRate: Duration, block: () -> Unit): Future

    /**
     * Cancelling is the only control offered. There is no way to get a result or to query
     * completion.
     */
    interface Future {

        /**
         * Cancel a delayed or scheduled task.
         */
        fun cancel()
    }
}
