/*
 * Keeps the chosen points in one mutable list. Map taps add to it, the undo button and back shrink
 * it, and the next button hands it over as a copy. Taps reach addLocation only between onResume
 * and onPause, since the layer's listener is set and cleared there. Each change goes through
 * refresh, which redraws the points on the map layer and enables next once there are two or more.
 * The whole panel is built in code rather than from a layout file.
 */
package net.ixdavel.pellatia.feedback.closures.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.pellatia.core.map.infrastructure.MapView
import net.ixdavel.pellatia.feature.feedback.R
import net.ixdavel.pellatia.feedback.FeedbackConstants
import net.ixdavel.pellatia.feedback.closures.map.ClosureSelectionMapLayer

/**
 * First step of a closure report: the user taps the closed stretch on the map, point by point (at
 * most POLYLINE_LENGTH points), and goes on once at least two are set. Back removes the last
 * point. The points given in the "closure-locations" argument are the starting selection.
 */
@AndroidEntryPoint
class ClosureSelectionFragment : Hilt_ClosureSelectionFragment() {

    @Inject
    lateinit var closureSelectionMapLayer: ClosureSelectionMapLayer

    var mapView: MapView? = null

    var closureSelectedListener: ClosureSelectedListener? = null

    private val locations = mutableListOf<LatLng>()
    private var nextButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        (arguments?.getSerializable(ARGUMENT_LOCATIONS) as? List<LatLng>)?.let {
            locations.clear()
            locations.addAll(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val panel = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.color.primary)
            setPadding(32, 32, 32, 32)
            addView(TextView(context).apply { setText(R.string.closure_selection_hint) })
            addView(LinearLayout(context).apply {
                addView(Button(context).apply {
                    setText(R.string.undo)
                    setOnClickListener { onBackPressed() }
                })
                addView(Button(context).apply {
                    setText(R.string.closure_selection_next)
                    // toList hands the listener a copy, so later taps or undos do not change what
                    // it received.
                    setOnClickListener { closureSelectedListener?.onClosureSelected(locations.toList()) }
                }.also { nextButton = it })
            })
        }
        // The panel is pinned to the bottom of the frame at its own height.
        return FrameLayout(context).apply {
            addView(panel, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
    }

    override fun onResume() {
        super.onResume()
        closureSelectionMapLayer.closureLocationSelectedListener = ::addLocation
        // Redraws the points, including any taken from the argument, now that the view and the
        // next button exist.
        refresh()
    }

    override fun onPause() {
        closureSelectionMapLayer.closureLocationSelectedListener = null
        super.onPause()
    }

    private fun addLocation(latLng: LatLng) {
        // Taps past the limit are dropped without a redraw.
        if (locations.size < FeedbackConstants.POLYLINE_LENGTH) {
            locations.add(latLng)
            refresh()
        }
    }

    private fun refresh() {
        closureSelectionMapLayer.showClosureLocations(locations)
        // For example, one point leaves next disabled and a second point enables it.
        nextButton?.isEnabled = locations.size >= 2
    }

    fun hasLocations(): Boolean = locations.isNotEmpty()

    /** Forgets the selection and takes it off the map. */
    fun clearAll() {
        locations.clear()
        closureSelectionMapLayer.clearAll()
    }

    /** Removes the last point; false when there is none, so the caller handles back itself. */
    override fun onBackPressed(): Boolean {
        if (locations.isEmpty()) return false
        // Drops the most recent tap; going from two points to one disables next again through
        // refresh.
        locations.removeAt(locations.lastIndex)
        refresh()
        return true
    }

    fun interface ClosureSelectedListener {
        fun onClosureSelected(closureLocations: List<LatLng>)
    }

    private companion object {
        const val ARGUMENT_LOCATIONS = "closure-locations"
    }
}
