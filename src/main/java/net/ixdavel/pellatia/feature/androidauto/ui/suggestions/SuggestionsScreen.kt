/*
 * Car screen that shows suggested routables as places in a PlaceListNavigationTemplate, with a
 * search row in their place when the list is empty. The screen observes its own lifecycle. From
 * onCreate it collects the view model's state while resumed. Each emission re-enables camera
 * tracking and invalidates the screen, and the host then calls onGetTemplate again. onGetTemplate
 * reads the current state and builds one row with a map marker per routable. It adds a persistent
 * settings action, plus a search action only when there are items. Taps on rows and search go out
 * through the constructor callbacks, while settings pushes a SettingsScreen.
 */
package net.ixdavel.pellatia.feature.androidauto.ui.suggestions

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.CarIcon
import androidx.car.app.model.CarLocation
import androidx.car.app.model.Header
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.ui.utils.LabelParser
import net.ixdavel.pellatia.core.utils.ellipsize
import net.ixdavel.pellatia.feature.androidauto.R
import net.ixdavel.pellatia.feature.androidauto.domain.camera.CameraHandler
import net.ixdavel.pellatia.feature.androidauto.ui.settings.SettingsScreen
import net.ixdavel.pellatia.feature.androidauto.utils.ImageUtils

class SuggestionsScreen(
    carContext: CarContext,
    private val viewModel: SuggestionsScreenViewModel,
    private val cameraHandler: CameraHandler,
    private val onRoutableSelected: (Routable) -> Unit,
    private val onSearchClicked: () -> Unit
) : Screen(carContext), DefaultLifecycleObserver {

    private companion object {
        /**
         * Length passed to ellipsize for each row's subtitle.
         */
        const val MAX_TEXT_LENGTH = 12
    }

    init {
        // Registering in init is what makes the onCreate override below run when this screen's
        // lifecycle is created.
        lifecycle.addObserver(this)
    }

    /**
     * Used only when there are no suggestions, so the list still offers a way to search.
     */
    private fun getSearchItem() : Item {
        return Row.Builder()
            .setTitle(carContext.getString(R.string.search_destination))
            .setImage(
                CarIcon.Builder(
                    IconCompat.createWithResource(carContext, R.drawable.feature_android_auto_ic_search_action)
                ).build()
            )
            .setBrowsable(true)
            .setOnClickListener { onSearchClicked() }
            .build()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // lifecycleScope belongs to this Screen, which is a LifecycleOwner. Collection stops when
        // the screen leaves RESUMED. It restarts on return, and StateFlow then delivers its latest
        // value at once, so every resume triggers a refresh.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collect {
                    onUiStateUpdated()
                }
            }
        }
    }

    /**
     * Triggered when the state of [viewModel] changed.
     */
    internal fun onUiStateUpdated() {
        cameraHandler.enableCameraTracking()
        // invalidate makes the host request a fresh template, which comes from onGetTemplate.
        invalidate()
    }

    override fun onGetTemplate(): Template {
        // The state is read from state.value rather than passed in from the collector, so the
        // template reflects whatever is current when the host asks.
        val uiState = viewModel.state.value

        val builder = PlaceListNavigationTemplate.Builder()
            .setHeader(
                Header.Builder()
                    .setTitle(carContext.getString(R.string.suggestion_title))
                    .setStartHeaderAction(Action.APP_ICON)
                    .build()
            )
            .setItemList(createItemList(uiState))

        val stripBuilder = ActionStrip.Builder()
            .addAction(buildSettingScreenAction())
        // With no items the list already holds the search row. For example, 0 items gives a strip
        // with settings only, and 3 items gives settings and search.
        if ( uiState.items.isNotEmpty() ) {
            stripBuilder.addAction(buildSearchAction())
        }
        builder.setActionStrip(stripBuilder.build())

        return builder.build()
    }

    private fun createItemList(state: SuggestionsScreenViewModel.UiState) = ItemList.Builder()
        .apply {
            // An empty state shows a single search row instead of an empty list.
            if (state.items.isEmpty()) {
                addItem(getSearchItem())
            } else {
                state.items.forEach { addItem(createTemplateListItem(it)) }
            }
        }.build()

    private fun createTemplateListItem(routable: Routable): Row {
        return Row.Builder()
            .setBrowsable(true)
            .setMetadata(
                Metadata.Builder()
                    .setPlace(
                        Place.Builder(
                            CarLocation.create(
                                android.location.Location("").also {
                                    // The Location exists only to carry the routable's coordinates
                                    // into CarLocation.create.
                                    it.latitude = routable.latLng.latitude
                                    it.longitude = routable.latLng.longitude
                                }
                            )
                        )
                            .setMarker(getSuggestionsIcon(routable))
                            .build()
                    ).build()
            )
            .setOnClickListener { onRoutableSelected(routable) }
            .apply {
                setTitle(LabelParser.parseTitle(routable))
                // Rows whose routable has no subtitle show only a title.
                LabelParser.parseSubtitle(routable)?.let {
                    this.addText(it.ellipsize(MAX_TEXT_LENGTH))
                }
            }
            .build()
    }


    /**
     * The marker uses an image icon built from the routable by ImageUtils.
     */
    private fun getSuggestionsIcon(routable: Routable): PlaceMarker {
        val icon = ImageUtils.createIconFromRoutable(
            carContext = carContext,
            routable = routable
        )
        return PlaceMarker.Builder()
            .setIcon(icon,PlaceMarker.TYPE_IMAGE)
            .build()
    }

    private fun buildSearchAction() =
        Action.Builder()
            .setIcon(CarIcon.Builder(
                IconCompat.createWithResource(carContext, R.drawable.feature_android_auto_ic_search_action)
            ).build())
            .setOnClickListener {
                onSearchClicked()
            }
            .build()

    private fun buildSettingScreenAction() =
        Action.Builder()
            .setIcon(CarIcon.Builder(
                IconCompat.createWithResource(carContext, R.drawable.feature_android_auto_ic_setting)
            ).build())
            .setFlags(Action.FLAG_IS_PERSISTENT)
            .setOnClickListener {
                // Each tap pushes a new SettingsScreen onto this screen manager's stack.
                screenManager.push(SettingsScreen(carContext))
            }
            .build()
}
