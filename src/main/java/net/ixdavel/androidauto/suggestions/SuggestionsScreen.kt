/*
 * Shows the suggested destinations on a car screen as a place-list navigation template and turns
 * taps into callbacks. While the screen is resumed it listens to SuggestionsViewModel, and each
 * update enables camera tracking and invalidates the screen. The host then calls onGetTemplate,
 * which reads a freshly built UiState. With no suggestions the list holds a single search row;
 * otherwise each Routable becomes a browsable row with a map marker, and search moves to the
 * action strip.
 */
package net.ixdavel.androidauto.suggestions

import android.location.Location

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.CarIcon
import androidx.car.app.model.CarLocation
import androidx.car.app.model.Item
import androidx.car.app.model.ItemList
import androidx.car.app.model.Metadata
import androidx.car.app.model.Place
import androidx.car.app.model.PlaceMarker
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.car.app.navigation.model.PlaceListNavigationTemplate
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import net.ixdavel.androidauto.R
import net.ixdavel.androidauto.camera.CameraController
import net.ixdavel.androidauto.suggestions.SuggestionsViewModel.OnUiStateUpdatedListener
import net.ixdavel.androidauto.suggestions.SuggestionsViewModel.UiState
import net.ixdavel.androidauto.utils.ImageUtils
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.ui.utils.LabelParser
import net.ixdavel.pellatia.android.utils.ellipsize

class SuggestionsScreen(
    carContext: CarContext,
    private val viewModel: SuggestionsViewModel,
    private val cameraController: CameraController,
    private val onRoutableSelected: (Routable) -> Unit,
    private val onSearchClicked: () -> Unit
) : Screen(carContext), DefaultLifecycleObserver, OnUiStateUpdatedListener {

    init {
        // Registering as a lifecycle observer is what makes onResume and onPause below run;
        // without it the screen would never subscribe to the view model.
        lifecycle.addObserver(this)
    }

    private companion object {
        /**
         * Character limit handed to ellipsize for each row's subtitle text.
         */
        const val MAX_TEXT_LENGTH = 12
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        viewModel.addOnUiStateUpdated(this)
        // Pushes the current state right away, since updates that arrived while paused were not
        // delivered to this screen.
        onUiStateUpdated(viewModel.uiState)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Unsubscribes so a paused screen is not invalidated or asked to track the camera.
        viewModel.removeOnUiStateUpdated(this)
    }

    override fun onGetTemplate(): Template {
        // Each read rebuilds the state from the repository, so the list and the action-strip check
        // below use the same snapshot.
        val uiState = viewModel.uiState
        val template = PlaceListNavigationTemplate.Builder()
            .setTitle(carContext.getString(R.string.suggestion_title))
            .setHeaderAction(Action.APP_ICON)
            .setItemList(createItemList(uiState))

        // With an empty list the search row already fills the list, so the strip's search action
        // is added only when there are suggestions.
        if (uiState.items.isNotEmpty()) {
            //Search in action strip
            template.setActionStrip(ActionStrip.Builder().addAction(buildSearchAction()).build())
        }

        return template.build()
    }

    private fun createItemList(state: UiState): ItemList {
        val itemList = ItemList.Builder()
        if (state.items.isEmpty()) {
            itemList.addItem(getSearchItem())
        } else {
            for (routable in state.items) {
                itemList.addItem(createTemplateListItem(routable))
            }
        }

        return itemList.build()
    }

    private fun getSearchItem(): Item {
        return Row.Builder()
            .setTitle(carContext.getString(R.string.search_destination))
            .setImage(
                CarIcon.Builder(
                    IconCompat.createWithResource(
                        carContext,
                        R.drawable.ic_search_action
                    )
                ).build()
            )
            .setBrowsable(true)
            .setOnClickListener { onSearchClicked() }
            .build()
    }

    private fun createTemplateListItem(routable: Routable): Row {
        val itemBuilder = Row.Builder().setBrowsable(true)

        // Place metadata carries the routable's coordinates and its image marker; the Location
        // object only transports latitude and longitude into CarLocation.
        itemBuilder.setMetadata(
            Metadata.Builder().setPlace(
                Place.Builder(
                    CarLocation.create(Location("").apply {
                        latitude = routable.latLng.latitude
                        longitude = routable.latLng.longitude
                    })
                )
                    .setMarker(getSuggestionsIcon(routable))
                    .build()
            )
                .build()
        )
            .setOnClickListener { onRoutableSelected(routable) }

        itemBuilder.setTitle(LabelParser.parseTitle(routable))

        // Rows without a subtitle get no text line; a present subtitle is passed to ellipsize with
        // MAX_TEXT_LENGTH (12).
        LabelParser.parseSubtitle(routable)?.let {
            itemBuilder.addText(ellipsize(it, MAX_TEXT_LENGTH))
        }

        return itemBuilder.build()
    }

    private fun getSuggestionsIcon(routable: Routable): PlaceMarker {
        return PlaceMarker.Builder()
            .setIcon(ImageUtils.createIconFromRoutable(carContext, routable), PlaceMarker.TYPE_IMAGE)
            .build()
    }

    private fun buildSearchAction() = Action.Builder()
        .setIcon(
            CarIcon.Builder(
                IconCompat.createWithResource(
                    carContext,
                    R.drawable.ic_search_action
                )
            ).build()
        )
        .setOnClickListener { onSearchClicked() }
        .build()

    override fun onUiStateUpdated(state: UiState) {
        // The state argument is not read here; invalidate makes the host call onGetTemplate, which
        // fetches a fresh state itself.
        cameraController.enableCameraTracking()
        invalidate()
    }
}
