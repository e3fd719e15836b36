/*
 * Runs a user-supplied suspend action on a repeating tick and decides when to run it again through
 * a Mealy automaton. A produced channel emits ticks, and the scheduling coroutine started by
 * start() handles one event per tick. That event is either the next queued event or a fresh Tick.
 * The action runs on a separate work scope, and its outcome comes back as an ExecutionFinished or
 * Stop event through the same queue. The automaton's state and the two jobs are shared between the
 * public methods, the scheduling loop and the work coroutine.
 */
package net.ixdavel.multiplatform.navigation.scheduling

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce

import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Timestamp

class TickScheduler<Request>(
    private val clock: Clock = SystemClock,
    schedulingDispatcher: CoroutineDispatcher = Dispatchers.IO,
    workDispatcher: CoroutineDispatcher = Dispatchers.IO,
    tickInterval: Duration = Duration.fromSeconds(1),
    private val scheduledAction: suspend (request: Request) -> ActionResult<Request>,
) {
    private val schedulingScope =
        CoroutineScope(schedulingDispatcher) + CoroutineName("TickSchedulerSchedulingScope")
    private val workScope =
        CoroutineScope(workDispatcher) + CoroutineName("TickSchedulerWorkScope")
    /**
     * Every event passes through this automaton, which starts Inactive. The action it returns
     * picks the branch in doLoop.
     */
    private val automaton =
        MealyAutomaton.of<TickSchedulerState<Request>, TickSchedulerEvent<Request>, TickSchedulerAction<Request>>(
            initial = TickSchedulerState.Inactive,
            transducer = SchedulerEventTransformer::transform
        )
    /**
     * Set and cleared only by doLoop, so cancelling it on Stop interrupts an action that is still
     * running.
     */
    private var actionJob: Job? = null
    private var schedulerJob: Job? = null

    @OptIn(ExperimentalCoroutinesApi::class)
    private val tickChannel: ReceiveChannel<Unit> =
        schedulingScope.produce<Unit>(context = schedulingDispatcher, capacity = 1) {
            // Emit a tick right away, then one after every interval
            while (isActive) {
                send(Unit)
                delay(tickInterval.inWholeMilliseconds())
            }
        }
    /**
     * A queued ExecutionFinished is kept until the automaton takes it: every new event but Stop is
     * rejected behind it.
     */
    private val eventQueue = EventQueue<TickSchedulerEvent<Request>>(
        canEmitFun = { event, new ->
            "($event, $new)".let {
                (event !is TickSchedulerEvent.ExecutionFinished || new is TickSchedulerEvent.Stop).also { canEmit ->
                    GMLog.d(TAG) { "can emit $it: $canEmit" }
                }
            }
        }
    )

    /**
     * Same as the primary constructor, but always uses SystemClock.
     */
    constructor(
        schedulingDispatcher: CoroutineDispatcher = Dispatchers.IO,
        workDispatcher: CoroutineDispatcher = Dispatchers.IO,
        tickInterval: Duration = Duration.fromSeconds(1),
        scheduledAction: suspend (request: Request) -> ActionResult<Request>,
    ) : this(SystemClock, schedulingDispatcher, workDispatcher, tickInterval, scheduledAction)

    /** Returns true if the scheduler is running */
    val isActive: Boolean
        get() = schedulerJob?.isActive == true && !tickChannel.isClosedForReceive && automaton.state != TickSchedulerState.Inactive

    /** Calls [scheduledAction] every [tickInterval] */
    fun start(initialRequest: Request) {
        // Each call replaces the stored job. The initial request is queued before the loop reads
        // its first tick, so the first doLoop can pick it up instead of a plain Tick.
        schedulerJob = schedulingScope.launch {
            eventQueue.tryEmit(
                TickSchedulerEvent.RequestImmediate(
                    createdAt = Timestamp.fromMilliseconds(clock.currentTimeMillis()),
                    request = initialRequest
                )
            )
            for (tick in tickChannel) {
                doLoop()
            }
        }
    }

    fun stop() {
        // Nothing is cancelled here. The Stop event is only queued, and the jobs are cancelled
        // when a later doLoop gets a Stop action back from the automaton.
        eventQueue.tryEmit(TickSchedulerEvent.Stop(Timestamp.fromMilliseconds(clock.currentTimeMillis())))
    }

    fun requestImmediate(request: Request) {
        eventQueue.tryEmit(
            TickSchedulerEvent.RequestImmediate(
                createdAt = Timestamp.fromMilliseconds(clock.currentTimeMillis()),
                request = request
            )
        )
    }

    private fun doLoop() {
        // Exactly one event is handled per tick. An empty queue becomes a Tick stamped with the
        // current time.
        val lastInput = getLastInput()
        val lastState = automaton.state
        val currentAction = automaton.handle(transition = lastInput)
        when (currentAction) {
            is TickSchedulerAction.Execute -> actionJob =
                workScope.launch {
                    // The result is not handled at once. It is queued, and a later tick feeds it
                    // to the automaton.
                    val event = executeRequest(currentAction.request)
                    eventQueue.tryEmit(event)
                }
            is TickSchedulerAction.Stop -> {
                actionJob?.cancel()
                actionJob = null
                // doLoop runs inside this job, so the tick loop ends at its next suspension point
                // rather than right away.
                schedulerJob?.cancel()
                schedulerJob = null
            }
            TickSchedulerAction.None -> {
            }
        }
        GMLog.d(TAG) { "$lastInput & $lastState --> $currentAction & ${automaton.state}" }
    }

    private fun getLastInput(): TickSchedulerEvent<Request> {
        return eventQueue.receiveOrNull()
            ?: TickSchedulerEvent.Tick(Timestamp.fromMilliseconds(clock.currentTimeMillis()))
    }

    private suspend fun executeRequest(request: Request): TickSchedulerEvent<Request> {
        return try {
            scheduledAction(request).let { (nextRequest, nextExecution) ->
                TickSchedulerEvent.ExecutionFinished(
                    createdAt = Timestamp.fromMilliseconds(clock.currentTimeMillis()),
                    nextExecution,
                    nextRequest
                )
            }
        } catch (exception: CancellationException) {
            // Rethrown so that cancelling actionJob on Stop is not logged, reported or turned into
            // another Stop event.
            throw exception
        } catch (exception: Exception) {
            GMLog.e(TAG, throwable = exception)
            GMAnalytics.postError(exception)
            // Any other failure stops the scheduler. The queue accepts a Stop event even behind a
            // pending ExecutionFinished.
            TickSchedulerEvent.Stop(Timestamp.fromMilliseconds(clock.currentTimeMillis()))
        }
    }

    /**
     * Destructured positionally in executeRequest, so reordering these fields would swap the
     * values passed into ExecutionFinished.
     */
    data class ActionResult<Request>(
        val nextRequest: Request,
        val nextExecutionAfter: Timestamp,
    )

    private companion object {
        const val TAG = "TickScheduler"
    }
}
