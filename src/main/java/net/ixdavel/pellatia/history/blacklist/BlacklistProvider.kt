package net.ixdavel.pellatia.history.blacklist

/**
 * Places that must not stay in the history, matched by id or by label.
 */
interface BlacklistProvider {

    val blacklist: List<Entry>

    data class Entry(val id: String, val label: String)
}
