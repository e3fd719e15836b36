/*
 * Checks EventQueue, a bounded queue that asks a predicate whether a new event may follow the last
 * queued one. Also checks MealyAutomaton, which turns a state and an input into a new state and an
 * action.
 */
package net.ixdavel.multiplatform.navigation.scheduling

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SchedulingTest {

    @Test
    fun `event queue asks whether the new event may follow the last one, then drops the oldest`() {
        val seen = mutableListOf<Int?>()
        // The predicate refuses an event equal to the last one and records what it was compared
        // with.
        val queue = EventQueue<Int>(size = 2) { last, new -> seen += last; last != new }

        queue.tryEmit(1)
        queue.tryEmit(1)
        queue.tryEmit(2)
        queue.tryEmit(3)

        // The first call sees null for the empty queue. The repeated 1 is refused, so 2 is also
        // compared with 1. With room for two events, 3 pushes out the oldest, 1.
        assertEquals(listOf(null, 1, 1, 2), seen)
        assertEquals(2, queue.receiveOrNull())
        assertEquals(3, queue.receiveOrNull())
        assertNull(queue.receiveOrNull())
    }

    @Test
    fun `event queue keeps the queued event when the new one may not follow it`() {
        // Default size; the predicate lets an event in only when there is no last event.
        val queue = EventQueue<Int> { last, _ -> last == null }

        queue.tryEmit(1)
        queue.tryEmit(2)

        // 2 was refused, so 1 stays queued and 2 is dropped.
        assertEquals(1, queue.receiveOrNull())
        assertNull(queue.receiveOrNull())
    }

    @Test(expected = IllegalArgumentException::class)
    fun `event queue needs room for one event`() {
        // A queue with no room is rejected at construction.
        EventQueue<Int>(size = 0) { _, _ -> true }
    }

    @Test
    fun `automaton advances its state before it returns the action`() {
        // Each step adds the input to the state and returns the old state as the action.
        val automaton = MealyAutomaton.of(0) { state: Int, input: Int -> state + input to "was $state" }

        // The action shows the state before the input, while state already holds the sum.
        assertEquals("was 0", automaton.handle(2))
        assertEquals(2, automaton.state)
        assertEquals("was 2", automaton.handle(3))
        assertEquals(5, automaton.state)
    }
}
