/*
 * Shows the navigation info panel: quick settings for voice output, route coloring and app theme,
 * a speed color scale, and a tour overview of the remaining stops. The layout is inflated in
 * onCreateView, then onViewCreated wires listeners and the adapter in initViews before
 * updateUiStates fills every control from PreferenceManager, the destination repository and the
 * current route progress. Each preference change from a popup menu writes the preference and then
 * calls updateUiStates again, and a multi-stop repository triggers the same refresh through
 * onStopsChanged. The tour list is rebuilt as a whole each time, with a current-location row
 * placed ahead of the stops.
 */
package net.ixdavel.pellatia.navigation.info

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pellatia.dev.R
import com.pellatia.dev.databinding.FragmentNavigationInfoBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import net.ixdavel.multiplatform.core.analytics.GMAnalytics
import net.ixdavel.multiplatform.core.units.Speed
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.routing.progress.RouteProgressTracker
import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository
import net.ixdavel.multiplatform.navigation.routing.routable.MultiStopDestinationRepository
import net.ixdavel.multiplatform.navigation.routing.routable.MultiStopRepository
import net.ixdavel.pellatia.core.common.theming.AppThemeHandler
import net.ixdavel.pellatia.core.common.ui.activity.FullscreenFragmentActivity
import net.ixdavel.pellatia.core.common.unit.DistanceConverter
import net.ixdavel.pellatia.core.utils.ColorUtils
import net.ixdavel.pellatia.core.utils.FormatUtils
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.ViewUtils
import net.ixdavel.pellatia.core.utils.WindowUtils
import net.ixdavel.pellatia.navigation.sharing.EtaShareHelper
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.preferences.OverviewPreferencesFragment
import net.ixdavel.pellatia.ui.converters.ArrivalTimeConverter

@AndroidEntryPoint
class NavigationInfoFragment :
    Hilt_NavigationInfoFragment(),
    View.OnClickListener,
    MultiStopRepository.OnStopsChangedListener {

    /**
     * Assigned in onCreateView; any code that touches it before the view exists throws because the
     * property is lateinit.
     */
    lateinit var binding: FragmentNavigationInfoBinding

    @Inject
    lateinit var destinationRepository: DestinationRepository

    @Inject
    lateinit var distanceConverter: DistanceConverter

    @Inject
    lateinit var navigationSdk: NavigationSdk

    /**
     * Null when the injected repository cannot hold several stops, which turns stop listening and
     * stop removal into no-ops.
     */
    private val multiStopRepository: MultiStopRepository?
        get() = destinationRepository as? MultiStopRepository

    /**
     * Falls back to a one-item list holding the single destination, or to an empty list when there
     * is no destination.
     */
    private val stops: List<Routable>
        get() =
            (destinationRepository as? MultiStopDestinationRepository)?.stops
                ?: listOfNotNull(destinationRepository.destination)

    /**
     * Null while the SDK has no navigation state, which hides the ETA and the first-row subtitle
     * and turns sharing into a no-op.
     */
    private val routeProgress: RouteProgressTracker.RouteProgress?
        get() = navigationSdk.navigationState?.routeProgress

    /**
     * Resolves the stored theme preference to a display string for the theme row.
     */
    private val appTheme: String
        get() {
            // Stays on the default title when reading or converting the preference throws or when
            // the theme matches none of the cases below.
            var themeTitle: Int = R.string.settings_app_theme_default
            try {
                val theme =
                    AppThemeHandler.AppTheme.fromInt(
                        PreferenceManager.getInt(
                            R.string.key_settings_app_theme,
                        ),
                    )
                when (theme) {
                    AppThemeHandler.AppTheme.AUTO -> themeTitle =
                        R.string.settings_app_theme_automatic

                    AppThemeHandler.AppTheme.LIGHT -> themeTitle = R.string.settings_app_theme_default
                    AppThemeHandler.AppTheme.DARK -> themeTitle = R.string.settings_app_theme_dark
                    else -> {}
                }
            } catch (ignored: Exception) {
            }
            return getString(themeTitle)
        }

    // Class /////////////////////////////////////////////////////////////////////////////

    private val tourOverviewAdapter = TourOverviewAdapter()

    /**
     * Converts the fixed PEEK_HEIGHT_DP of 492 dp into pixels for the current screen density.
     */
    override fun getPeekHeight(): Int =
        WindowUtils.pxFromDp(
            requireContext(),
            PEEK_HEIGHT_DP,
        )

    // Lifecycle /////////////////////////////////////////////////////////////////////////

    override fun onAttach(context: Context) {
        GMAnalytics.postEvent("Navigation Info opened")
        // Hilt fields are injected inside super.onAttach, so destinationRepository can only be
        // read after this call.
        super.onAttach(context)
        // Registration is paired with the removal in onDetach, so the listener lives only while
        // the fragment is attached.
        multiStopRepository?.addOnStopsChangedListener(this)
    }

    override fun onDetach() {
        super.onDetach()
        multiStopRepository?.removeOnRemainingStopsChangedListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNavigationInfoBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners and the adapter must be in place before the first state fill hands the adapter
        // its rows.
        initViews()
        updateUiStates()
    }

    // Init Views ////////////////////////////////////////////////////////////////////////

    private fun getSpeedScaleContainerHeight(): Int = WindowUtils.pxFromDp(context, 48f)

    /**
     * Wires click handling for the settings rows, colors the speed labels, and attaches the tour
     * adapter; this fragment is the listener for the four settings rows.
     */
    private fun initViews() {
        // Operations
        binding.settingsVoice.setOnClickListener(this)
        binding.settingsRouteAppearance.setOnClickListener(this)
        binding.speedScale.setClipToOutline(true)
        // Posted so the strips are built after layout, when the container's measured width is
        // known.
        binding.speedScale.post { createSpectrum() }
        binding.speedLow.setTextColor(ColorUtils.speedToColor(0))
        binding.speedMiddle.setTextColor(ColorUtils.speedToColor(100))
        binding.speedHigh.setTextColor(ColorUtils.speedToColor(200))
        binding.settingsAppTheme.setOnClickListener(this)
        binding.settingsAppThemeSelectionText.text = appTheme
        binding.settingsMore.setOnClickListener(this)

        // Stops
        binding.tourOverViewRecycler.layoutManager = LinearLayoutManager(context)
        binding.tourOverViewRecycler.itemAnimator = DefaultItemAnimator()
        binding.tourOverViewRecycler.adapter = tourOverviewAdapter
        tourOverviewAdapter.onEntryCLickedListener =
            object : TourOverviewAdapter.OnEntryCLickedListener {
                override fun onEntryClicked(entryViewModel: TourOverviewAdapter.EntryViewModel) {
                    // The current-location row has no entity, so clicking it does nothing; clicks
                    // on the destination row are ignored by isStopRemovable.
                    entryViewModel.entity?.let {
                        if (isStopRemovable(it)) {
                            showRemoveStopDialog(it)
                        }
                    }
                }
            }

        binding.shareEta.setOnClickListener { onShareEtaClicked() }
    }

    /**
     * Does nothing when the fragment has no context or there is no route progress to share.
     */
    private fun onShareEtaClicked() {
        context?.let { context ->
            routeProgress?.let { progress ->
                EtaShareHelper.shareEta(
                    context,
                    getString(R.string.app_name),
                    progress.remainingTravelTime,
                    progress.estimatedArrivalTime,
                )
            }
        }
    }

    /**
     * Compares by equality, so any stop equal to the final one is also treated as not removable.
     */
    private fun isStopRemovable(stop: Routable) =
        // Don't allow to delete last entry
        stops.last() != stop

    private fun createSpectrum() {
        // Runs after layout (posted from initViews), so measuredWidth is known. Width is split by
        // 41, one share per strip (0..40 inclusive). For example, 410 px gives 10 px strips and
        // 410 px in total; the container clips to its outline.
        val elementWidth: Int = binding.speedScale.measuredWidth / (SPECTRUM_ELEMENTS + 1)
        // Strip i is colored for i * 5 km/h, so the 41 strips run from 0 to 200 km/h in 5 km/h
        // steps.
        for (i in 0..SPECTRUM_ELEMENTS) {
            val frameLayout = FrameLayout(requireContext())
            frameLayout.layoutParams = FrameLayout.LayoutParams(elementWidth, -1)
            val speedColor: Int = ColorUtils.convertSpeed(Speed.fromKmh(i * 5))
            frameLayout.setBackgroundColor(speedColor)
            binding.speedScale.addView(frameLayout)
        }
    }

    // Update UI States //////////////////////////////////////////////////////////////////

    private fun updateUiStates() {
        // Voice Output
        val audioEnabled =
            PreferenceManager.getBoolean(
                net.ixdavel.pellatia.navigation.R.string.key_settings_audio_enabled,
                true,
            )
        // Voice output defaults to on when the preference has never been stored.
        binding.settingsVoiceSwitch.isChecked = audioEnabled

        // Route appearence
        val travelSpeedColoring =
            PreferenceManager.getBoolean(
                R.string.key_settings_navigation_route_color_travel_speed,
                false,
            )
        binding.settingsRouteAppearanceSelectionText.setText(
            if (travelSpeedColoring) {
                R.string.settings_route_appearance_travel_speed
            } else {
                R.string.settings_route_appearance_traffic_situation
            },
        )
        // The expanded branch sets the full height and then animates; the collapsed branch runs
        // only when the container was last measured with a nonzero height, so an already collapsed
        // scale is not animated again.
        if (travelSpeedColoring) {
            ViewUtils.setHeight(binding.speedScaleContainer, getSpeedScaleContainerHeight())
            showSpeedScale()
        } else if (binding.speedScaleContainer.measuredHeight != 0) {
            ViewUtils.setHeight(binding.speedScaleContainer, 0)
            hideSpeedScale()
        }

        // App theme
        binding.settingsAppThemeSelectionText.text = appTheme

        // Tour overview
        tourOverviewAdapter.viewModels = createViewModel(stops, routeProgress)
    }

    /**
     * Builds one row per stop and then inserts a current-location row at position 0, so adapter
     * positions are one ahead of stop indices; that row has no entity, no top line and a subtitle
     * from getFirstStopSubtitle.
     */
    private fun createViewModel(
        stops: List<Routable>,
        routeProgress: RouteProgressTracker.RouteProgress?
    ): MutableList<TourOverviewAdapter.EntryViewModel> =
        stops
            .mapIndexed { index, stop ->
                val eta =
                    if (index == 0 && routeProgress != null) {
                        // Only the first stop in the list shows an ETA, taken from the route's
                        // estimated arrival time.
                        ArrivalTimeConverter.convertToString(routeProgress.estimatedArrivalTime)
                    } else {
                        null
                    }

                // For "Main St 5, Springfield, Country" the title is "Main St 5" and the subtitle
                // is "Country"; middle parts are dropped, and a label without a comma gives no
                // subtitle, which hides the subtitle view.
                val labelParts = stop.label.split(",")
                val title = labelParts.first()
                val subtitle = if (labelParts.size > 1) labelParts.last().trim() else null
                val iconResource =
                    if (stop == stops.last()) {
                        R.drawable.ic_preview_destination
                    } else {
                        R.drawable.ic_preview_stop_numbered
                    }
                // Intermediate stops are numbered from 1, so the stop at index 0 shows "1"; the
                // destination row gets no number and the destination icon instead.
                val stopNumber = if (stop != stops.last()) index + 1 else null
                // The destination row draws no line below it, which ends the travel line at the
                // last entry.
                val showTravelLineBottom = stops.last() != stop

                TourOverviewAdapter.EntryViewModel(
                    title,
                    subtitle,
                    eta,
                    iconResource,
                    stopNumber,
                    entity = stop,
                    showTravelLineBottom = showTravelLineBottom,
                )
            }.toMutableList()
            .apply {
                // Add first entry at start
                add(
                    0,
                    TourOverviewAdapter.EntryViewModel(
                        title = ResourceUtils.getString(requireContext(), R.string.navigation_info_first_entry_title),
                        subtitle = getFirstStopSubtitle(),
                        iconResource = R.drawable.ic_preview_current_location,
                        showTravelLineTop = false,
                    ),
                )
            }

    /**
     * Yields "<short duration> • <value> <unit>" from the remaining time and distance, or null
     * without route progress, which hides the subtitle.
     */
    private fun getFirstStopSubtitle(): String? =
        routeProgress?.let {
            val remainingTime =
                FormatUtils.getShortDurationBreakdownString(
                    it.remainingTravelTime,
                )

            val result = distanceConverter.convert(it.remainingDistance)
            val formattedDistance = "${result.value} ${result.unit}"

            "$remainingTime • $formattedDistance"
        }

    // Events ////////////////////////////////////////////////////////////////////////////

    private fun toggleSwitch(switch: SwitchCompat): Boolean {
        // Flips the switch and returns the new state so the caller can persist it.
        val currentState = switch.isChecked
        switch.isChecked = !currentState
        return !currentState
    }

    override fun onClick(view: View) {
        // Clicks that arrive while the fragment is detached are ignored.
        if (!isDetached) {
            when (view.id) {
                R.id.settings_app_theme -> {
                    showMapStyleSelection()
                }

                R.id.settings_more -> {
                    showPreferencesFragment()
                }

                R.id.settings_route_appearance -> {
                    toggleRouteAppearance()
                }

                R.id.settings_voice -> {
                    toggleVoiceCommands()
                }
            }
        }
    }

    private fun showPreferencesFragment() {
        // The panel is dismissed first; when the host activity is not a
        // FullscreenFragmentActivity, nothing else is opened.
        dismiss()
        (activity as? FullscreenFragmentActivity)?.attachFullscreenFragment(
            OverviewPreferencesFragment(),
            "preference",
        )
    }

    /**
     * The switch itself is the source of truth for the new value, which is then stored under the
     * audio preference.
     */
    private fun toggleVoiceCommands() {
        val switch: SwitchCompat = binding.settingsVoiceSwitch
        val newState = toggleSwitch(switch)
        PreferenceManager.storeBoolean(
            net.ixdavel.pellatia.navigation.R.string.key_settings_audio_enabled,
            newState,
        )
    }

    /**
     * Shows a popup anchored at the current selection text; any item other than travel speed
     * stores false, which means traffic coloring.
     */
    private fun toggleRouteAppearance() {
        val popupMenu =
            PopupMenu(
                requireContext(),
                binding.settingsRouteAppearanceSelectionText,
            )
        popupMenu.inflate(R.menu.menu_route_appearence)
        popupMenu.setOnMenuItemClickListener { item ->
            when (item?.itemId) {
                R.id.settings_route_coloring_traffic_speed -> {
                    PreferenceManager.storeBoolean(
                        R.string.key_settings_navigation_route_color_travel_speed,
                        false,
                    )
                }

                R.id.settings_route_coloring_travel_speed -> {
                    PreferenceManager.storeBoolean(
                        R.string.key_settings_navigation_route_color_travel_speed,
                        true,
                    )
                }

                else -> {
                    PreferenceManager.storeBoolean(
                        R.string.key_settings_navigation_route_color_travel_speed,
                        false,
                    )
                }
            }
            // Re-reads all preferences, which resizes or animates the speed scale and updates the
            // label.
            updateUiStates()
            true
        }
        popupMenu.show()
    }

    /**
     * Shows the theme popup; an unknown item falls back to LIGHT, and the stored int is read back
     * by the appTheme getter.
     */
    private fun showMapStyleSelection() {
        val popupMenu: PopupMenu =
            PopupMenu(
                requireContext(),
                binding.settingsAppThemeSelectionText,
            )
        popupMenu.inflate(R.menu.menu_app_themes)
        popupMenu.setOnMenuItemClickListener { item ->
            val appTheme =
                when (item?.itemId) {
                    R.id.settings_app_theme_auto -> AppThemeHandler.AppTheme.AUTO.toInt()
                    R.id.settings_app_theme_dark -> AppThemeHandler.AppTheme.DARK.toInt()
                    R.id.settings_app_theme_default -> AppThemeHandler.AppTheme.LIGHT.toInt()
                    else -> AppThemeHandler.AppTheme.LIGHT.toInt()
                }
            PreferenceManager.storeInt(R.string.key_settings_app_theme, appTheme)
            // Here the choice is only stored and the label refreshed.
            updateUiStates()
            true
        }
        popupMenu.show()
    }

    /**
     * Animates the container from zero to its 48 dp height over 250 ms; for example, with a 96 px
     * target the height is 48 px at progress 0.5.
     */
    private fun showSpeedScale() {
        // measuredHeight reflects the last layout pass rather than the height just set, so the
        // animation is skipped only when the scale was already laid out fully expanded.
        if (getSpeedScaleContainerHeight() != binding.speedScaleContainer.measuredHeight) {
            val animator = ValueAnimator.ofFloat(0.0f, 1f)
            animator.addUpdateListener { animation ->
                binding.speedScaleContainer.visibility = View.VISIBLE
                // Visibility is forced on each frame so the scale shows even if it was hidden
                // before.
                val progress = animation.animatedValue as Float
                ViewUtils.setHeight(
                    binding.speedScaleContainer,
                    (getSpeedScaleContainerHeight() * progress).toInt(),
                )
            }
            animator.duration = SPEED_SCALE_ANIMATION_DURATION_MS
            animator.start()
        }
    }

    /**
     * Mirrors showSpeedScale from full height down to zero over the same duration; visibility is
     * left unchanged.
     */
    private fun hideSpeedScale() {
        val animator = ValueAnimator.ofFloat(1f, 0.0f)
        animator.addUpdateListener { animation ->
            val progress = animation.animatedValue as Float
            ViewUtils.setHeight(
                binding.speedScaleContainer,
                (getSpeedScaleContainerHeight() * progress).toInt(),
            )
        }
        animator.duration = SPEED_SCALE_ANIMATION_DURATION_MS
        animator.start()
    }

    /**
     * Asks for confirmation with the stop's label as title; only the positive button removes the
     * stop.
     */
    private fun showRemoveStopDialog(stop: Routable) {
        AlertDialog
            .Builder(requireContext())
            .setMessage(getString(R.string.dialog_remove_stop_summary))
            .setTitle(stop.label)
            .setNegativeButton(net.ixdavel.pellatia.navigation.R.string.no) { dialog, _ ->
                dialog.dismiss()
            }.setPositiveButton(net.ixdavel.pellatia.navigation.R.string.yes) { dialog, _ ->
                removeStop(stop)
                dialog.dismiss()
            }.show()
    }

    /**
     * Does not refresh the list itself; the refresh comes through onStopsChanged.
     */
    private fun removeStop(stop: Routable) {
        multiStopRepository?.removeStop(stop)
    }

    /**
     * The stops passed in are ignored; updateUiStates reads the current list from the repository
     * again.
     */
    override fun onStopsChanged(stops: List<Routable>) {
        updateUiStates()
    }

    // Static ////////////////////////////////////////////////////////////////////////////

    private companion object {
        const val PEEK_HEIGHT_DP = 492f
        /**
         * Strip count minus one: createSpectrum builds SPECTRUM_ELEMENTS + 1 strips, 41 in total.
         */
        const val SPECTRUM_ELEMENTS = 40
        /**
         * Shared by the show and hide animations of the speed scale.
         */
        const val SPEED_SCALE_ANIMATION_DURATION_MS: Long = 250
    }

    // Inner | Util //////////////////////////////////////////////////////////////////////

    private class TourOverviewAdapter :
        RecyclerView.Adapter<TourOverviewAdapter.ViewHolder>() {
        var onEntryCLickedListener: OnEntryCLickedListener? = null

        /**
         * Replacing the list triggers a full rebind of all rows, with no per-item diffing.
         */
        var viewModels: List<EntryViewModel> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_tour_overview,
                    parent,
                    false,
                )
            return ViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int,
        ) {
            val viewModel = viewModels[position]
            holder.icon.setImageResource(viewModel.iconResource)
            holder.eta.text = viewModel.eta
            holder.title.text = viewModel.title
            holder.subtitle.text = viewModel.subtitle
            holder.subtitle.isVisible = viewModel.subtitle != null
            holder.travelLineTop.isVisible = viewModel.showTravelLineTop
            holder.travelLineBottom.isVisible = viewModel.showTravelLineBottom
            // The listener is set again on every bind so each row reports the model it currently
            // shows.
            holder.view.setOnClickListener { onEntryCLickedListener?.onEntryClicked(viewModel) }
            // A null index clears the number text, as on the destination and current-location
            // rows.
            holder.index.text = viewModel.index?.toString()
        }

        override fun getItemCount(): Int = viewModels.size

        /**
         * Looks up each child view once per holder so binding only assigns values.
         */
        data class ViewHolder(
            val view: View,
        ) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.stopTitle)
            val subtitle: TextView = view.findViewById(R.id.stopSubtitle)
            val eta: TextView = view.findViewById(R.id.eta)
            val icon: ImageView = view.findViewById(R.id.stopIcon)
            val index: TextView = view.findViewById(R.id.index)
            val travelLineTop: View = view.findViewById(R.id.travelLineTop)
            val travelLineBottom: View = view.findViewById(R.id.travelLineBottom)
        }

        /**
         * One row of the tour list; entity is null for the current-location row, and icon, lines
         * and index control how the row connects to its neighbors.
         */
        data class EntryViewModel(
            val title: String,
            val subtitle: String? = null,
            val eta: String? = null,
            @DrawableRes val iconResource: Int,
            val index: Int? = null,
            val showTravelLineTop: Boolean = true,
            val showTravelLineBottom: Boolean = true,
            val entity: Routable? = null,
        )

        /**
         * Receives the clicked row's model, from which the fragment reads the stop to remove.
         */
        interface OnEntryCLickedListener {
            fun onEntryClicked(entryViewModel: EntryViewModel)
        }
    }
}
