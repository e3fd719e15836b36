/*
 * Builds a car-screen settings list for audio options, with every row a toggle created through
 * UiUtils. onGetTemplate assembles a ListTemplate with a back header action, an icon-only action
 * strip and two sections. The general section holds one audio-enabled toggle, and the
 * notifications-and-warnings section holds three toggles. Each toggle receives its title, optional
 * summary, icon and the resource id of the preference key it is tied to. The general toggle's key
 * comes from the core common module's resources, while the other three come from the navigation
 * module's resources.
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
import net.ixdavel.pellatia.feature.androidauto.R
import net.ixdavel.pellatia.feature.androidauto.utils.UiUtils

class AudioSettingScreen(carContext: CarContext) : Screen(carContext) {
    /**
     * Sections are shown in the order they are added, so the general section sits above
     * notifications and warnings. The template is rebuilt on each call.
     */
    override fun onGetTemplate(): Template {
        return ListTemplate.Builder()
            .setTitle(carContext.getString(R.string.settings_audio_title))
            .setHeaderAction(Action.BACK)
            .setActionStrip(buildActionStrip())
            .addSectionedList(buildGeneralSection())
            .addSectionedList(buildNotificationAndWarningsSection())
            .build()
    }

    /**
     * Holds one action carrying the audio icon, marked disabled and with no click listener, so it
     * only shows a category symbol beside the title.
     */
    private fun buildActionStrip(): ActionStrip {
        return ActionStrip.Builder()
            .addAction(
                Action.Builder()
                    .setIcon(
                        CarIcon.Builder(
                            IconCompat.createWithResource(
                                carContext,
                                R.drawable.feature_android_auto_ic_settings_audio
                            )
                        ).build()
                    )
                    .setEnabled(false)
                    .build()
            )
            .build()
    }

    /**
     * The single row passes null for its summary and reuses the action strip's audio icon.
     */
    private fun buildGeneralSection(): SectionedItemList {
        return SectionedItemList.create(
            ItemList.Builder().addItem(
                UiUtils.buildToggleItem(
                    carContext,
                    carContext.getString(
                        R.string.settings_audio_enabled_title
                    ),
                    null,
                    R.drawable.feature_android_auto_ic_settings_audio,
                    net.ixdavel.pellatia.core.common.R.string.key_settings_audio_enabled
                )
            ).build(),
            carContext.getString(R.string.preferences_category_general)
        )
    }

    /**
     * Rows appear in addItem order: navigation instructions first, then notification sound only,
     * then enforcement warnings.
     */
    private fun buildNotificationAndWarningsSection(): SectionedItemList {
        return SectionedItemList.create(
            ItemList.Builder()
                .addItem(buildNavigationInstructionsItem())
                .addItem(buildNotificationSoundOnlyItem())
                .addItem(buildDangerWarningsItem())
                .build(),
            carContext.getString(
                R.string.settings_category_notification_warnings
            )
        )
    }

    private fun buildNavigationInstructionsItem(): Row {
        return UiUtils.buildToggleItem(
            carContext,
            carContext.getString(R.string.settings_navigation_instructions_title),
            carContext.getString(
                R.string.settings_navigation_instructions_summary
            ),
            R.drawable.feature_android_auto_ic_preferences_navigation_instructions,
            net.ixdavel.pellatia.feature.navigation.R.string.key_settings_audio_navigation_instructions
        )
    }

    /**
     * Uses its own preference key, separate from the navigation-instructions toggle, so the two
     * settings are stored independently.
     */
    private fun buildNotificationSoundOnlyItem(): Row {
        return UiUtils.buildToggleItem(
            carContext,
            carContext.getString(R.string.settings_turn_command_notification_sound_title),
            carContext.getString(
                R.string.settings_turn_command_notification_sound_only_summary
            ),
            R.drawable.feature_android_auto_ic_preferences_navigation_notification_sound_only,
            net.ixdavel.pellatia.feature.navigation.R.string.key_settings_navigation_instructions_notification_only
        )
    }

    private fun buildDangerWarningsItem(): Row {
        return UiUtils.buildToggleItem(
            carContext,
            carContext.getString(R.string.settings_enforcement_notification_title),
            carContext.getString(
                R.string.settings_enforcement_notification_summary
            ),
            R.drawable.feature_android_auto_ic_preferences_enforcements,
            net.ixdavel.pellatia.feature.navigation.R.string.key_settings_enforcement_audio_notification
        )
    }
}
