/*
 * Lets the user pick a custom destination in an alert dialog with an online autocomplete field,
 * then hands the resolved Place to customDestinationListener. show builds the dialog on the main
 * thread from the current activity context. Tapping a suggestion stores it in selectedResult,
 * whose setter enables the confirm button, and clearing the field resets it. Confirming looks up
 * the stored result's id on the IO dispatcher and reports the place back on the main dispatcher.
 */
package net.ixdavel.pellatia.feature.eslot.destination.custom

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.ixdavel.multiplatform.core.concurrency.MainThread
import net.ixdavel.pellatia.common.Place
import net.ixdavel.pellatia.core.common.app.ContextProvider
import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource
import net.ixdavel.pellatia.android.base.ui.view.ClearableAutoCompleteTextView
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.feature.eslot.R
import net.ixdavel.pellatia.feature.eslot.destination.custom.search.OnlineAutoCompleteSearchAdapter

class CustomDestinationSelector(
        private val contextProvider: ContextProvider,
        private val autoCompletePlaceProvider: PlaceDataSource,
        private val onlineAutoCompleteSearchAdapter: OnlineAutoCompleteSearchAdapter
) : AdapterView.OnItemClickListener {

    /**
     * Receives the Place after confirmation; while it is null the lookup still runs, but its
     * result is dropped.
     */
    var customDestinationListener: CustomDestinationListener? = null

    /**
     * The confirm button follows the selection: a result enables it at full opacity, and null
     * disables it at half opacity. While dialog is null the setter only stores the value.
     */
    private var selectedResult: PlaceDataSource.AutoCompleteResult? = null
        set(value) {
            field = value

            dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = value != null
            dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.alpha = if (value != null) 1.0f else 0.5f
        }

    private var dialog: AlertDialog? = null

    /**
     * Does nothing without an activity context; each call builds a new dialog and replaces the
     * dialog reference.
     */
    fun show() {
        MainThread.execute {
            contextProvider.activityContext?.let { context ->
                val autocompleteSearchView = initAutocompleteSearchView(context)
                autocompleteSearchView.findViewById<TextView>(R.id.message)!!.text =
                    ResourceUtils.getString(contextProvider.applicationContext, R.string.dialog_custom_destination_message_1) + "\n\n" +
                    ResourceUtils.getString(contextProvider.applicationContext, R.string.dialog_custom_destination_message_2)

                dialog = AlertDialog.Builder(context)
                        .setMessage(context.getString(R.string.set_destination))
                        .setView(autocompleteSearchView)
                        .setNegativeButton(context.getString(android.R.string.cancel)) { dialogInterface, _ ->
                            dialogInterface?.dismiss()
                        }
                        .setPositiveButton(context.getString(R.string.choose_destination)) { dialogInterface, _ ->
                            selectedResult?.let {
                                // Only a stored result starts a lookup; the dialog is dismissed
                                // either way.
                                geocodeAddress(it)
                            }
                            dialogInterface?.dismiss()
                        }.create()

                dialog?.show()
                // The button starts disabled and is enabled only once onItemClick stores a result.
                dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = false
            }
        }
    }

    private fun geocodeAddress(autoCompleteResult: PlaceDataSource.AutoCompleteResult) {
        // A new MainScope is made for each lookup; only getPlace runs on the IO dispatcher, and
        // the rest resumes on the main dispatcher.
        MainScope().launch {
            val place = withContext(Dispatchers.IO) {
                autoCompletePlaceProvider.getPlace(autoCompleteResult.id)
            }

            // A null place from the data source is ignored, so the listener is not called.
            place?.let { customDestinationListener?.onCustomDestinationSelected(it) }
            // The selection is reset whether or not a place was found.
            selectedResult = null
        }
    }

    private fun initAutocompleteSearchView(context: Context): View {
        // Inflated with a null root because the AlertDialog supplies the parent through setView.
        val view = LayoutInflater.from(context).inflate(R.layout.custom_destination_dialog, null)

        val addressAutoCompleteSearchView: ClearableAutoCompleteTextView = view.findViewById(R.id.addressAutoCompleteSearchView)!!
        // Clearing the text drops the selection, which disables the confirm button again.
        addressAutoCompleteSearchView.setOnClearListener {
            selectedResult = null
        }
        addressAutoCompleteSearchView.setAdapter(onlineAutoCompleteSearchAdapter)
        addressAutoCompleteSearchView.onItemClickListener = this

        return view
    }

    /**
     * position indexes the shared adapter; an item that is not an AutoCompleteResult gives null
     * and leaves the button disabled.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = onlineAutoCompleteSearchAdapter.getItem(position)
        selectedResult = item as? PlaceDataSource.AutoCompleteResult
    }

    interface CustomDestinationListener {
        fun onCustomDestinationSelected(place: Place)
    }
}
