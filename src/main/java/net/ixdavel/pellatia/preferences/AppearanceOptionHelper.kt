/*
 * Builds two single-choice dialogs, one for route drawing style and one for app theme, each backed
 * by an int preference. Each dialog reads the stored int, turns it into an option, and finds that
 * option's position in a fixed list to preselect it. Tapping an item writes that option's int back
 * and closes the dialog. Every dismissal, whether by tap, the close button or cancel, calls the
 * caller's onDismiss.
 */
package net.ixdavel.pellatia.preferences

import android.app.AlertDialog
import android.content.Context
import net.ixdavel.pellatia.core.common.theming.AppThemeHandler
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.navigation.R
import net.ixdavel.pellatia.feature.navigation.map.route.RouteDrawingType

object AppearanceOptionHelper {

    /**
     * Shows the route appearance selection.
     */
    fun showRouteAppearanceSelection(
        context: Context,
        onDismiss: () -> Unit
    ) {
        val values = listOf(
            RouteDrawingType.PLAIN,
            RouteDrawingType.RAINBOW
        )
        // If the stored value maps to neither PLAIN nor RAINBOW, indexOf gives -1 and no item is
        // preselected.
        val selectedValue = values.indexOf(
            RouteDrawingType.byValue(
                PreferenceManager.getInt(R.string.key_settings_route_appearance_selection)
            )
        )

        AlertDialog.Builder(context)
            .setTitle(net.ixdavel.pellatia.R.string.settings_route_appearance_text)
            .setSingleChoiceItems(
                values.map { value ->
                    when (value) {
                        // The labels are PLAIN as traffic situation and RAINBOW as travel speed,
                        // and their order follows the values list.
                        RouteDrawingType.PLAIN -> context.getString(net.ixdavel.pellatia.R.string.settings_route_appearance_traffic_situation)
                        RouteDrawingType.RAINBOW -> context.getString(net.ixdavel.pellatia.R.string.settings_route_appearance_travel_speed)
                        else -> "UNKNOWN"
                    }
                }.toTypedArray(), selectedValue
            ) { dialog, which ->
                PreferenceManager.storeInt(
                    R.string.key_settings_route_appearance_selection,
                    values[which].value
                )
                // The preference is stored before dismissal, so onDismiss already sees the new
                // value.
                dialog.dismiss()
            }
            .setPositiveButton(net.ixdavel.pellatia.core.common.R.string.close) { dialog, _ -> dialog.dismiss() }
            .setOnDismissListener { onDismiss() }
            .show()
    }

    fun showAppThemeSelection(
        context: Context,
        onDismiss: () -> Unit
    ) {
        // The list order fixes the indices. For example, tapping index 2 stores AUTO's int.
        val values = listOf(
            AppThemeHandler.AppTheme.DARK,
            AppThemeHandler.AppTheme.LIGHT,
            AppThemeHandler.AppTheme.AUTO
        )
        // An int that matches none of the three themes gives -1, which leaves every item
        // unchecked.
        val selectedValue = values.indexOf(
            AppThemeHandler.AppTheme.fromInt(
                PreferenceManager.getInt(net.ixdavel.pellatia.R.string.key_settings_app_theme_selection)
            )
        )

        AlertDialog.Builder(context)
            .setTitle(net.ixdavel.pellatia.R.string.settings_night_mode_title)
            .setSingleChoiceItems(
                values.map { value ->
                    when (value) {
                        AppThemeHandler.AppTheme.LIGHT -> context.getString(net.ixdavel.pellatia.R.string.settings_app_theme_default)
                        AppThemeHandler.AppTheme.DARK -> context.getString(net.ixdavel.pellatia.R.string.settings_app_theme_dark)
                        AppThemeHandler.AppTheme.AUTO -> context.getString(net.ixdavel.pellatia.R.string.settings_app_theme_automatic)
                    }
                }.toTypedArray(), selectedValue
            ) { dialog, which ->
                PreferenceManager.storeInt(
                    net.ixdavel.pellatia.R.string.key_settings_app_theme_selection,
                    values[which].toInt()
                )
                // As with the route dialog, the theme is written first, and then the dismissal
                // triggers onDismiss.
                dialog.dismiss()
            }
            .setPositiveButton(net.ixdavel.pellatia.core.common.R.string.close) { dialog, _ -> dialog.dismiss() }
            .setOnDismissListener { onDismiss() }
            .show()
    }
}
