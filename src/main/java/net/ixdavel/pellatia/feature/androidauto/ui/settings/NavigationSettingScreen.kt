/*
 * Builds the car-screen list of navigation settings in four sections: route options, camera, units
 * and additional route info. Each setting is read from and written to PreferenceManager.
 * onGetTemplate puts the sections together in that order, and every row is rebuilt from the stored
 * preferences on each call, so the labels show whatever was last saved. The selectable rows pass a
 * label list and a callback to UiUtils.buildSelectableItem. Each callback turns the chosen index
 * into a stored value and then pops the top screen from the screen manager. The label lists held
 * as fields must stay in the same order as the index mappings inside those callbacks.
 */
package net.ixdavel.pellatia.feature.androidauto.ui.settings

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.CarIcon
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.SectionedItemList
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraMode
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.androidauto.R
import net.ixdavel.pellatia.feature.androidauto.utils.UiUtils
import net.ixdavel.pellatia.feature.fuelstation.R as FuelStationR
import net.ixdavel.pellatia.feature.navigation.R as NavigationR

class NavigationSettingScreen(carContext: CarContext) : Screen(carContext) {

    /**
     * Zoom labels at indices 0 to 2. The stored zoom offset is used directly as an index into this
     * list, so the order here decides what each stored number means.
     */
    private val zoomLevelSelectionItems = listOf(
        carContext.getString(R.string.settings_zoom_offset_close),
        carContext.getString(R.string.settings_zoom_offset_middle),
        carContext.getString(R.string.settings_zoom_offset_distant)
    )

    /**
     * The order must match the index mapping in buildCameraModeItem: 0 stores MODE_2D, 1 stores
     * MODE_2D_NORTH and any other index stores MODE_3D. The 2D and 3D labels are literal strings,
     * not resources, and the same literals are reused as the current-value text.
     */
    private val cameraModeSelectionItems = listOf(
        "2D", carContext.getString(R.string.settings_camera_mode_2_northbound), "3D"
    )

    /**
     * Index 0 is metric and index 1 is imperial, which matches the METRIC/IMPERIAL choice made in
     * buildMeasurementSystemItem's callback.
     */
    private val measurementSystemSelection = listOf(
        carContext.getString(R.string.settings_distance_units_metric),
        carContext.getString(R.string.settings_distance_units_imperial)
    )

    override fun onGetTemplate(): Template {
        return ListTemplate.Builder()
            .setTitle(carContext.getString(R.string.settings_category_navigation_title))
            .setHeaderAction(Action.BACK)
            .setActionStrip(buildActionStrip())
            .addSectionedList(buildRouteOptionsSection())
            .addSectionedList(buildCameraSection())
            .addSectionedList(buildUnitsSection())
            .addSectionedList(buildAdditionalInfoSection())
            .build()
    }

    /**
     * The single action is disabled and has no click listener, so it only shows the
     * navigation-settings icon in the strip.
     */
    private fun buildActionStrip(): ActionStrip =
        ActionStrip.Builder()
            .addAction(
                Action.Builder()
                    .setIcon(
                        CarIcon.Builder(
                            IconCompat.createWithResource(
                                carContext,
                                R.drawable.feature_android_auto_ic_settings_navigation
                            )
                        ).build()
                    )
                    .setEnabled(false)
                    .build()
            )
            .build()

    /**
     * One toggle for avoiding tolls. Its state is kept under the navigation module's avoid-toll
     * preference key, which is handed to UiUtils.buildToggleItem.
     */
    private fun buildRouteOptionsSection(): SectionedItemList {
        return SectionedItemList.create(
            ItemList.Builder()
                .addItem(
                    UiUtils.buildToggleItem(
                        carContext,
                        carContext.getString(R.string.settings_avoid_toll_title),
                        null,
                        R.drawable.feature_android_auto_ic_settings_toll_road,
                        NavigationR.string.key_settings_avoid_toll
                    )
                )
                .build(),
            carContext.getString(R.string.settings_category_route_options)
        )
    }

    private fun buildCameraSection(): SectionedItemList {
        return SectionedItemList.create(
            ItemList.Builder()
                .addItem(buildCameraModeItem())
                .addItem(buildNavigationZoomItem())
                .build(),
            carContext.getString(R.string.settings_category_camera)
        )
    }

    private fun buildCameraModeItem(): Row {
        val title = carContext.getString(R.string.settings_camera_mode_dialog_title)
        // The stored string is parsed by CameraMode.getValueByString. The when below names MODE_2D
        // and MODE_2D_NORTH and falls back to the 3D label for every other result.
        val storedCameraMode = PreferenceManager.getString(NavigationR.string.key_settings_camera_mode)
        val currentCameraMode = CameraMode.getValueByString(storedCameraMode)
        val currentCameraModeName = when (currentCameraMode) {
            CameraMode.MODE_2D -> "2D"
            CameraMode.MODE_2D_NORTH -> carContext.getString(R.string.settings_camera_mode_2_northbound)
            else -> "3D"
        }

        return UiUtils.buildSelectableItem(
            carContext,
            title,
            currentCameraModeName,
            R.drawable.feature_android_auto_ic_settings_camera_mode,
            cameraModeSelectionItems
        ) { selectedIndex ->
            val selectedMode = when (selectedIndex) {
                // Maps the chosen label's index back to a stored mode name. For example, tapping
                // the third entry gives selectedIndex 2, which falls to else and stores MODE_3D;
                // any index past the list also stores MODE_3D.
                0 -> "MODE_2D"
                1 -> "MODE_2D_NORTH"
                else -> "MODE_3D"
            }
            // The mode is written before the pop, so any later onGetTemplate call on this screen
            // reads the new value.
            PreferenceManager.storeString(NavigationR.string.key_settings_camera_mode, selectedMode)
            screenManager.pop()
        }
    }

    private fun buildNavigationZoomItem(): Row {
        val title = carContext.getString(R.string.settings_zoom_offset_title)
        // Defaults to 1, the middle label, when nothing is stored. The stored number indexes
        // zoomLevelSelectionItems directly, and the callback below only ever stores the index of a
        // listed label (0 to 2).
        val currentZoomIndex = PreferenceManager.getInt(NavigationR.string.key_settings_zoom_offset, 1)

        return UiUtils.buildSelectableItem(
            carContext,
            title,
            zoomLevelSelectionItems[currentZoomIndex],
            R.drawable.feature_android_auto_ic_round_aspect_ratio,
            zoomLevelSelectionItems
        ) { selectedIndex ->
            PreferenceManager.storeInt(NavigationR.string.key_settings_zoom_offset, selectedIndex)
            screenManager.pop()
        }
    }

    private fun buildUnitsSection(): SectionedItemList {
        return SectionedItemList.create(
            ItemList.Builder()
                .addItem(buildMeasurementSystemItem())
                .build(),
            carContext.getString(R.string.settings_category_units)
        )
    }

    private fun buildMeasurementSystemItem(): Row {
        val measurementSystem =
            PreferenceManager.getString(NavigationR.string.settings_distance_units_key)
        // Only the exact string METRIC shows the metric label; any other stored value shows the
        // imperial one.
        val measurementSystemListItem =
            if (measurementSystem == "METRIC") carContext.getString(R.string.settings_distance_units_metric)
            else carContext.getString(R.string.settings_distance_units_imperial)

        return UiUtils.buildSelectableItem(
            carContext,
            carContext.getString(R.string.settings_distance_units_title),
            measurementSystemListItem,
            R.drawable.feature_android_auto_ic_settings_units,
            measurementSystemSelection
        ) { selectedIndex ->
            val selectedMode =
                if (selectedIndex == 0) "METRIC" else "IMPERIAL"
            // Index 0 stores METRIC and any other index stores IMPERIAL. For example, picking the
            // second entry gives index 1, which stores IMPERIAL.
            PreferenceManager.storeString(NavigationR.string.settings_distance_units_key, selectedMode)
            screenManager.pop()
        }
    }

    /**
     * Two toggles, one for fuel and one for electric. Their states are kept under preference keys
     * from the fuel station module, not the navigation module.
     */
    private fun buildAdditionalInfoSection(): SectionedItemList {
        return SectionedItemList.create(
            ItemList.Builder()
                .addItem(buildFuelStationsItem())
                .addItem(buildChargingStationsItem())
                .build(),
            carContext.getString(R.string.settings_navigation_additional_route_info_category_title)
        )
    }

    private fun buildFuelStationsItem(): Row = UiUtils.buildToggleItem(
        carContext,
        carContext.getString(R.string.settings_navigation_propellant_type_fuel_title),
        null,
        R.drawable.feature_android_auto_ic_propellant_type_fuel,
        FuelStationR.string.key_settings_navigation_propellant_type_fuel
    )

    private fun buildChargingStationsItem(): Row = UiUtils.buildToggleItem(
        carContext,
        carContext.getString(R.string.settings_navigation_propellant_type_electric_title),
        null,
        R.drawable.feature_android_auto_ic_propellant_type_electric,
        FuelStationR.string.key_settings_navigation_propellant_type_electric
    )
}
