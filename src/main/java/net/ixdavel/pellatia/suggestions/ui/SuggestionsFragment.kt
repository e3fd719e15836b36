/*
 * Shows a dialog whose bottom sheet lists up to three suggestions from the injected repository,
 * keeping only those whose routable is Favorable, and forwards search, QR-scan and entry clicks to
 * an optional SuggestionsListener. The sheet starts hidden, and onResume expands it after a short
 * delay. Once the sheet reaches the hidden state, the dialog dismisses itself. The fragment
 * listens for repository updates while resumed and rebuilds the adapter on the main thread. When
 * the repository holds more than three suggestions, onResume shows a loading overlay, reloads the
 * list after a delay and then moves the camera with padding.
 */
package net.ixdavel.pellatia.suggestions.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate
import net.ixdavel.pellatia.android.base.ui.Favorable
import net.ixdavel.pellatia.core.common.ui.widget.recyler.DividerItemDecoration
import net.ixdavel.pellatia.core.common.ui.widget.recyler.OnItemClickListener
import net.ixdavel.pellatia.core.common.unit.DistanceConverter
import net.ixdavel.pellatia.core.utils.AnimationUtils
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.WindowUtils
import net.ixdavel.pellatia.map.infrastructure.camera.CameraController
import net.ixdavel.pellatia.suggestions.R
import net.ixdavel.pellatia.suggestions.databinding.FragmentSuggestionsBinding
import net.ixdavel.pellatia.suggestions.model.RouteDataEnrichedSuggestion
import net.ixdavel.pellatia.suggestions.model.Suggestion
import net.ixdavel.pellatia.suggestions.repository.SuggestionRepository
import net.ixdavel.pellatia.suggestions.ui.SuggestionsAdapter.SuggestionEntry

@AndroidEntryPoint
class SuggestionsFragment() : Hilt_SuggestionsFragment(),
        OnItemClickListener<SuggestionEntry>,
        SuggestionRepository.OnSuggestionsUpdatedListener {

    private lateinit var binding: FragmentSuggestionsBinding
    /**
     * Stays null until setSuggestionsListener is called; until then, every click handler's safe
     * call does nothing.
     */
    private var suggestionsListener: SuggestionsListener? = null
    private val suggestionsAdapter = SuggestionsAdapter()
    private var loadingOverlay: View? = null
    private var suggestionContainer: View? = null
    private var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>? = null

    /**
     * Kept as a field so onPause can pass this same instance to removeCallbacks and cancel a
     * pending expand.
     */
    private val expandSheet = Runnable { bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED }

    @Inject
    lateinit var cameraController: CameraController

    @Inject
    lateinit var distanceConverter: DistanceConverter

    @Inject
    lateinit var suggestionRepository: SuggestionRepository

    @Inject
    lateinit var handler: Handler

    /**
     * Truncation happens before filtering, so fewer than three entries can result. Example: [A
     * favorable, B not, C favorable, D favorable] takes A, B, C and yields A, C, so D is never
     * shown. Travel time stays null unless the suggestion is a RouteDataEnrichedSuggestion.
     */
    private val suggestionEntries: List<SuggestionEntry>
        get() = suggestionRepository.suggestions
                .take(MAX_SUGGESTIONS)
                .filter { it.routable is Favorable }
                .map {
                    SuggestionEntry(
                            it.routable,
                            (it.routable as Favorable).title,
                            (it.routable as Favorable).subTitle,
                            (it.routable as Favorable).iconPath,
                            (it as? RouteDataEnrichedSuggestion)?.travelTime
                    )
                }

    /**
     * True only when the repository holds more than MAX_SUGGESTIONS items, for example 4 items
     * gives true and 3 gives false.
     */
    private val suggestionsReloadNeeded: Boolean
        get() = suggestionRepository.suggestions.size > MAX_SUGGESTIONS

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reads the colour from a theme attribute and falls back to black when the attribute
        // cannot be resolved.
        WindowUtils.setNavigationBarColor(
                activity,
                ResourceUtils.getColorByReference(
                        this.context,
                        R.attr.mapBottomPanelBackgroundActionBar,
                        Color.BLACK
                )
        )
    }

    fun setSuggestionsListener(mSuggestionsListener: SuggestionsListener?) {
        suggestionsListener = mSuggestionsListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Clearing FLAG_DIM_BEHIND keeps whatever is behind the dialog at full brightness while
        // the sheet is open.
        if (dialog.window != null) {
            dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onPause also unregisters this listener, so onResume registers it again; updates are
        // therefore received only while the fragment is resumed.
        suggestionRepository.addOnSuggestionsUpdatedListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSuggestionsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        //setup recycler view
        val suggestionsRecyclerView = binding.suggestionsRecyclerView
        suggestionsRecyclerView.setLayoutManager(LinearLayoutManager(context))
        suggestionsRecyclerView.setItemAnimator(DefaultItemAnimator())
        suggestionsRecyclerView.addItemDecoration(DividerItemDecoration(
                context,
                ResourceUtils.getDrawable(context, R.drawable.divider)
        ))
        suggestionsRecyclerView.adapter = suggestionsAdapter
        suggestionsAdapter.setOnItemClickListener(this)

        //setup search view
        binding.searchButton.setOnClickListener { handleSearchClickedListener() }

        //setup QR code scan icon
        binding.qrCodeScanIcon.setOnClickListener { handleQrCodeScanButtonClicked() }

        suggestionContainer = binding.suggestionContainer

        //setup behavior
        bottomSheetBehavior = BottomSheetBehavior.from(binding.suggestionContainer)
        bottomSheetBehavior!!.isHideable = true
        bottomSheetBehavior!!.isHideable = true
        // The sheet starts hidden so that the delayed expandSheet in onResume animates it into
        // view.
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN

        bottomSheetBehavior!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // This is where every dismissal path ends: hiding the sheet, by dragging or
                    // through dismissWithAnimation, closes the dialog here.
                    BottomSheetBehavior.STATE_HIDDEN -> if (!isDetached) {
                        dismiss()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    private fun handleSearchClickedListener() {
        suggestionsListener?.onSearchClicked()
    }

    private fun handleQrCodeScanButtonClicked() {
        suggestionsListener?.onQrCodeScanButtonClicked()
    }

    override fun dismissWithAnimation() {
        // Only requests the hidden state, and the callback in initViews then calls dismiss once
        // the sheet is actually hidden.
        if (!isDetached) {
            cameraController.animateCurrentPosition()
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    override fun dismiss() {
        if (!isDetached) {
            super.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        updateSuggestionsAdapter()
        suggestionRepository.addOnSuggestionsUpdatedListener(this)
        // Expands the sheet 250 ms after resume, giving the view a chance to lay out before the
        // sheet animates.
        handler.postDelayed(expandSheet, ANIMATION_DELAY.toLong())

        // Show a loading overlay for a fixed delay before displaying the reloaded suggestions.
        if (suggestionsReloadNeeded) {
            showLoading()
            // The context check skips the refresh if the fragment has lost its context during the
            // 1250 ms wait.
            handler.postDelayed({
                if (context != null) {
                    updateSuggestionsAdapter()
                    hideLoading()
                    // 48 dp is converted to pixels for the first three padding values. The fourth
                    // uses the sheet's measured height, so the camera framing accounts for the
                    // space the sheet covers.
                    val padding = WindowUtils.pxFromDp(context, 48.0F)
                    val infoMenuHeight = suggestionContainer!!.measuredHeight
                    cameraController.animateCurrentPosition(
                            CameraUpdate.Padding(
                                    padding,
                                    padding,
                                    padding,
                                    infoMenuHeight
                            )
                    )
                }
            }, SUGGESTIONS_LOADING_DELAY.milliseconds().toLong())
        }
    }

    override fun onPause() {
        super.onPause()
        // Only the expand runnable is cancelled here; the listener is removed next so no adapter
        // updates arrive while paused.
        handler.removeCallbacks(expandSheet)
        suggestionRepository.removeOnSuggestionsUpdatedListener(this)
    }

    private fun hideLoading() {
        AnimationUtils.fadeOutView(loadingOverlay)
    }

    private fun showLoading() {
        loadingOverlay?.visibility = View.VISIBLE
    }

    private fun updateSuggestionsAdapter() {
        // Replaces all entries and triggers a full rebind, since no item-level change information
        // is computed.
        if (!isDetached) {
            suggestionsAdapter.setEntries(suggestionEntries)
            suggestionsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Before layout, measuredHeight is 0, so half the screen height is used instead; for example,
     * a 2000 px screen gives 1000.
     */
    override fun getPeekHeight(): Int {
        if (suggestionContainer != null && suggestionContainer!!.measuredHeight > 0) {
            return suggestionContainer!!.measuredHeight
        }
        return (WindowUtils.getScreenHeight(context) * 0.5f).toInt()
    }

    override fun onItemClick(entry: SuggestionEntry) {
        suggestionsListener?.onEntryClicked(entry.routable)
    }

    override fun onUpdated(suggestions: List<Suggestion>) {
        GMLog.d("Suggestions updated: ${suggestions.size}")
        // MainScope runs on the main dispatcher, so the adapter is touched on the UI thread even
        // if the repository calls back from another thread.
        MainScope().launch {
            updateSuggestionsAdapter()
        }
    }


    /**
     * Implemented by the host and set through setSuggestionsListener; onEntryClicked receives the
     * routable of the tapped entry.
     */
    interface SuggestionsListener {
        fun onSearchClicked()
        fun onEntryClicked(routable: Routable)
        fun onQrCodeScanButtonClicked()
    }

    companion object {
        /**
         * Delay in milliseconds before the sheet is expanded in onResume.
         */
        private const val ANIMATION_DELAY = 250
        /**
         * Caps the number of repository suggestions considered and also sets the threshold for the
         * delayed reload.
         */
        private const val MAX_SUGGESTIONS = 3
        private val SUGGESTIONS_LOADING_DELAY = Duration.fromMilliseconds(1250L)
    }
}
