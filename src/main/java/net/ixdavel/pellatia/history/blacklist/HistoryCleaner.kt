/*
 * Contract for a component that prunes stored history entries on demand.
 */
package net.ixdavel.pellatia.history.blacklist

interface HistoryCleaner {

    fun clean()
}
