/*
 * Top-level car settings menu: a list of three browsable rows, each pushing a new sub-screen onto
 * the screen manager's stack. The sub-screens cover appearance and map, navigation, and audio. The
 * template is built only from string and drawable resources and reads no stored preferences, so
 * every call produces the same content. Each tap creates a fresh sub-screen instance, so no
 * sub-screen object is reused from one visit to the next.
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
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import net.ixdavel.pellatia.feature.androidauto.R

/**
 * Holds no fields of its own; all its state is the CarContext passed to Screen.
 */
class SettingsScreen(carContext: CarContext) : Screen(carContext) {

    /**
     * Rebuilt on each call with the same result, and the rows always appear in the order
     * appearance and map, navigation, audio.
     */
    override fun onGetTemplate(): Template {
        // Each row is marked browsable and pushes its sub-screen from its click listener, so the
        // BACK header action on that sub-screen returns here. The action strip holds a single
        // action that shows only the settings icon and has no click listener. The audio row pairs
        // the audio title with the voice summary string.
        return ListTemplate.Builder()
            .setTitle(carContext.getString(R.string.settings))
            .setHeaderAction(Action.BACK)
            .setActionStrip(
                ActionStrip.Builder()
                    .addAction(
                        Action.Builder()
                            .setIcon(
                                CarIcon.Builder(
                                    IconCompat.createWithResource(
                                        carContext,
                                        R.drawable.feature_android_auto_ic_setting
                                    )
                                ).build()
                            )
                            .build()
                    )
                    .build()
            )
            .setSingleList(
                ItemList.Builder()
                    .addItem(
                        Row.Builder()
                            .setTitle(carContext.getString(R.string.settings_category_appearance_and_map_title))
                            .addText(carContext.getString(R.string.settings_category_appearance_and_map_summary))
                            .setImage(
                                CarIcon.Builder(
                                    IconCompat.createWithResource(
                                        carContext,
                                        R.drawable.feature_android_auto_ic_settings_appearance
                                    )
                                ).build()
                            )
                            .setOnClickListener { screenManager.push(AppearanceSettingScreen(carContext)) }
                            .setBrowsable(true)
                            .build()
                    )
                    .addItem(
                        Row.Builder()
                            .setTitle(carContext.getString(R.string.settings_category_navigation_title))
                            .addText(carContext.getString(R.string.settings_category_navigation_summary))
                            .setImage(
                                CarIcon.Builder(
                                    IconCompat.createWithResource(
                                        carContext,
                                        R.drawable.feature_android_auto_ic_settings_navigation
                                    )
                                ).build()
                            )
                            .setOnClickListener { screenManager.push(NavigationSettingScreen(carContext)) }
                            .setBrowsable(true)
                            .build()
                    )
                    .addItem(
                        Row.Builder()
                            .setTitle(carContext.getString(R.string.settings_audio_title))
                            .addText(carContext.getString(R.string.settings_category_voice_summary))
                            .setImage(
                                CarIcon.Builder(
                                    IconCompat.createWithResource(
                                        carContext,
                                        R.drawable.feature_android_auto_ic_settings_audio
                                    )
                                ).build()
                            )
                            .setOnClickListener { screenManager.push(AudioSettingScreen(carContext)) }
                            .setBrowsable(true)
                            .build()
                    )
                    .build()
            )
            .build()
    }
}
