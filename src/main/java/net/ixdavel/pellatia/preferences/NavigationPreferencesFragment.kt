/*
 * Shows a navigation settings screen where tapping the distance unit, zoom offset, camera mode or
 * vehicle type entry opens a single-choice dialog. Each dialog writes the choice through
 * PreferenceManager and refreshes that entry's summary. onCreatePreferences inflates the XML,
 * fills the summaries via populateSettings, then makes the fragment the click listener for those
 * four keys; onPreferenceClick routes each click by key to the matching dialog. onCreateView
 * colours the default list view and inserts a toolbar whose back arrow pops the back stack. The
 * vehicle entry is disabled while navigationSdk reports active navigation.
 */
package net.ixdavel.pellatia.preferences

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.preference.Preference
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import net.ixdavel.multiplatform.navigation.NavigationSdk
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.measurement.MeasurementUnitProvider
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraMode
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.ResourceUtils
import net.ixdavel.pellatia.core.utils.ViewUtils

@AndroidEntryPoint
class NavigationPreferencesFragment : Hilt_NavigationPreferencesFragment() {

    /**
     * Read only in populateSettings, where navigationActive decides whether the vehicle type entry
     * can be tapped.
     */
    @Inject lateinit var navigationSdk: NavigationSdk

    /**
     * Holds the root view from super.onCreateView; initToolbar adds the toolbar to it, so it must
     * be assigned before initToolbar runs.
     */
    var parentView: ViewGroup? = null

    /**
     * Only a stored IMPERIAL unit shows the imperial label; every other unit, including an unset
     * value, shows the metric label.
     */
    private fun getCurrentUnitDisplayName(): String {
        val unitString = if (getPersistedUnit() == MeasurementUnitProvider.MeasurementUnit.IMPERIAL) {
            R.string.settings_distance_units_imperial
        } else {
            R.string.settings_distance_units_metric
        }
        return getString(unitString)
    }

    /**
     * Exact string match against "IMPERIAL", the same literal showUnitSelectionDialog stores; any
     * other stored string falls back to METRIC.
     */
    private fun getPersistedUnit() = if (PreferenceManager.getString(net.ixdavel.pellatia.feature.navigation.R.string.settings_distance_units_key) == "IMPERIAL") {
        MeasurementUnitProvider.MeasurementUnit.IMPERIAL
    } else {
        MeasurementUnitProvider.MeasurementUnit.METRIC
    }

    /**
     * List order matters: the index equals the stored zoom offset (0 close, 1 middle, 2 distant),
     * and both populateSettings and the zoom dialog index into it.
     */
    private fun getZoomLevelSelectionItems(): List<String> = listOf(
            getString(R.string.settings_zoom_offset_close),
            getString(R.string.settings_zoom_offset_middle),
            getString(R.string.settings_zoom_offset_distant))

    /**
     * Returns true for the four handled keys so the click is consumed, and false for any other
     * key.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        return when (preference.key) {
            getString(net.ixdavel.pellatia.feature.navigation.R.string.settings_distance_units_key) -> {
                showUnitSelectionDialog(); true
            }
            getString(net.ixdavel.pellatia.feature.navigation.R.string.key_settings_zoom_offset) -> {
                showZoomOffsetSelectionDialog(); true
            }
            getString(net.ixdavel.pellatia.feature.navigation.R.string.key_settings_camera_mode) -> {
                showCameraModeSelectionDialog(); true
            }
            getString(R.string.key_settings_vehicle_type_active) -> {
                // If the fragment has no context, no dialog opens, but the click is still reported
                // as handled.
                context?.let { showVehicleTypeSelection(it) }
                true
            }
            else -> false
        }
    }

    private fun showZoomOffsetSelectionDialog() {
        // Defaults to 1 (middle) when nothing is stored; the value serves both as the dialog's
        // checked row and as the list index.
        val currentZoomOffset = PreferenceManager.getInt(net.ixdavel.pellatia.feature.navigation.R.string.key_settings_zoom_offset, 1)
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.settings_zoom_offset_title)
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .setSingleChoiceItems(getZoomLevelSelectionItems().toTypedArray(), currentZoomOffset) { dialog, selected ->
                    val newZoomOffset = when (selected) {
                        // Maps the tapped row to the stored offset: 0 and 2 pass through
                        // unchanged, and any other row becomes 1.
                        0 -> 0
                        2 -> 2
                        else -> 1
                    }
                    PreferenceManager.storeInt(net.ixdavel.pellatia.feature.navigation.R.string.key_settings_zoom_offset, newZoomOffset)
                    // The summary is read from the same list using the new offset, e.g. tapping
                    // "distant" stores 2 and shows items[2].
                    findPreference<Preference>(getString(net.ixdavel.pellatia.feature.navigation.R.string.key_settings_zoom_offset))?.summary = getZoomLevelSelectionItems()[newZoomOffset]

                    dialog.dismiss()
                }
                .create()
                .show()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_navigation, rootKey)

        // Must follow setPreferencesFromResource, because findPreference only finds entries once
        // the hierarchy is inflated.
        populateSettings()

        attachOnClickListener(getString(net.ixdavel.pellatia.feature.navigation.R.string.settings_distance_units_key))
        attachOnClickListener(getString(net.ixdavel.pellatia.feature.navigation.R.string.key_settings_zoom_offset))
        attachOnClickListener(getString(net.ixdavel.pellatia.feature.navigation.R.string.key_settings_camera_mode))
        attachOnClickListener(getString(R.string.key_settings_vehicle_type_active))
    }

    private fun populateSettings() {
        findPreference<Preference>(getString(net.ixdavel.pellatia.feature.navigation.R.string.settings_distance_units_key))?.summary = getCurrentUnitDisplayName()
        // With no stored offset the default 1 selects the middle label.
        findPreference<Preference>(getString(net.ixdavel.pellatia.feature.navigation.R.string.key_settings_zoom_offset))?.summary = getZoomLevelSelectionItems()[PreferenceManager.getInt(net.ixdavel.pellatia.feature.navigation.R.string.key_settings_zoom_offset, 1)]
        findPreference<Preference>(getString(net.ixdavel.pellatia.feature.navigation.R.string.key_settings_camera_mode))?.summary = getCameraModeLabel()
        findPreference<Preference>(getString(R.string.key_settings_vehicle_type_active))?.apply {
            summary = getVehicleTypeLabel()
            setIcon(getSelectedVehicleType().getIconResource())
            // Recomputed on every populateSettings call, including after the vehicle dialog is
            // dismissed, so it reflects the navigation state at that moment.
            isEnabled = !navigationSdk.navigationActive
        }
    }

    private fun getCameraModeLabel(): String {
        // An unset or unrecognised camera mode falls to the 3D label; only the north-up label
        // comes from resources.
        return when (CameraMode.getValueByString(PreferenceManager.getString(net.ixdavel.pellatia.feature.navigation.R.string.key_settings_camera_mode))) {
            CameraMode.MODE_2D_NORTH -> getString(R.string.settings_camera_mode_2_northbound)
            CameraMode.MODE_2D -> "2D"
            else -> "3D"
        }
    }

    /**
     * The stored int is used directly as an index into the enum's values, i.e. as its ordinal.
     */
    private fun getSelectedVehicleType() = VehicleTypeSelection.values()[PreferenceManager.getInt(R.string.key_settings_vehicle_type_selection)]

    /**
     * Falls back to the literal "no-label" when the fragment has no context.
     */
    private fun getVehicleTypeLabel(): String = context?.let { getSelectedVehicleType().getLocalizedLabel(it) } ?: "no-label"

    private fun showCameraModeSelectionDialog() {
        // Maps the dialog row to the stored mode name; the order must match listItems below, e.g.
        // tapping row 1 stores "MODE_2D_NORTH" and the summary becomes the north-up label.
        val finishSelection: (di: DialogInterface, selection: Int) -> Unit = { dialog, selected ->
            val selectedMode = when (selected) {
                0 -> "MODE_2D"
                1 -> "MODE_2D_NORTH"
                else -> "MODE_3D"
            }
            PreferenceManager.storeString(net.ixdavel.pellatia.feature.navigation.R.string.key_settings_camera_mode, selectedMode)
            findPreference<Preference>(getString(net.ixdavel.pellatia.feature.navigation.R.string.key_settings_camera_mode))?.summary = getCameraModeLabel()
            dialog.dismiss()
        }
        // An unset or unknown mode preselects row 2 (3D), which matches the label
        // getCameraModeLabel shows for it.
        val currentMode = PreferenceManager.getString(net.ixdavel.pellatia.feature.navigation.R.string.key_settings_camera_mode)
        val listItems = listOf("2D", getString(R.string.settings_camera_mode_2_northbound), "3D")
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.settings_camera_mode_dialog_title)
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .setSingleChoiceItems(listItems.toTypedArray(), when (currentMode) {
                    "MODE_2D" -> 0
                    "MODE_2D_NORTH" -> 1
                    else -> 2
                }) { dialog, selected -> finishSelection(dialog, selected) }
                .create()
                .show()
    }

    private fun showUnitSelectionDialog() {
        // Row 1 (imperial) is preselected only when the stored value is exactly "IMPERIAL";
        // otherwise metric is preselected.
        val currentUnitIdentifier = PreferenceManager.getString(net.ixdavel.pellatia.feature.navigation.R.string.settings_distance_units_key)
        val listItems = listOf(getString(R.string.settings_distance_units_metric), getString(R.string.settings_distance_units_imperial))
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.settings_distance_units_title)
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .setSingleChoiceItems(listItems.toTypedArray(), if (currentUnitIdentifier == "IMPERIAL") 1 else 0) { dialog, selected ->
                    val newUnit = if (selected == 1) {
                        "IMPERIAL"
                    } else {
                        "METRIC"
                    }
                    // Stores the unit first, because getCurrentUnitDisplayName reads the summary
                    // text back from storage.
                    PreferenceManager.storeString(net.ixdavel.pellatia.feature.navigation.R.string.settings_distance_units_key, newUnit)
                    findPreference<Preference>(getString(net.ixdavel.pellatia.feature.navigation.R.string.settings_distance_units_key))?.summary = getCurrentUnitDisplayName()

                    dialog.dismiss()
                }
                .create()
                .show()
    }

    private fun attachOnClickListener(preferenceKey: String) {
        // The fragment itself is the listener; a key missing from the XML is skipped without
        // error.
        findPreference<Preference>(preferenceKey)?.onPreferenceClickListener = this
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // The superclass view is cast to ViewGroup so the toolbar can later be added as a child.
        parentView = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        parentView?.setBackgroundColor(ResourceUtils.getColor(context, R.color.dialog_background))
        initToolbar(inflater)
        return parentView
    }

    /**
     * Inserts a toolbar with a back button at the top of the preference list.
     */
    private fun initToolbar(inflater: LayoutInflater) {
        // Inflated without a parent, so its layout params come from the later addView call.
        val toolbar = inflater.inflate(R.layout.toolbar, null) as Toolbar
        toolbar.elevation = 0f
        toolbar.title = getString(R.string.settings_category_navigation_title)
        toolbar.navigationIcon = ResourcesCompat.getDrawable(resources, net.ixdavel.pellatia.core.common.R.drawable.ic_arrow_back_white_24px, context?.theme)
        toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }
        ViewUtils.applyWindowInsetPaddingTop(toolbar)
        // Index 0 places the toolbar above the preference list inside the same container.
        parentView?.addView(toolbar, 0)
    }

    private fun showVehicleTypeSelection(context: Context) {
        val list = VehicleTypeSelection.values()
        val currentSelection = PreferenceManager.getInt(R.string.key_settings_vehicle_type_selection)
        // Because ordinals match positions in values(), this finds the stored entry; with no match
        // it yields -1 and no row is checked.
        val selected = list.indexOfFirst { it.ordinal == currentSelection }

        AlertDialog.Builder(context)
            .setTitle(R.string.vehicle_type_selection_dialog_title)
            .setSingleChoiceItems(list.map { it.getLocalizedLabel(context) }.toTypedArray(), selected) { dialog, which ->
                dialog.dismiss()
                // Unlike the other dialogs, this handler does not update the summary itself; the
                // dismiss listener calls populateSettings after either a selection or a cancel,
                // refreshing the label, icon and enabled state.
                val selection = list[which]
                PreferenceManager.storeInt(R.string.key_settings_vehicle_type_selection, selection.ordinal)
            }
            .setOnDismissListener { populateSettings() }
            .setNegativeButton(net.ixdavel.pellatia.core.common.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }
}
