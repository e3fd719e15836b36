/*
 * Shows a titled list of plain text rows and reports which row was tapped by calling onItemClicked
 * with that row's position in selectionList. The screen stores nothing and does not pop itself, so
 * whatever follows a tap, such as saving a value or going back, is left entirely to the callback.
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
import androidx.core.graphics.drawable.IconCompat

class SelectionListScreen(
    carContext: CarContext,
    private val title: String,
    private val image: Int,
    private val selectionList: List<String>,
    private val onItemClicked: (Int) -> Unit
) : Screen(carContext) {

    override fun onGetTemplate(): ListTemplate {
        return ListTemplate.Builder()
            .setTitle(title)
            .setHeaderAction(Action.BACK)
            .setActionStrip(buildActionStrip())
            .setSingleList(buildItemList())
            .build()
    }

    /**
     * image is a drawable resource id. The strip action has no click listener and only shows that
     * icon.
     */
    private fun buildActionStrip(): ActionStrip =
        ActionStrip.Builder()
            .addAction(
                Action.Builder()
                    .setIcon(CarIcon.Builder(IconCompat.createWithResource(carContext, image)).build())
                    .build()
            )
            .build()

    private fun buildItemList(): ItemList =
        ItemList.Builder()
            .also {
                // The index passed back is the row's position in selectionList, so duplicate
                // labels still give distinct results. An empty list builds no rows.
                selectionList.forEachIndexed { index, item ->
                    it.addItem(
                        Row.Builder()
                            .setTitle(item)
                            .setOnClickListener { onItemClicked(index) }
                            .build()
                    )
                }
            }
            .build()
}
