package net.ixdavel.pellatia.search.widget

import android.content.Context
import android.util.AttributeSet
import java.util.Locale
import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.ui.utils.LabelParser
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.core.common.measurement.MeasurementUnitProvider

/**
 * The search view fed with the entries of the search entry providers. Each row keeps its
 * SearchEntry as entity. A clicked entry goes to the listener's onSearchEntryClicked, so its
 * provider resolves the destination; an entry that is itself a Routable is handed straight to the
 * entry-selected listener. While query search is off, typed text reaches no query listener.
 */
class ProviderSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SearchView(context, attrs, defStyleAttr) {

    private var measurementUnitProvider: MeasurementUnitProvider? = null
    private var onSearchEntrySelectedListener: ((Routable?) -> Unit)? = null
    private var querySearchEnabled = true
    private val queryTextListeners = mutableListOf<OnQueryTextListener>()

    init {
        super.addOnQueryTextListener { query ->
            if (querySearchEnabled) queryTextListeners.forEach { it.onQueryTextChange(query) }
            false
        }
        setOnItemClickListener { _, _, position, _ ->
            val searchEntry = getItem(position).entity as? SearchEntry ?: return@setOnItemClickListener
            if (searchEntry is Routable) {
                onSearchEntrySelectedListener?.invoke(searchEntry)
            } else {
                searchViewListener?.onSearchEntryClicked(searchEntry)
            }
        }
    }

    override fun addOnQueryTextListener(listener: OnQueryTextListener) {
        queryTextListeners.add(listener)
    }

    fun setQuerySearchEnabled(enabled: Boolean) {
        querySearchEnabled = enabled
    }

    fun setMeasurementUnitProvider(measurementUnitProvider: MeasurementUnitProvider?) {
        this.measurementUnitProvider = measurementUnitProvider
    }

    fun setOnSearchEntrySelectedListener(listener: (Routable?) -> Unit) {
        onSearchEntrySelectedListener = listener
    }

    fun applySearchEntries(entries: List<SearchEntry>) {
        setSuggestions(entries.map { toSuggestionEntry(it) })
        searchViewListener?.onSearchEntriesUpdated(entries)
    }

    private fun toSuggestionEntry(entry: SearchEntry): SuggestionEntryBuilder.SuggestionEntry =
        SuggestionEntryBuilder()
            .setTitle(LabelParser.parseTitle(entry.label))
            .setSubtitle(LabelParser.parseSubtitle(entry.label))
            .setIconPath(entry.iconPath)
            .setIconResource(entry.iconResId)
            .setTopIconResource(entry.smallIconTopResId)
            .setBottomIconResource(entry.smallIconBottomResId)
            .setDistance(entry.distance?.let { formatDistance(it) })
            .setActionButtonType(entry.actionButtonType)
            .setEntity(entry)
            .build()

    /**
     * Below one kilometre (or one mile) in whole metres (or feet), above it with one decimal:
     * "850 m", "12.3 km", "0.5 mi" is shown as "2640 ft".
     */
    private fun formatDistance(length: Length): String =
        if (measurementUnitProvider?.measurementUnit == MeasurementUnitProvider.MeasurementUnit.IMPERIAL) {
            if (length.inMiles() < 1) String.format(Locale.US, "%.0f ft", length.inFeet())
            else String.format(Locale.US, "%.1f mi", length.inMiles())
        } else {
            if (length.inKilometers() < 1) String.format(Locale.US, "%.0f m", length.inMeters())
            else String.format(Locale.US, "%.1f km", length.inKilometers())
        }
}
