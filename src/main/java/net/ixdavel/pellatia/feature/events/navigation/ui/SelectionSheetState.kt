/*
 * Holds a selection sheet's title, optional subtitle and entries, each carrying a title, optional
 * subtitle and id.
 */
package net.ixdavel.pellatia.feature.events.navigation.ui

data class SelectionSheetState(
    val title: String,
    val subtitle: String?,
    val entries: List<SelectionEntry>
) {

    data class SelectionEntry(
        val title: String,
        val subtitle: String?,
        val id: String
    )
}
