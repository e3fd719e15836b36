/*
 * Builds the reason and duration choices from the view binding, makes each group act as a single
 * choice with its first button preselected, and turns the checked buttons into a ClosureReport
 * when Send is tapped. The host sets closureLocation, closureReportListener, feedbackController
 * and mapView before the fragment is shown. Any of the nullable ones left null is skipped at send
 * time. The selection passed in is passed back unchanged on cancel, so the host can reopen the
 * first step with it.
 */
package net.ixdavel.pellatia.feedback.closures.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import java.util.concurrent.TimeUnit
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.core.common.ui.fragment.PellatiaFragment
import net.ixdavel.pellatia.core.map.infrastructure.MapView
import net.ixdavel.pellatia.feedback.FeedbackController
import net.ixdavel.pellatia.feedback.closures.model.ClosureReport
import net.ixdavel.pellatia.feedback.closures.model.Reason
import net.ixdavel.pellatia.feedback.databinding.FragmentClosureReportBinding

/**
 * Second step of a closure report: reason, expected duration and a note for the selected stretch.
 * Send hands the report to the closure service and to the listener; back and the toolbar hand the
 * selection back to the listener to edit it.
 */
class ClosureReportFragment : PellatiaFragment() {

    /**
     * Set by the host; it goes into the report as it is and is also what onCanceled hands back.
     */
    var closureLocation: List<LatLng> = emptyList()
    var closureReportListener: ClosureReportListener? = null
    var feedbackController: FeedbackController? = null
    var mapView: MapView? = null

    private var binding: FragmentClosureReportBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentClosureReportBinding.inflate(inflater, container, false)
        this.binding = binding
        val reasons = reasonButtons(binding)
        val durations = listOf(binding.duration1, binding.duration2, binding.duration3)
        exclusive(reasons)
        exclusive(durations)
        // Preselecting after exclusive() means the listeners are already in place, so a direct
        // Send yields OTHER and one day.
        reasons.first().isChecked = true
        durations.first().isChecked = true
        binding.closureToolbar.setNavigationOnClickListener { onBackPressed() }
        binding.send.setOnClickListener { send(binding) }
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun send(binding: FragmentClosureReportBinding) {
        // The checked button's index picks the Reason entry at the same position; with none
        // checked, the index -1 is raised to 0, giving OTHER.
        val reason = Reason.entries[reasonButtons(binding).indexOfFirst { it.isChecked }.coerceAtLeast(0)]
        // The buttons map to 1, 2 and 3 days. For example, duration2 gives index 1, so 2 days,
        // which becomes 172,800,000 ms below. With none checked, the index -1 gives 0 days, which
        // coerceAtLeast raises to 1. Three days is 259,200,000 ms, which still fits an Int.
        val days = listOf(binding.duration1, binding.duration2, binding.duration3).indexOfFirst { it.isChecked } + 1
        val closureReport = ClosureReport(
            closureLocation,
            mapView?.mapCenter,
            reason,
            TimeUnit.DAYS.toMillis(days.coerceAtLeast(1).toLong()).toInt(),
            binding.noteText.text?.toString()
        )
        // The closure service gets the report before the listener hears of it.
        feedbackController?.sendFeedback(closureReport, null)
        closureReportListener?.onReportSend(closureReport)
    }

    /**
     * Always consumes back and hands the unchanged selection to the listener.
     */
    override fun onBackPressed(): Boolean {
        closureReportListener?.onCanceled(closureLocation)
        return true
    }

    /** The reason buttons in the order of Reason. */
    private fun reasonButtons(binding: FragmentClosureReportBinding) = listOf(
        binding.closureReason0, binding.closureReason1, binding.closureReason2, binding.closureReason3,
        binding.closureReason4, binding.closureReason5, binding.closureReason6
    )

    /** Checking one button of the group unchecks the others. */
    private fun exclusive(buttons: List<CompoundButton>) {
        buttons.forEach { button ->
            button.setOnCheckedChangeListener { checked, isChecked ->
                if (isChecked) buttons.filter { it !== checked }.forEach { it.isChecked = false }
            }
        }
    }

    interface ClosureReportListener {
        fun onReportSend(closureReport: ClosureReport)

        fun onCanceled(locations: List<LatLng>)
    }
}
