/*
 * Presents a search screen driven by SearchViewModel. While the view is at least STARTED, the view
 * model's state flow is collected and each State is drawn into the SearchView: progress, query
 * text, results or placeholders, cursor position and an options dialog whenever a selection
 * exists. User actions go the other way: query edits, action buttons, clearing and option picks
 * are forwarded to the view model. Entry clicks become a Routable that is passed to the host
 * through the listener fields. imageProvider is read only once, in initViews, so it must be set
 * before the view is created.
 */
package net.ixdavel.pellatia.search

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.R
import net.ixdavel.pellatia.core.common.app.PellatiaToast
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntryProvider
import net.ixdavel.pellatia.core.common.measurement.MeasurementUnitProvider
import net.ixdavel.pellatia.core.common.media.ImageProvider
import net.ixdavel.pellatia.core.utils.AnimationUtils
import net.ixdavel.pellatia.core.utils.ViewUtils
import net.ixdavel.pellatia.core.utils.gmLogDebug
import net.ixdavel.pellatia.databinding.FragmentSearchBinding
import net.ixdavel.pellatia.search.widget.SearchView

@AndroidEntryPoint
class SearchFragment :
    Hilt_SearchFragment(),
    SearchView.SearchViewListener,
    SearchView.OnQueryTextListener {
    @Inject
    lateinit var measurementUnitProvider: MeasurementUnitProvider

    @Inject
    lateinit var searchViewModel: SearchViewModel

    lateinit var binding: FragmentSearchBinding

    var searchEntryProviders: List<SearchEntryProvider> = emptyList()
    /**
     * Listener fields are read when each event fires; a null listener means that event is ignored.
     */
    var onSearchCloseClickedListener: OnSearchCloseClickedListener? = null
    var searchEntryClickedListener: OnSearchEntryClickedListener? = null
    var scanClickedListener: () -> Unit = {}

    var imageProvider: ImageProvider? = null
    /**
     * Non-null only while the options dialog is open, so repeated state emissions carrying the
     * same selection do not stack dialogs.
     */
    private var moreDialog: DialogInterface? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates with the fragment's own layoutInflater and does not attach the view to
        // container.
        binding = FragmentSearchBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // repeatOnLifecycle stops collecting when the view drops below STARTED and restarts when
        // it returns, so onStateUpdated only touches binding while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                searchViewModel.state.collect { state ->
                    onStateUpdated(state)
                }
            }
        }
        // The view lifecycle is not yet STARTED here, so collection begins only after initViews
        // has configured the SearchView.
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Re-enables query search, which initViews turned off.
        binding.searchView.setQuerySearchEnabled(true)
        AnimationUtils.fadeInView(
            view,
            200,
            object : AnimationUtils.AnimationListener {
                override fun onAnimationStart(view: View?): Boolean {
                    // Undoes the zero alpha set in initViews before the fade runs.
                    view?.alpha = 1f
                    return false
                }

                override fun onAnimationEnd(view: View?): Boolean {
                    // The search view opens only once the fade has finished.
                    binding.searchView.showSearch(true)
                    return false
                }

                override fun onAnimationCancel(view: View?): Boolean = false
            },
        )
        // Draws the current state at once instead of waiting for the collector to emit.
        onStateUpdated(searchViewModel.state.value)

        arguments?.apply {
            // The QUERY argument is applied again on every resume, not just the first.
            getString(QUERY)?.let(searchViewModel::onQueryChanged)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        if (requestCode == REQUEST_VOICE && resultCode == Activity.RESULT_OK) {
            // Only the first match is used; startVoiceInput asks for at most one.
            val matches = data!!.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (matches != null && matches.isNotEmpty()) {
                val query = matches[0]
                if (!query.isNullOrEmpty()) {
                    // Returning skips super; other request codes, cancelled results and empty
                    // matches fall through to super.
                    binding.searchView.setQuery(query, true)
                    return
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onQueryTextChange(query: String?): Boolean {
        // A null query is sent as an empty string.
        searchViewModel.onQueryChanged(query.orEmpty())
        return false
    }

    override fun onActionButtonClicked(searchEntry: SearchEntry) {
        // Any other action button type is ignored.
        when (searchEntry.actionButtonType) {
            SearchEntry.ActionButtonType.DISMISS -> searchViewModel.onDismissEntryClicked(searchEntry)
            SearchEntry.ActionButtonType.TEXT_FILL -> searchViewModel.onTextFillClicked(searchEntry)
            SearchEntry.ActionButtonType.MORE -> searchViewModel.onMoreClicked(searchEntry)
            else -> {}
        }
    }

    override fun onSearchViewShown() {
        // implementation not needed
    }

    override fun onSearchViewClosed() {
        // Passes itself as the DialogInterface so the host can close it.
        onSearchCloseClickedListener?.onSearchCloseClicked(this)
    }

    override fun onSearchEntriesUpdated(searchEntries: List<SearchEntry>) {
        // implementation not needed
    }

    override fun onSearchCleared() {
        searchViewModel.onSearchClearedClicked()
    }

    override fun onScanClicked() {
        scanClickedListener()
    }

    override fun onSearchEntryClicked(searchEntry: SearchEntry?) {
        if (searchEntry == null) {
            return
        }

        // Runs in the view lifecycle scope, so the lookup is cancelled if the view is destroyed. A
        // null destination notifies no one, and a failure is logged and shown as a toast.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                searchViewModel.getDestination(searchEntry)?.let { routable ->
                    searchEntryClickedListener?.onSearchEntryClicked(
                        this@SearchFragment,
                        routable,
                    )
                }
            } catch (e: Exception) {
                GMLog.e(e)
                PellatiaToast.show(R.string.error_could_not_load_data)
            }
        }
    }

    override fun onVoiceInputClicked() {
        startVoiceInput()
    }

    override fun requiresImmersiveMode(): Boolean = false

    internal fun onStateUpdated(state: SearchViewModel.State) {
        gmLogDebug { state.javaClass.simpleName }
        // The progress indicator mirrors state.loading on every emission.
        if (state.loading) {
            binding.searchView.showProgress()
        } else {
            binding.searchView.hideProgress()
        }

        binding.searchView.setQuery(state.query)

        // No items while loading shows the placeholder, no items when idle shows "no results", and
        // any items are applied whatever loading is.
        if (state.items.isEmpty() && state.loading) {
            binding.searchView.showResultPlaceHolder()
        } else if (state.items.isEmpty()) {
            binding.searchView.showNoResultsFound()
        } else {
            binding.searchView.applySearchEntries(state.items)
        }

        // The cursor moves only when the state supplies a position.
        state.cursorPosition?.let {
            binding.searchView.setCursorPosition(it)
        }

        val selection = state.selection
        if (selection != null) {
            // If a dialog is already open, a new selection does not replace it. A null selection
            // cancels the dialog, and the dismiss listener in showOptionsDialog then clears
            // moreDialog.
            if (moreDialog == null) context?.let { context ->
                showOptionsDialog(context, selection)
            }
        } else {
            moreDialog?.cancel()
        }
    }

    private fun initViews() {
        // Adds the top window inset as a margin so the search bar is not drawn under the status
        // bar.
        ViewUtils.applyWindowInsetMarginTop(binding.searchView)

        binding.searchView.setImageProvider(imageProvider)
        // A second click path: this listener is given the Routable directly, and it closes the
        // search before it notifies the host.
        binding.searchView.setOnSearchEntrySelectedListener { routable ->
            if (routable != null) {
                binding.searchView.closeSearch()
                searchEntryClickedListener?.onSearchEntryClicked(
                    this,
                    routable,
                )
            }
        }
        // Stays disabled until onResume turns it back on.
        binding.searchView.setQuerySearchEnabled(false)
        binding.searchView.setMeasurementUnitProvider(measurementUnitProvider)
        binding.searchView.setOnSearchViewListener(this)
        binding.searchView.addOnQueryTextListener(this)
        // hidden until faded in on resume
        view?.alpha = 0f
    }

    private fun startVoiceInput() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        // Requests the web-search language model and a single result, which onActivityResult reads
        // under REQUEST_VOICE.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH)
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
        startActivityForResult(intent, REQUEST_VOICE)
    }

    private fun showOptionsDialog(
        context: Context,
        selection: SearchViewModel.State.Selection,
    ) {
        val builder =
            AlertDialog
                .Builder(context)
                .setTitle(selection.item.label.replace(", ", "\n"))

        val choices =
            selection.options
                .map {
                    // Choices keep the order of options, so the clicked index maps back to
                    // selection.options[index].
                    it.label
                }.toTypedArray()
        moreDialog =
            builder
                .setItems(choices) { di, index ->
                    searchViewModel.onOptionSelected(
                        selection.item,
                        selection.options[index],
                    )
                    // Dismissing fires the dismiss listener below, which resets the dialog state.
                    di.dismiss()
                }.setOnDismissListener {
                    // Clearing the field lets a later selection open a fresh dialog.
                    moreDialog = null
                    searchViewModel.onMoreDialogDismissed()
                }.setNegativeButton(R.string.close) { di, _ ->
                    di.dismiss()
                }.show()
    }

    /**
     * The host receives this fragment as a DialogInterface together with the resolved destination.
     */
    interface OnSearchEntryClickedListener {
        fun onSearchEntryClicked(
            dialogInterface: DialogInterface,
            routable: Routable,
        )
    }

    interface OnSearchCloseClickedListener {
        fun onSearchCloseClicked(dialogInterface: DialogInterface)
    }

    companion object {
        /**
         * Argument key read in onResume to prefill the query.
         */
        const val QUERY = "query"

        /**
         * Request code shared by startVoiceInput and onActivityResult.
         */
        const val REQUEST_VOICE = 311
    }
}
