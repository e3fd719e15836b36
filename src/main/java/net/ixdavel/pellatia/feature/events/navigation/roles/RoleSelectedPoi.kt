/*
 * Pairs an Event with one chosen role so it can be shown as a favorable item: title and
 * description come from the event label, the subtitle is the role name, and favorite state is kept
 * only in memory.
 */
package net.ixdavel.pellatia.feature.events.navigation.roles

import net.ixdavel.pellatia.android.base.ui.Favorable
import net.ixdavel.pellatia.events.model.Event

open class RoleSelectedPoi(event: Event, val selectedRole: Event.Role) : Event(event), Favorable {

    /**
     * Starts false for every instance and is held only in memory.
     */
    private var isFavorite: Boolean = false
    override var lastUsedTimestamp: Long = System.currentTimeMillis()

    override val title: String
        get() = label

    /**
     * Uses Event's own label even if a subclass overrides it, while title follows any override.
     */
    override val description: String
        get() = super.label

    override val subTitle: String = selectedRole.displayName

    override val iconId: Int = -1

    override val iconPath: String? = null

    override fun isFavorite(): Boolean = isFavorite

    override fun setFavorite(isFavorite: Boolean) {
        this.isFavorite = isFavorite
    }
}
