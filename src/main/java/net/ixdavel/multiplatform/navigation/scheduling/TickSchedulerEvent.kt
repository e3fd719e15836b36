/*
 * Inputs fed to the scheduler, each stamped with its creation time; events that carry a request
 * use the type parameter, while Tick and Stop use Nothing so they fit any Request.
 */
package net.ixdavel.multiplatform.navigation.scheduling

import net.ixdavel.multiplatform.core.units.Timestamp

sealed class TickSchedulerEvent<out Request> {
    abstract val createdAt: Timestamp

    data class Tick(override val createdAt: Timestamp) : TickSchedulerEvent<Nothing>() {
        override fun toString() = "Tick(createdAt: $createdAt)"
    }

    data class RequestImmediate<Request>(
        override val createdAt: Timestamp,
        val request: Request
    ) : TickSchedulerEvent<Request>() {
        override fun toString() = "RequestImmediate(createdAt: $createdAt)"
    }

    /**
     * Carries the finish time, the earliest time the next execution may start, and the request it
     * belongs to.
     */
    data class ExecutionFinished<Request>(
        override val createdAt: Timestamp,
        val nextExecutionAfter: Timestamp,
        val request: Request
    ) : TickSchedulerEvent<Request>() {
        override fun toString() = "ExecutionFinished(createdAt: $createdAt, nextExecutionAfter: $nextExecutionAfter)"
    }

    data class Stop(override val createdAt: Timestamp) : TickSchedulerEvent<Nothing>() {
        override fun toString() = "Stop(createdAt: $createdAt)"
    }
}
