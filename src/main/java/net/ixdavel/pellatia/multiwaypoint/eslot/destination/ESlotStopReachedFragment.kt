/*
 * Bottom-sheet screen announcing a reached stop, filled from a title and a message passed in its
 * arguments. onCreateView inflates the layout, onViewCreated binds the sheet behaviour and text
 * views, and onResume copies the arguments into the views and then expands the sheet after a short
 * delay. Hiding the sheet and tapping the close button both end in dismiss().
 */
package net.ixdavel.pellatia.multiwaypoint.eslot.destination

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import net.ixdavel.pellatia.multiwaypoint.R

@AndroidEntryPoint
class ESlotStopReachedFragment : Hilt_ESlotStopReachedFragment() {
    companion object {
        const val BOTTOM_SHEET_DISMISS_DELAY_MS = 300L

        const val DESTINATION_TITLE = "destination-title"
        const val MESSAGE = "message"
    }

    /**
     * Set in onCreateView; reading it earlier throws because it is lateinit.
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
        // The sheet starts hidden so the delayed expand in onResume slides it into view.
        bottomSheetBehavior = BottomSheetBehavior.from(parentView.findViewById(R.id.doya_destination_reached))
        bottomSheetBehavior?.isHideable = true
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Swiping the sheet away closes the whole fragment, not just the sheet.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Nothing to do here
            }
        })

        title = parentView.findViewById(R.id.title)
        message = parentView.findViewById(R.id.text)

        parentView.findViewById<View>(R.id.closeButton)
            .setOnClickListener { dismiss() }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so texts are re-applied and the sheet is expanded again each time
        // the fragment returns to the foreground.
        processArguments()

        // If view is null nothing is posted and the sheet stays hidden.
        view?.postDelayed(
            { bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED },
            BOTTOM_SHEET_DISMISS_DELAY_MS
        )
    }

    private fun processArguments() {
        // Both values are null when there is no arguments bundle and "" when the key is missing.
        val messageText = arguments?.getString(MESSAGE, "")
        val destinationTitle = arguments?.getString(DESTINATION_TITLE, "")

        title?.text = destinationTitle
        message?.text = messageText
    }
}
