/*
 * Runs TickScheduler against a clock that the test sets by hand, so whether a request is due
 * depends only on clock.now. Ticks and actions run on real dispatchers, and the test waits for
 * their results by polling.
 */
package net.ixdavel.multiplatform.navigation.scheduling

import kotlinx.coroutines.Dispatchers
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.core.units.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class TickSchedulerTest {

    /**
     * The scheduler sees time move only when the test changes now.
     */
    private class TestClock(var now: Long) : Clock {
        override fun currentTimeMillis(): Long = now
    }

    /**
     * Polls every 5 ms for up to 5 s of real time, because the scheduler works on other threads.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "Timed out" }
            Thread.sleep(5)
        }
    }

    @Test
    fun `a request runs at once, the next one only after the time its action asked for`() {
        val clock = TestClock(10_000)
        // Synchronized, because actions append from dispatcher threads while the test reads.
        val executed = java.util.Collections.synchronizedList(mutableListOf<Int>())
        val scheduler = TickScheduler<Int>(
            clock = clock,
            schedulingDispatcher = Dispatchers.Default,
            workDispatcher = Dispatchers.Default,
            tickInterval = Duration.fromMilliseconds(10),
        ) { request ->
            executed += request
            // Each action asks for request + 1 as the next request, due 5 s later: the first run,
            // at 10 000, asks for 15 000.
            TickScheduler.ActionResult(request + 1, Timestamp.fromMilliseconds(clock.now + 5_000))
        }

        scheduler.start(0)
        waitUntil { executed.size == 1 }
        // Many ticks pass, but the clock does not reach the time the action asked for.
        Thread.sleep(100)
        assertEquals(listOf(0), executed.toList())

        // 15 001 is past the asked-for 15 000, so request 1 runs.
        clock.now += 5_001
        waitUntil { executed.size == 2 }
        assertEquals(listOf(0, 1), executed.toList())
        // Lets the finished execution reach the scheduler, which then waits again.
        Thread.sleep(100)

        // An immediate request replaces the waiting one.
        scheduler.requestImmediate(10)
        waitUntil { executed.size == 3 }
        // Request 10 runs at once, although request 1's action asked to wait until 20 001.
        assertEquals(listOf(0, 1, 10), executed.toList())

        scheduler.stop()
        waitUntil { !scheduler.isActive }
        // Far past any asked-for time; still nothing runs after stop.
        clock.now += 60_000
        Thread.sleep(100)
        assertEquals(listOf(0, 1, 10), executed.toList())
        assertFalse(scheduler.isActive)
    }
}
