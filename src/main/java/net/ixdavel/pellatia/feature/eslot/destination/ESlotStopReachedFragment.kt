/*
 * Shows a bottom sheet with a title and a message once a stop is reached. The sheet is inflated in
 * onCreateView and wired up in onViewCreated, where it starts hidden. On each resume, the title
 * and message arguments are copied into the text views, and the sheet expands after a short delay.
 * Swiping the sheet hidden or pressing the close button dismisses the fragment.
 */
package net.ixdavel.pellatia.feature.eslot.destination

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import dagger.hilt.android.AndroidEntryPoint

import net.ixdavel.pellatia.feature.eslot.R

@AndroidEntryPoint
class ESlotStopReachedFragment : Hilt_ESlotStopReachedFragment() {

    /**
     * Assigned in onCreateView, and initViews relies on it already being set.
     */
    lateinit var parentView: View
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var title: TextView? = null
    private var message: TextView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        parentView = inflater.inflate(R.layout.fragment_eslot_destintion_reached, null)
        return parentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        bottomSheetBehavior = BottomSheetBehavior.from(parentView.findViewById<View>(R.id.doya_destination_reached)!!)
        // Hideable must be enabled before STATE_HIDDEN can be requested and before the sheet can
        // be swiped away.
        bottomSheetBehavior?.setHideable(true)
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
        // Registered after the initial hide, so that hide does not trigger dismiss.
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        title = parentView.findViewById(R.id.title)
        message = parentView.findViewById(R.id.text)
        parentView.findViewById<View>(R.id.closeButton)!!.setOnClickListener { dismiss() }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the text reflects the current arguments before the sheet slides
        // in.
        processArguments()
        // Expansion is posted to the view, so it happens only while the view exists; if view is
        // null, nothing is scheduled.
        view?.postDelayed(
            { bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED) },
            BOTTOM_SHEET_DISMISS_DELAY_MS
        )
    }

    private fun processArguments() {
        // A missing key yields an empty string, while missing arguments yield null text.
        val message: String? = arguments?.getString(MESSAGE, "")
        val title: String? = arguments?.getString(DESTINATION_TITLE, "")
        this.title?.text = title
        this.message?.text = message
    }

    companion object {
        /**
         * Used as the wait before the sheet is expanded on resume.
         */
        const val BOTTOM_SHEET_DISMISS_DELAY_MS = 300L
        const val MESSAGE: String = "message"
        /**
         * Argument keys that callers must use when filling the fragment's arguments.
         */
        const val DESTINATION_TITLE: String = "destination-title"
    }
}
