/*
 * Shows suggestions in a bottom sheet inside a dialog, rendering a Compose SuggestionsScreen
 * backed by SuggestionScreenViewModel and passing clicks on to a SuggestionsListener. The sheet is
 * created hidden when the view is set up, and onResume expands it after a short delay, so it moves
 * from hidden to expanded each time the fragment resumes. Whenever the sheet reaches the hidden
 * state, whether swiped away or hidden by dismissWithAnimation, its callback dismisses the dialog.
 * Each click handler dismisses first and then notifies the listener; if no listener has been set,
 * the click only dismisses.
 */
package net.ixdavel.pellatia.feature.suggestions.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.common.unit.DistanceConverter
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.WindowUtils
import net.ixdavel.pellatia.feature.suggestions.R
import net.ixdavel.pellatia.feature.suggestions.databinding.FragmentSuggestionsBinding
import net.ixdavel.pellatia.feature.suggestions.repository.SuggestionRepository

@AndroidEntryPoint
class SuggestionsFragment : Hilt_SuggestionsFragment() {

    companion object {
        /**
         * Milliseconds passed to delay in onResume before the sheet is expanded.
         */
        private const val ANIMATION_DELAY = 250
    }

    @Inject
    lateinit var cameraHandler: CameraHandler

    @Inject
    lateinit var distanceConverter: DistanceConverter

    @Inject
    lateinit var suggestionRepository: SuggestionRepository

    @Inject
    lateinit var appThemeProvider: AppThemeProvider

    private val viewModel: SuggestionScreenViewModel by viewModels()

    private lateinit var binding: FragmentSuggestionsBinding

    /**
     * Null until initViews runs from onViewCreated, so the safe calls below do nothing before
     * then.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>? = null

    private var suggestionsListener: SuggestionsListener? = null

    /**
     * Pending delayed expansion, kept so it can be replaced in onResume and cancelled in onPause,
     * because MainScope is not tied to the fragment lifecycle.
     */
    private var expandJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Colours the navigation bar from the mapBottomPanelBackgroundActionBar theme attribute,
        // with Color.BLACK passed as the default argument.
        WindowUtils.setNavigationBarColor(
            activity,
            ResourceUtils.getColorByReference(this.context, R.attr.mapBottomPanelBackgroundActionBar, Color.BLACK)
        )
    }

    fun setSuggestionsListener(suggestionsListener: SuggestionsListener) {
        // Only one listener is held; a later call replaces the earlier one.
        this.suggestionsListener = suggestionsListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val window: Window? = dialog.window
        // Clearing the dim flag leaves whatever is behind the dialog undimmed while the sheet is
        // open.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSuggestionsBinding.inflate(inflater, container, false).apply {
            composeView.apply {
                // Ties disposal to the view tree lifecycle, so the composition is rebuilt whenever
                // the fragment's view is recreated.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    PellatiaTheme(
                        darkMode = appThemeProvider.isDarkThemeActive()
                    ) {
                        SuggestionsScreen(
                            model = viewModel,
                            onSuggestionClicked = { routable ->
                                dismiss()
                                suggestionsListener?.onEntryClicked(routable)
                            },
                            onSearchClicked = {
                                dismiss()
                                suggestionsListener?.onSearchClicked()
                            },
                            onQrCodeClicked = {
                                dismiss()
                                suggestionsListener?.onQrCodeScanButtonClicked()
                            },
                        )
                    }
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    private fun initViews() {
        val bottomSheetAnchor: NestedScrollView = binding.suggestionContainer
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetAnchor).apply {
            isHideable = true
            // Starting hidden lets the delayed expansion in onResume move the sheet from hidden to
            // expanded.
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Reaching the hidden state closes the dialog; the isDetached check skips this
                    // once the fragment is detached.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN && !isDetached) {
                        dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

    /**
     * Does not dismiss directly: hiding the sheet fires the state callback in initViews, which
     * then calls dismiss.
     */
    override fun dismissWithAnimation() {
        if (!isDetached) {
            cameraHandler.animateCurrentPosition()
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

        // Cancelling first ensures at most one expansion is pending, even if onResume runs twice
        // without onPause.
        expandJob?.cancel()
        expandJob = MainScope().launch {
            delay(ANIMATION_DELAY.toLong())
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onPause() {
        expandJob?.cancel()
        expandJob = null
        super.onPause()
    }

    override fun getPeekHeight(): Int {
        // Measured height is 0 until layout has measured the container, so that case falls back to
        // half the screen height, e.g. a 1920 px screen gives 960.
        val peekView: NestedScrollView? =
            if (binding.suggestionContainer.measuredHeight > 0) {
                binding.suggestionContainer
            } else {
                null
            }
        return if (peekView != null) {
            peekView.measuredHeight
        } else {
            (WindowUtils.getScreenHeight(context) * 0.5f).toInt()
        }
    }

    /**
     * Each callback runs after the dialog has already been dismissed; onEntryClicked may receive
     * null.
     */
    interface SuggestionsListener {
        fun onEntryClicked(routable: Routable?)
        fun onQrCodeScanButtonClicked()
        fun onSearchClicked()
    }
}
