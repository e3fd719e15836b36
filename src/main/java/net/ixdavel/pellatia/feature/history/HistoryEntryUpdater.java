package net.ixdavel.pellatia.feature.history;

/**
 * Keeps stored history entries in sync with corresponding entries in other repositories
 * (e.g., Contacts). Implementations listen for changes on these repositories themselves and
 * do not need to be called from the outside.
 */
public interface HistoryEntryUpdater {
}
