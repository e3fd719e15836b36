/*
 * Builds a car-screen settings list for map and route appearance, with values kept through
 * PreferenceManager. onGetTemplate assembles a ListTemplate from a back header action, an
 * icon-only action strip and one map section whose rows come from the build*Item helpers. Four
 * rows are toggles handed to UiUtils with a preference key resource id. The route-appearance row
 * is a selectable item whose label is looked up from a stored index. The template is rebuilt on
 * every onGetTemplate call, so each build reads the current stored values.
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
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.androidauto.R
import net.ixdavel.pellatia.feature.androidauto.utils.UiUtils

class AppearanceSettingScreen(carContext: CarContext) : Screen(carContext) {
    /**
     * Choice labels in index order: position 0 is traffic situation and position 1 is travel
     * speed. The stored route-appearance int is used as an index into this list, so this order
     * must match the meaning of the stored values. The strings are resolved once, when the screen
     * is constructed.
     */
    private val trafficSituationSelectionList: List<String> = listOf<String>(
        carContext
            .getString(R.string.settings_route_appearance_traffic_situation),
        carContext
            .getString(R.string.settings_route_appearance_travel_speed)
    )

    override fun onGetTemplate(): Template {
        return ListTemplate.Builder()
            .setTitle(
                carContext.getString(
                    R.string.settings_category_appearance_and_map_title
                )
            )
            .setHeaderAction(Action.BACK)
            .setActionStrip(buildActionStrip())
            .addSectionedList(buildMapSection())
            .build()
    }

    /**
     * Holds a single action that has only an icon and no click listener, so it shows the category
     * symbol beside the title.
     */
    private fun buildActionStrip(): ActionStrip {
        return ActionStrip.Builder()
            .addAction(
                Action.Builder()
                    .setIcon(
                        CarIcon.Builder(
                            IconCompat
                                .createWithResource(
                                    carContext,
                                    R.drawable.feature_android_auto_ic_settings_appearance
                                )
                        ).build()
                    )
                    .build()
            )
            .build()
    }

    private fun buildMapSection(): SectionedItemList {
        return SectionedItemList.create(
            ItemList.Builder()
                .addItem(buildRouteAppearanceItem())
                .addItem(buildTrafficIncidentsItem())
                .addItem(buildTrafficLayerItem())
                .addItem(buildTrafficLightsItem())
                .addItem(buildHouseNumberItem())
                .build(),
            carContext.getString(R.string.settings_category_map)
        )
    }

    /**
     * The current label comes from indexing the choice list with the stored int, so that value
     * must be 0 or 1 for the lookup to succeed. The same list is passed as the options, and the
     * lambda receives the picked index.
     */
    private fun buildRouteAppearanceItem(): Row {
        return UiUtils.buildSelectableItem(
            carContext,
            carContext.getString(R.string.settings_route_appearance_text),
            trafficSituationSelectionList[PreferenceManager.getInt(
                net.ixdavel.pellatia.feature.navigation.R.string.key_settings_route_appearance_selection
            )],
            R.drawable.feature_android_auto_ic_settings_rainbow_route,
            trafficSituationSelectionList,
            { selectedIndex: Int ->
                PreferenceManager.storeInt(
                    net.ixdavel.pellatia.feature.navigation.R.string.key_settings_route_appearance_selection,
                    selectedIndex
                )
                // This runs after the picked index is stored under the same key the label is read
                // from, so the next template build shows the new choice. pop then removes the top
                // screen from this screen manager's stack.
                screenManager.pop()
            }
        )
    }

    private fun buildTrafficIncidentsItem(): Row {
        return UiUtils.buildToggleItem(
            carContext,
            carContext.getString(R.string.settings_map_traffic_incidents_title),
            carContext.getString(R.string.settings_map_traffic_incidents_summary),
            R.drawable.feature_android_auto_ic_settings_incidents,
            net.ixdavel.pellatia.feature.navigation.R.string.key_settings_map_traffic_incidents
        )
    }

    /**
     * Passes null as the summary argument, unlike the other map toggles.
     */
    private fun buildTrafficLayerItem(): Row {
        return UiUtils.buildToggleItem(
            carContext,
            carContext.getString(R.string.settings_map_traffic_coloring_text),
            null,
            R.drawable.feature_android_auto_ic_settings_traffic,
            net.ixdavel.pellatia.feature.navigation.R.string.key_settings_map_traffic_coloring
        )
    }

    private fun buildTrafficLightsItem(): Row {
        return UiUtils.buildToggleItem(
            carContext,
            carContext.getString(R.string.settings_show_traffic_lights_on_map_title),
            carContext.getString(R.string.settings_show_traffic_lights_on_map_summary),
            R.drawable.feature_android_auto_ic_round_traffic,
            net.ixdavel.pellatia.feature.navigation.R.string.key_settings_show_traffic_lights_on_map
        )
    }

    private fun buildHouseNumberItem(): Row {
        return UiUtils.buildToggleItem(
            carContext,
            carContext.getString(R.string.settings_show_house_numbers_title),
            carContext.getString(
                R.string.settings_show_house_numbers_summary
            ),
            R.drawable.feature_android_auto_ic_round_house,
            net.ixdavel.pellatia.feature.navigation.R.string.key_settings_show_house_numbers
        )
    }
}
