/*
 * Shows a car-app search screen whose template is rebuilt from the view model's current UI state:
 * history rows, search-result rows, or a bare search box. Lifecycle callbacks drive it. Creation
 * passes any initial query to the view model, resume subscribes to state updates and redraws at
 * once, pause unsubscribes, and destroy cancels the coroutine scope. A state update only calls
 * invalidate, so the host calls onGetTemplate again and reads the latest uiState. A history tap
 * hands its routable to the callback directly, while a search-result tap first resolves a
 * destination asynchronously.
 */
package net.ixdavel.androidauto.search

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.CarIcon
import androidx.car.app.model.CarText
import androidx.car.app.model.Item
import androidx.car.app.model.ItemList
import androidx.car.app.model.Row
import androidx.car.app.model.SearchTemplate
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import net.ixdavel.androidauto.R
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.ui.formatter.RoundedDistanceConverter
import net.ixdavel.multiplatform.navigation.ui.utils.LabelParser

class SearchScreen(
    carContext: CarContext,
    private val viewModel: SearchScreenViewModel,
    private val query: String? = null,
    private val onRoutableSelected: (Routable) -> Unit,
) : Screen(carContext), SearchTemplate.SearchCallback, DefaultLifecycleObserver,
    SearchScreenViewModel.OnUiStateUpdatedListener {

    /**
     * Destination lookups run on this scope. It is cancelled in onDestroy, so a lookup still
     * pending then never reaches onRoutableSelected.
     */
    private val scope = MainScope()

    init {
        // Registering in init lets this object receive its own lifecycle callbacks; without it no
        // subscription or initial query would ever happen.
        lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // This runs only on create, so the initial query is applied once and not again on each
        // resume. A null query leaves the view model's state as it is.
        query?.let { viewModel.onSearchQueryChanged(it) }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        viewModel.addOnUiStateUpdated(this)
        // Updates that arrived while paused were missed, so the screen redraws once right after
        // subscribing.
        onUiStateUpdated(viewModel.uiState)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // While paused, state changes no longer trigger invalidate.
        viewModel.removeOnUiStateUpdated(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        scope.cancel()
        super.onDestroy(owner)
    }

    override fun onGetTemplate(): Template {
        val uiState = viewModel.uiState
        // Each UI state maps to its own template builder, and all three use a back header action
        // with the keyboard hidden by default.
        return when (uiState) {
            is SearchScreenViewModel.UiState.History -> createHistoryTemplate(uiState)
            is SearchScreenViewModel.UiState.SearchResults -> createSearchTemplate(uiState)
            is SearchScreenViewModel.UiState.Empty -> createEmptyTemplate()
        }
    }

    private fun createHistoryTemplate(history: SearchScreenViewModel.UiState.History): Template {
        // History is shown with empty search text.
        return SearchTemplate.Builder(this)
            .setHeaderAction(Action.BACK)
            .setShowKeyboardByDefault(false)
            .setItemList(createHistoryItem(history))
            .setInitialSearchText("")
            .build()
    }

    private fun createSearchTemplate(state: SearchScreenViewModel.UiState.SearchResults): Template {
        return SearchTemplate.Builder(this)
            .setHeaderAction(Action.BACK)
            .setShowKeyboardByDefault(false)
            .setItemList(createSearchItemList(state.items))
            .setInitialSearchText(state.query ?: "")
            .build()
    }

    private fun createSearchItemList(value: List<SearchScreenViewModel.UiState.SearchResults.Item>): ItemList {
        val listBuilder = ItemList.Builder()
        value.forEach { item ->
            listBuilder.addItem(createSearchItem(item))
        }
        return listBuilder.build()
    }

    private fun createSearchItem(item: SearchScreenViewModel.UiState.SearchResults.Item): Item {
        val title = LabelParser.parseTitle(item.label)
        // For example, a converted distance of value 1.2 with unit km becomes "1.2 km". A missing
        // distance stays null and is dropped below.
        val distance = item.distance?.let {
            val distance = RoundedDistanceConverter().convert(it)
            "${distance.value} ${distance.unit}"
        }
        val subtitle = LabelParser.parseSubtitle(item.label)
        val text =
            listOfNotNull(distance, subtitle).joinToString(separator = " • ")

        return Row.Builder()
            .setTitle(CarText.create(title))
            .addText(text)
            .setImage(
                CarIcon.Builder(
                    IconCompat.createWithResource(
                        carContext,
                        R.drawable.ic_place_address,
                    ),
                ).build(),
            )
            .setOnClickListener {
                openNavigationScreen(item)
            }
            .build()
    }

    private fun createHistoryItem(history: SearchScreenViewModel.UiState.History): ItemList {
        val items =
            history.items.mapIndexed { _, item ->
                Row.Builder()
                    .setTitle(CarText.create(LabelParser.parseTitle(item.label)))
                    .apply { LabelParser.parseSubtitle(item.label)?.let { addText(it) } }
                    .setImage(
                        CarIcon.Builder(
                            IconCompat.createWithResource(
                                carContext,
                                R.drawable.ic_history_search,
                            ),
                        ).build(),
                    )
                    .setOnClickListener {
                        // History items already carry a routable, so no lookup is needed.
                        onRoutableSelected(item.routable)
                    }
                    .build()
            }
        return ItemList
            .Builder()
            .apply {
                items.forEach { addItem(it) }
            }
            .build()
    }

    private fun openNavigationScreen(item: SearchScreenViewModel.UiState.SearchResults.Item) {
        // Each tap launches on the screen's main-dispatcher scope. getDestination resolves the search item to a
        // Routable, and a null result ends the tap without navigating.
        scope.launch {
            // A null destination ends the tap silently and nothing is navigated.
            val routable = viewModel.getDestination(item) ?: return@launch
            onRoutableSelected(routable)
        }
    }

    private fun createEmptyTemplate(): Template {
        return SearchTemplate.Builder(this)
            .setHeaderAction(Action.BACK)
            .setShowKeyboardByDefault(false)
            .build()
    }

    override fun onUiStateUpdated(state: SearchScreenViewModel.UiState) {
        // The state argument is ignored, since onGetTemplate rereads viewModel.uiState itself.
        invalidate()
    }

    override fun onSearchTextChanged(searchText: String) {
        viewModel.onSearchQueryChanged(searchText)
    }

    override fun onSearchSubmitted(searchText: String) {
        // Submitting is handled the same way as typing, with the text sent as the new query.
        viewModel.onSearchQueryChanged(searchText)
    }
}
