/*
 * Gives the tick scheduler's transition function, in the shape MealyAutomaton expects as its
 * handler. Given the previous state and an event, it returns the next state together with the
 * action to take. Stop moves every state to Inactive with a Stop action, and ExecutionFinished
 * only has an effect while Executing.
 */
package net.ixdavel.multiplatform.navigation.scheduling

internal object SchedulerEventTransformer {

    fun <Request> transform(
        previous: TickSchedulerState<Request>,
        event: TickSchedulerEvent<Request>
    ): Pair<TickSchedulerState<Request>, TickSchedulerAction<Request>> {
        // While Executing, new requests and ticks are ignored, so they never restart a running
        // execution; only its ExecutionFinished event moves the scheduler on.
        return when (previous) {
            is TickSchedulerState.Delaying<Request> -> {
                // A RequestImmediate while delaying replaces the pending request and skips the
                // rest of the delay.
                when (event) {
                    is TickSchedulerEvent.ExecutionFinished -> previous to TickSchedulerAction.None
                    is TickSchedulerEvent.RequestImmediate ->
                        TickSchedulerState.Executing(event.request) to
                            TickSchedulerAction.Execute(event.request)
                    is TickSchedulerEvent.Tick -> {
                        // The comparison is strict: with executeAfter 1000, a tick created at 1000
                        // stays Delaying, while one at 1001 runs the pending request.
                        if (previous.executeAfter < event.createdAt) {
                            TickSchedulerState.Executing(previous.request) to
                                TickSchedulerAction.Execute(previous.request)
                        } else {
                            previous to TickSchedulerAction.None
                        }
                    }
                    is TickSchedulerEvent.Stop -> TickSchedulerState.Inactive to TickSchedulerAction.Stop
                }
            }

            is TickSchedulerState.Executing<Request> -> when (event) {
                is TickSchedulerEvent.ExecutionFinished -> {
                    // The next run is scheduled from the event's own request and times. If
                    // nextExecutionAfter is still after the event time, the scheduler waits in
                    // Delaying. Otherwise it runs again at once: finished at 500 with next 400
                    // executes immediately.
                    if (event.nextExecutionAfter > event.createdAt) {
                        TickSchedulerState.Delaying(event.nextExecutionAfter, event.request) to TickSchedulerAction.None
                    } else {
                        TickSchedulerState.Executing(event.request) to TickSchedulerAction.Execute(event.request)
                    }
                }
                is TickSchedulerEvent.RequestImmediate -> previous to TickSchedulerAction.None
                is TickSchedulerEvent.Tick -> previous to TickSchedulerAction.None
                is TickSchedulerEvent.Stop -> TickSchedulerState.Inactive to TickSchedulerAction.Stop
            }

            is TickSchedulerState.Inactive -> when (event) {
                is TickSchedulerEvent.ExecutionFinished -> previous to TickSchedulerAction.None
                is TickSchedulerEvent.RequestImmediate ->
                    TickSchedulerState.Executing(event.request) to
                            TickSchedulerAction.Execute(event.request)
                is TickSchedulerEvent.Tick -> previous to TickSchedulerAction.None
                is TickSchedulerEvent.Stop -> TickSchedulerState.Inactive to TickSchedulerAction.Stop
            }
        }
    }
}
