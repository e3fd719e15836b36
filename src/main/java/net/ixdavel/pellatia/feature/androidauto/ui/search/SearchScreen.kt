/*
 * Shows an Android Auto search screen that builds one of three templates from the view model's
 * current state: a bare search box, a list of history rows, or a list of search results. The
 * screen watches its own lifecycle. While it is resumed, each state update invalidates the
 * template. For result lists that contain events, it also loads circular thumbnails on a
 * background dispatcher into a cache keyed by label, then invalidates again so the rows show them.
 * Typed or submitted text goes back to the view model, and tapping a row hands a Routable to the
 * caller's callback.
 */
package net.ixdavel.pellatia.feature.androidauto.ui.search

import android.graphics.Bitmap
import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.CarIcon
import androidx.car.app.model.Item
import androidx.car.app.model.ItemList
import androidx.car.app.model.Row
import androidx.car.app.model.SearchTemplate
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.ui.formatter.RoundedDistanceConverter
import net.ixdavel.multiplatform.navigation.ui.utils.LabelParser
import net.ixdavel.pellatia.core.utils.ImageUtils
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.androidauto.utils.AndroidAutoImageProvider

class SearchScreen(
    carContext: CarContext,
    val viewModel: SearchScreenViewModel,
    private val query: String? = null,
    private val onRoutableSelected: (routable: Routable) -> Unit
) : Screen(carContext), SearchTemplate.SearchCallback, DefaultLifecycleObserver {

    init {
        // Registering the screen as its own observer is what makes onCreate and onPause below run.
        lifecycle.addObserver(this)
    }

    /**
     * The cache is filled by fetchItemImages and emptied entry by entry as rows are built. It is
     * pruned to the shown labels on each state change and cleared on pause.
     */
    private val itemsImages = mutableMapOf<String, Bitmap>()

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)

        lifecycleScope.launch {
            // Collection stops when the screen drops below RESUMED and restarts on resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collect { state -> onUiStateUpdated(state) }
            }
        }

        // A query supplied by the caller is pushed to the view model once, on creation, before any
        // typing.
        query?.let { viewModel.onSearchQueryChanged(it) }
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
        itemsImages.clear()
    }

    override fun onGetTemplate(): Template {

        // Reads the state synchronously, because the host calls this after each invalidate.
        return when (val state = viewModel.state.value) {
            is SearchScreenState.Empty -> createEmptyTemplate()
            is SearchScreenState.History -> createHistoryTemplate(state)
            is SearchScreenState.SearchResults -> createSearchTemplate(state)
        }
    }

    private fun createHistoryTemplate(history: SearchScreenState.History): Template =
        SearchTemplate.Builder(this)
            .setHeaderAction(Action.BACK)
            .setShowKeyboardByDefault(false)
            .setItemList(createHistoryItem(history))
            .setInitialSearchText("")
            .build()

    private fun createSearchTemplate(state: SearchScreenState.SearchResults): Template =
        SearchTemplate.Builder(this)
            .setHeaderAction(Action.BACK)
            .setShowKeyboardByDefault(false)
            .setItemList(createSearchItemList(state.items))
            .setInitialSearchText(state.query ?: "")
            .build()

    private fun createSearchItemList(items: List<SearchScreenState.SearchResults.Item>) =
        ItemList.Builder().apply {
            items.forEach { item ->
                addItem(createSearchItem(item))
            }
        }.build()

    private fun createSearchItem(item: SearchScreenState.SearchResults.Item): Item {

        val title = LabelParser.parseTitle(item.label)

        // The distance and the parsed subtitle are joined with a bullet, and null parts are
        // dropped. For example, a value of 1.2 in km plus a subtitle gives "1.2 km • subtitle".
        // Either part alone shows without the bullet, and both null gives an empty line.
        val subtitle = listOf(
            item.distance?.let {
                RoundedDistanceConverter().convert(it)
                    .let { result -> "${result.value} ${result.unit}" }
            },
            LabelParser.parseSubtitle(item.label)
        ).filterNotNull().joinToString(" • ")

        return Row.Builder().setTitle(title)
            .addText(subtitle)
            .setImage(getSearchEntryIcon(item))
            .setOnClickListener { openNavigationScreen(item) }
            .build()
    }

    private fun getSearchEntryIcon(
        item: SearchScreenState.SearchResults.Item
    ): CarIcon {
        val carIcon = itemsImages[item.label]?.let {
            CarIcon.Builder(IconCompat.createWithBitmap(it)).build()
        }
        // Each cached bitmap is used once. A later rebuild of the same row gets the address icon
        // unless a new fetch refills the cache.
        itemsImages.remove(item.label)

        return carIcon
            ?: CarIcon.Builder(
                IconCompat.createWithResource(
                    carContext,
                    net.ixdavel.pellatia.feature.history.R.drawable.ic_place_address
                )
            ).build()
    }

    private fun createHistoryItem(history: SearchScreenState.History): ItemList {

        val itemList = history.items
            .map {
                Row.Builder()
                    .setTitle(LabelParser.parseTitle(it.label))
                    .apply {
                        // The text line is added only when the label yields a subtitle.
                        LabelParser.parseSubtitle(it.label)?.let { addText(it) }
                    }
                    .setImage(
                        CarIcon.Builder(
                            IconCompat.createWithResource(
                                carContext,
                                net.ixdavel.pellatia.feature.history.R.drawable.ic_history_search
                            )
                        ).build()
                    )
                    .setOnClickListener { onRoutableSelected(it.routable) }
                    .build()
            }

        return ItemList.Builder()
            .apply {
                itemList.forEach {
                    addItem(it)
                }
            }
            .build()
    }

    private fun openNavigationScreen(item: SearchScreenState.SearchResults.Item) {

        lifecycleScope.launch {
            // If no destination is resolved, the tap does nothing.
            val routable = viewModel.getDestination(item) ?: return@launch
            onRoutableSelected(routable)
        }
    }

    private fun createEmptyTemplate(): Template =
        SearchTemplate.Builder(this)
            .setHeaderAction(Action.BACK)
            .setShowKeyboardByDefault(false)
            .build()

    internal fun onUiStateUpdated(state: SearchScreenState) {

        // Invalidating first makes the host request a template for the new state right away.
        // Images loaded afterwards trigger a second invalidate.
        invalidate()

        val shownLabels = (state as? SearchScreenState.SearchResults)?.items?.map { it.label }.orEmpty()
        // Calling retainAll on the key view removes the matching map entries. For Empty or History
        // states, the whole cache is cleared.
        itemsImages.keys.retainAll(shownLabels.toSet())

        // A fetch starts only when the cache is empty after pruning. If new results still share
        // one cached label with the previous ones, no images are fetched for the others.
        if (state is SearchScreenState.SearchResults &&
            state.items.isNotEmpty() &&
            itemsImages.isEmpty()
        ) {

            lifecycleScope.launch {
                fetchItemImages(state)
                invalidate()
            }
        }
    }

    private suspend fun fetchItemImages(searchResults: SearchScreenState.SearchResults) {

        // Only results whose entity is an Event have a thumbnail to load. All other results keep
        // the default icon.
        val entriesWithEvents = searchResults.items.filter { it.searchEntry.entity is Event }

        entriesWithEvents.forEach { item ->

            val autoImage = withContext(Dispatchers.Default) {
                // A failed load is logged and yields null for that item alone. The loop goes on to
                // the remaining items, one at a time.
                try {
                    ImageUtils.circleCropBitmap(
                        AndroidAutoImageProvider.imageProvider
                            .getImage((item.searchEntry.entity as Event).thumbnail.id)
                    )
                } catch (e: Exception) {
                    GMLog.e(e)
                    null
                }
            }

            if (autoImage != null) {
                itemsImages[item.label] = autoImage
            }
        }
    }

    override fun onSearchTextChanged(searchText: String) {
        viewModel.onSearchQueryChanged(searchText)
    }

    /**
     * Submitting is treated the same as typing: both pass the text to the view model unchanged.
     */
    override fun onSearchSubmitted(searchText: String) {
        viewModel.onSearchQueryChanged(searchText)
    }
}
