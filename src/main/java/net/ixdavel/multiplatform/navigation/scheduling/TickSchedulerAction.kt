/*
 * Outcomes a scheduler step can report: execute a carried request, do nothing, or stop.
 */
package net.ixdavel.multiplatform.navigation.scheduling

sealed class TickSchedulerAction<out Request> {
    data class Execute<Request>(val request: Request) : TickSchedulerAction<Request>() {
        /**
         * Leaves the request out of the text, unlike the generated data-class form.
         */
        override fun toString() = "Execute()"
    }

    data object None : TickSchedulerAction<Nothing>() {
        override fun toString() = "None()"
    }

    data object Stop : TickSchedulerAction<Nothing>() {
        override fun toString() = "Stop()"
    }
}
