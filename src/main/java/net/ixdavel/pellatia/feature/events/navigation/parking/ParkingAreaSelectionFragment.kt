/*
 * Shows a bottom sheet that lists the parking areas of one event role and hands the chosen area
 * back to a listener. A caller builds the fragment with start, which fills event, role and
 * listener before it is shown. onViewCreated sets up the sheet behavior hidden, and onResume
 * raises it to collapsed after a delay, draws the Compose list and attaches the preference
 * forwarder. A tapped entry id is matched back to a ParkingArea and passed on, while dismiss hides
 * the sheet first and closes the fragment after the same delay.
 */
package net.ixdavel.pellatia.feature.events.navigation.parking

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import net.ixdavel.pellatia.core.common.R
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider
import net.ixdavel.pellatia.core.design.theme.AppTheme
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.persistence.PreferenceProvider.OnPellatiaPreferenceChangeListener
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.WindowUtils
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.databinding.FragmentParkingAreaSelectionBinding
import net.ixdavel.pellatia.feature.events.navigation.ui.SelectionSheetContent
import net.ixdavel.pellatia.feature.events.navigation.ui.SelectionSheetState

/**
 * Fragment that displays a bottom sheet with a selection list of parking areas for an event.
 * New instances must be created using the [start] method.
 */
@AndroidEntryPoint
class ParkingAreaSelectionFragment : net.ixdavel.pellatia.feature.events.navigation.parking.Hilt_ParkingAreaSelectionFragment(), OnPellatiaPreferenceChangeListener {

    private lateinit var binding: FragmentParkingAreaSelectionBinding

    /**
     * Set only by start, and used when an entry is tapped.
     */
    private lateinit var onParkingAreaSelectedListener: OnParkingAreaSelectedListener

    private lateinit var event: Event
    /**
     * Supplies the sheet title, subtitle and the parking areas that both the list and the id
     * lookup read.
     */
    internal lateinit var role: Event.Role

    /**
     * Assigned in initViews, so dismiss and onResume both depend on the view having been created.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    @Inject lateinit var handler: Handler
    @Inject lateinit var appThemeProvider: AppThemeProvider

    /**
     * Preferences can't remove a single listener, so one forwarder is registered per fragment and
     * reaches the fragment only while it is resumed.
     */
    private val preferenceForwarder by lazy {
        // Registration runs once, on first access in onResume, and later resumes reuse the same
        // forwarder.
        PreferenceForwarder().also { PreferenceManager.registerOnPellatiaPreferenceChangeListener(it) }
    }

    /**
     * The peek height is the share of screen height kept visible when collapsed; on a 2000 px
     * screen it is 2000 * 0.4 = 800 px.
     */
    override fun getPeekHeight(): Int =
            (WindowUtils.getScreenHeight(context) * PEEK_HEIGHT_FACTOR).toInt()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentParkingAreaSelectionBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // BottomSheetBehavior.from throws IllegalArgumentException unless the view's layout params
        // are CoordinatorLayout params holding a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.parkingAreaInfo)
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.peekHeight = getPeekHeight()
        // Starting hidden lets onResume animate the sheet up instead of showing it at once.
        bottomSheetBehavior.state = STATE_HIDDEN
        bottomSheetBehavior.setBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Not relevant
            }
            // Swiping the sheet away reaches this state, and it closes the fragment through the
            // same dismiss path as a direct call.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == STATE_HIDDEN) {
                    dismiss()
                }
            }
        })
    }

    override fun dismiss() {
        // Hide the sheet first and dismiss once the hide animation has run
        if (!isDetached) {
            bottomSheetBehavior.state = STATE_HIDDEN
            handler.postDelayed({ super.dismiss() }, DISMISS_DELAY_MS)
        }
    }

    override fun onResume() {
        super.onResume()
        // The 300 ms delay lets the sheet slide up from hidden to its peek height after the view
        // is laid out.
        handler.postDelayed({ bottomSheetBehavior.state = STATE_COLLAPSED }, ANIMATION_DELAY_MS)
        // Content is set again on each resume, so it is drawn with the current theme.
        setContent()
        preferenceForwarder.target = this

    }

    override fun onPause() {
        preferenceForwarder.target = null
        super.onPause()
    }

    private fun setContent() {
        binding.composeView.setContent {
            AppTheme(appThemeProvider.isDarkThemeActive()) {
                // remember builds the state once per composition instead of on every
                // recomposition.
                val state = remember { createState(role) }
                SelectionSheetContent(state) { onParkingAreaSelected(it) }
            }
        }
    }

    private fun createState(role: Event.Role) : SelectionSheetState {
        return SelectionSheetState(
                role.selectionTitle,
                role.selectionSubtitle,
                role.parkingAreas.map {
                    // Entries get no second line of text, and the area id travels with each entry
                    // so a tap can be mapped back to its ParkingArea.
                    SelectionSheetState.SelectionEntry(
                            it.displayName,
                            null,
                            it.id
                    )
                }
        )
    }

    private fun onParkingAreaSelected(parkingAreaId: String) {
        // An id with no match does nothing; with duplicate ids the first matching area wins.
        role.parkingAreas.firstOrNull { it.id == parkingAreaId }
                ?.let { parkingArea ->
                    onParkingAreaSelectedListener.onParkingAreaSelected(event, role, parkingArea)
                }
    }

    override fun onPreferenceChanged(key: String?) {
        // Only the theme preference redraws the content, so that isDarkThemeActive is read again.
        if (key == ResourceUtils.getString(context, R.string.key_settings_app_theme_selection)) {
            setContent()
        }
    }

    private class PreferenceForwarder : OnPellatiaPreferenceChangeListener {
        var target: OnPellatiaPreferenceChangeListener? = null

        override fun onPreferenceChanged(key: String?) {
            target?.onPreferenceChanged(key)
        }
    }

    companion object {
        private const val PEEK_HEIGHT_FACTOR = 0.4
        private const val ANIMATION_DELAY_MS: Long = 300
        /**
         * Equal to the animation delay, so super.dismiss runs once the hide animation has had its
         * 300 ms.
         */
        private const val DISMISS_DELAY_MS = ANIMATION_DELAY_MS

        /**
         * start only builds and fills the fragment; the caller still has to show it.
         */
        fun start(
                event: Event,
                role: Event.Role,
                onParkingAreaSelectedListener: OnParkingAreaSelectedListener
        ): ParkingAreaSelectionFragment {
            val fragment = ParkingAreaSelectionFragment()
            fragment.event = event
            fragment.role = role
            fragment.onParkingAreaSelectedListener = onParkingAreaSelectedListener
            return fragment
        }
    }
}
