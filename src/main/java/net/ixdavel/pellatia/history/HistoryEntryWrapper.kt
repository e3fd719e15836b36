/*
 * Adapts a Routable so it can be shown and favorited as a history entry. Id, title and subtitle
 * are computed once when the wrapper is built, while label, position and street name are read from
 * the wrapped routable on every access.
 */
package net.ixdavel.pellatia.history

import androidx.annotation.DrawableRes
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.navigation.model.Routable
import net.ixdavel.multiplatform.navigation.ui.utils.LabelParser
import net.ixdavel.pellatia.android.base.ui.Favorable
import net.ixdavel.pellatia.feature.history.R

class HistoryEntryWrapper(val routable: Routable): Favorable, Routable {

    override val description: String? = null
    override val id = routable.id
    override val title = LabelParser.parseTitle(routable)
    override val subTitle = LabelParser.parseSubtitle(routable)
    override val iconPath: String? = null
    @DrawableRes
    override val iconId = R.drawable.ic_place_address
    /**
     * Starts at the moment the wrapper is created and is a var, so callers can update it later.
     */
    override var lastUsedTimestamp: Long = System.currentTimeMillis()

    override val label: String
        get() = routable.label

    override val latLng: LatLng
        get() = routable.latLng

    override val destinationStreetName: String?
        get() = routable.destinationStreetName

    /**
     * Favorite state lives only in this wrapper and starts false, and nothing here writes it back
     * to the routable.
     */
    private var isFavorite: Boolean = false

    override fun isFavorite(): Boolean {
        return isFavorite
    }

    override fun setFavorite(isFavorite: Boolean) {
        this.isFavorite = isFavorite
    }
}
