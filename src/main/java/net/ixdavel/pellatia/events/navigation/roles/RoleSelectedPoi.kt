/*
 * Wraps an event, built through Event's constructor, as a favorable entry whose title and
 * description both show the event label and whose subtitle names the selected role.
 */
package net.ixdavel.pellatia.events.navigation.roles

import net.ixdavel.pellatia.android.base.ui.Favorable
import net.ixdavel.pellatia.events.model.Event

open class RoleSelectedPoi(
    event: Event,
    val selectedRole: Event.Role
) : Event(event), Favorable {
    override val iconId: Int
        get() = -1

    override val iconPath: String?
        get() = null

    override val title: String
        get() = super.label

    open override val subTitle: String = selectedRole.displayName

    override val description: String?
        get() = super.label

    override var isFavorite: Boolean = false

    /**
     * Set to the wall-clock time when the object is created.
     */
    override var lastUsedTimestamp: Long = System.currentTimeMillis()
}
