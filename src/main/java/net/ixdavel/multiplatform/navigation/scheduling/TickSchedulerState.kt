/*
 * Scheduler phases: idle, waiting for a timestamp before running a held request, or running one;
 * every phase but Inactive keeps its request.
 */
package net.ixdavel.multiplatform.navigation.scheduling

import net.ixdavel.multiplatform.core.units.Timestamp

sealed class TickSchedulerState<out Request> {
    data object Inactive : TickSchedulerState<Nothing>() {
        override fun toString() = "Inactive"
    }

    data class Delaying<Request>(val executeAfter: Timestamp, val request: Request) :
        TickSchedulerState<Request>() {
        /**
         * The request is left out of the printed form.
         */
        override fun toString() = "Delaying(executeAfter: $executeAfter)"
    }

    data class Executing<Request>(val request: Request) : TickSchedulerState<Request>() {
        override fun toString() = "Executing()"
    }
}
