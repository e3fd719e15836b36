package net.ixdavel.pellatia.navigation.emergencylane.detection.strategies.util

/**
 * A list that keeps at most [limit] entries: adding to a full list drops the oldest entry.
 */
class LimitedList<T> private constructor(private val limit: Int) : ArrayList<T>(limit) {

    override fun add(element: T): Boolean {
        super.add(element)
        while (size > limit) removeAt(0)
        return true
    }

    companion object {
        fun <T> limitedListOf(limit: Int): LimitedList<T> = LimitedList(limit)
    }
}
