package net.ixdavel.pellatia.search

import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.activity.MapScreenRun
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.search.widget.SearchView
import org.robolectric.shadows.ShadowDialog

/**
 * The map screen's search sheet as a user works it: opened from the toolbar, typed into, its
 * entries tapped and the options of their "more" button picked.
 */
class SearchSheet(private val run: MapScreenRun) {

    private val fragment: SearchFragment

    init {
        run.map.findViewById<View>(R.id.pellatiaToolbar).performClick()
        run.idle(500)
        fragment = run.fragment<SearchFragment>()!!
    }

    private val list: ListView get() = fragment.requireView().findViewById(R.id.suggestion_list)
    private val queryField: EditText get() = fragment.requireView().findViewById(R.id.searchTextView)

    /** Whether the field and the first row of the list are drawn whole inside the window. */
    val onScreen: Boolean get() = run.onScreen(queryField) && list.childCount > 0 && run.onScreen(list.getChildAt(0))

    /** Types [query] into the field in place of what it held: the entries shown once every source answered; "" shows the sheet's first list. */
    fun type(query: String): List<SearchEntry> {
        queryField.text.clear()
        queryField.append(query)
        run.idle(200)
        run.await { fragment.searchViewModel.state.value.takeUnless { it.loading } }
        run.idle(100)
        return shown()
    }

    private fun entryAt(index: Int) =
        (list.adapter.getItem(index) as SearchView.SuggestionEntryBuilder.SuggestionEntry).entity as? SearchEntry

    private fun shown(): List<SearchEntry> = (0 until list.adapter.count).mapNotNull(::entryAt)

    /** Taps that shown entry. */
    fun choose(entry: SearchEntry) {
        list.performItemClick(null, (0 until list.adapter.count).single { entryAt(it) === entry }, 0)
        run.idle(500)
    }

    /** Picks [option] in the dialog of the "more" button of the shown entry of that label. */
    fun option(label: String, option: String) {
        fragment.onActionButtonClicked(shown().single { it.label == label && it.actionButtonType == SearchEntry.ActionButtonType.MORE })
        run.idle(300)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val options = dialog.listView.adapter
        dialog.listView.performItemClick(null, (0 until options.count).single { options.getItem(it) == option }, 0)
        run.idle(300)
    }
}
