/*
 * Builds settings rows for car screens. Both builders lay out a row the same way: a title,
 * optional summary text and a resource icon. A selectable row is browsable; on click it pushes a
 * SelectionListScreen with the same title, icon and choices and hands it the callback. A toggle
 * row reads its checked state from a boolean preference when it is built and writes each change
 * back under the same key.
 */
package net.ixdavel.pellatia.feature.androidauto.utils

import androidx.annotation.DrawableRes
import androidx.car.app.CarContext
import androidx.car.app.ScreenManager
import androidx.car.app.model.CarIcon
import androidx.car.app.model.Row
import androidx.car.app.model.Toggle
import androidx.core.graphics.drawable.IconCompat
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.feature.androidauto.ui.settings.SelectionListScreen

object UiUtils {

    fun buildSelectableItem(
        carContext: CarContext,
        title: String,
        summary: String? = null,
        @DrawableRes iconResId: Int,
        selectionList: List<String>,
        onClick: (Int) -> Unit
    ): Row {
        // The summary is added only when it is non-null, so otherwise the row has no second line
        // of text.
        val builder = Row.Builder()
            .setTitle(title)

        if (summary != null) {
            builder.addText(summary)
        }

        return builder
            .setImage(CarIcon.Builder(IconCompat.createWithResource(carContext, iconResId)).build())
            .setBrowsable(true)
            .setOnClickListener {
                // A new screen is built on each click and pushed onto the car's screen stack;
                // onClick is passed through unchanged and is not called here.
                carContext.getCarService(ScreenManager::class.java).push(
                    SelectionListScreen(
                        carContext, title, iconResId, selectionList, onClick
                    )
                )
            }
            .build()
    }

    fun buildToggleItem(
        carContext: CarContext,
        title: String,
        summary: String? = null,
        @DrawableRes iconResId: Int,
        preferenceKey: Int
    ): Row {
        val builder = Row.Builder()
            .setTitle(title)

        if (summary != null) {
            builder.addText(summary)
        }

        return builder
            .setImage(CarIcon.Builder(IconCompat.createWithResource(carContext, iconResId)).build())
            .setToggle(
                Toggle.Builder { isChecked -> PreferenceManager.storeBoolean(preferenceKey, isChecked) }
                    .setChecked(PreferenceManager.getBoolean(preferenceKey))
                    .build()
            )
            .build()
    }
}
