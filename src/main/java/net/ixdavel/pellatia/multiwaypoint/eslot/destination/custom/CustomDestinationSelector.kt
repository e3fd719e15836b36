/*
 * Lets the user search an address in a dialog and passes the resolved Place to
 * customDestinationListener. show builds the dialog on the main thread around an inflated view
 * whose autocomplete field uses the online adapter. Picking a suggestion stores it in
 * selectedResult, whose setter enables the confirm button, and clearing the field resets it.
 * Confirming resolves the stored result into a Place on the IO dispatcher and hands it to the
 * listener back on the main scope.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot.destination.custom

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.ixdavel.multiplatform.core.concurrency.MainThread
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource
import net.ixdavel.pellatia.android.base.ui.view.ClearableAutoCompleteTextView
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.common.Place
import net.ixdavel.pellatia.multiwaypoint.R
import net.ixdavel.pellatia.multiwaypoint.eslot.destination.custom.search.OnlineAutoCompleteSearchAdapter

/** Shows a view to search for a destination address and setting it.  */
class CustomDestinationSelector(
    private val contextProvider: ContextProvider,
    private val autoCompletePlaceProvider: PlaceDataSource,
    private val onlineAutoCompleteSearchAdapter: OnlineAutoCompleteSearchAdapter
) : AdapterView.OnItemClickListener {

    var customDestinationListener: CustomDestinationListener? = null

    private var dialog: AlertDialog? = null

    /**
     * Assigning this also toggles the confirm button, enabled at full opacity when set and
     * disabled at half opacity when null, so it has to run after the dialog exists.
     */
    private var selectedResult: PlaceDataSource.AutoCompleteResult? = null
        set(value) {
            field = value
            dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = value != null
            dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.alpha = if (value != null) 1f else 0.5f
        }

    interface CustomDestinationListener {
        fun onCustomDestinationSelected(place: Place)
    }

    fun show() {
        // Runs on the main thread because it builds and shows views; without an activity context
        // no dialog is shown.
        MainThread.execute {
            val activityContext = contextProvider.activityContext ?: return@execute
            val autocompleteSearchView = initAutocompleteSearchView(activityContext)
            autocompleteSearchView.findViewById<TextView>(R.id.message).text =
                ResourceUtils.getString(
                    contextProvider.applicationContext,
                    R.string.dialog_custom_destination_message_1
                ) + "\n\n" + ResourceUtils.getString(
                    contextProvider.applicationContext,
                    R.string.dialog_custom_destination_message_2
                )
            dialog = AlertDialog.Builder(activityContext)
                .setMessage(activityContext.getString(R.string.set_destination))
                .setView(autocompleteSearchView)
                .setNegativeButton(activityContext.getString(R.string.cancel)) { dialogInterface: DialogInterface?, _: Int ->
                    dialogInterface?.dismiss()
                }
                .setPositiveButton(
                    activityContext.getString(R.string.choose_destination)
                ) { dialogInterface: DialogInterface?, _: Int ->
                    selectedResult?.let { geocodeAddress(it) }
                    dialogInterface?.dismiss()
                }.create()
            dialog?.show()
            // AlertDialog buttons exist only once the dialog is shown, so the confirm button is
            // disabled here, after show, until a suggestion is picked.
            dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = false
        }
    }

    private fun geocodeAddress(autoCompleteResult: PlaceDataSource.AutoCompleteResult) {
        // The place lookup runs on the IO dispatcher, and the listener is then called back on the
        // main thread.
        MainScope().launch {
            val place = withContext(Dispatchers.IO) {
                autoCompletePlaceProvider.getPlace(autoCompleteResult.id)
            }

            customDestinationListener?.onCustomDestinationSelected(place)
            // Clearing the selection afterwards also disables the confirm button through the
            // setter.
            selectedResult = null
        }
    }

    private fun initAutocompleteSearchView(context: Context): View {
        val autocompleteSearchView =
            LayoutInflater.from(context)
                .inflate(R.layout.custom_destination_dialog, null)

        autocompleteSearchView.findViewById<ClearableAutoCompleteTextView>(R.id.addressAutoCompleteSearchView)
            .apply {
                // Clearing the text drops the stored selection, so a cleared field cannot be
                // confirmed.
                setOnClearListener { selectedResult = null }
                setAdapter(onlineAutoCompleteSearchAdapter)
                onItemClickListener = this@CustomDestinationSelector
            }
        return autocompleteSearchView
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = onlineAutoCompleteSearchAdapter.getItem(position)
        // An item that is not an AutoCompleteResult becomes null and leaves the confirm button
        // disabled.
        selectedResult = item as? PlaceDataSource.AutoCompleteResult
    }
}
