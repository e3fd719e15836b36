/*
 * Presents an event as a search result, showing its label, the fixed event icon and no action
 * button, and exposing the event itself as the entity.
 */
package net.ixdavel.pellatia.events

import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.events.model.Event

class EventSearchEntry(
    private val event: Event,
    override val distance: Length? = null,
    override val originator: String
) : SearchEntry(originator) {

    override val label: String
        get() = event.label

    override val entity: Any
        get() = event

    override val iconResId: Int
        get() = R.drawable.ic_place_event

    /**
     * When the thumbnail has no id, an empty path is returned instead of null.
     */
    override val iconPath: String
        get() = event.thumbnail.id ?: ""

    override val actionButtonType: ActionButtonType
        get() = ActionButtonType.NONE
}
