package net.ixdavel.multiplatform.navigation.scheduling

class EventQueue<Event : Any>(private val size: Int = 1, private val canEmitFun: (last: Event?, new: Event) -> Boolean) {

    private val queue: ArrayDeque<Event> = ArrayDeque()

    fun tryEmit(event: Event) {
        // The oldest event is dropped before canEmit is asked. With size 1, canEmit therefore
        // always sees last as null.
        if (queue.size >= size) {
            queue.removeFirst()
        }

        val last = queue.lastOrNull()
        if (canEmitFun(last, event)) {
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
