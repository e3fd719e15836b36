package net.ixdavel.pellatia.core.common.infrastructure

object FilterHelper {
    /**
     * Returns true if every space-separated word of the query occurs in the label, ignoring case.
     */
    fun filter(query: String, label: String): Boolean {
        var isMatching = true
        // An empty query or doubled spaces yield empty words, which every label contains.
        for (word in query.trim().split(" ")) {
            if (!label.contains(word, true)) {
                isMatching = false
                break
            }
        }
        return isMatching
    }
}
