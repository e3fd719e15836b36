package net.ixdavel.multiplatform.navigation.scheduling

class EventQueue<Event : Any>(private val size: Int = 1, private val canEmitFun: (last: Event?, new: Event) -> Boolean) {

    private val queue: ArrayDeque<Event> = ArrayDeque()

    fun tryEmit(event: Event) {
        // canEmit is asked against the last queued event; only an accepted event drops the oldest
        // from a full queue.
        val last = queue.lastOrNull()
        if (canEmitFun(last, event)) {
            if (queue.size >= size) {
                queue.removeFirst()
            }
            queue.add(event)
        }
    }

    /**
     * Returns null when the queue is empty.
     */
    fun receiveOrNull() = queue.removeFirstOrNull()

    init {
        require(size > 0) { "EventQueue needs to have size bigger than 0" }
    }
}
