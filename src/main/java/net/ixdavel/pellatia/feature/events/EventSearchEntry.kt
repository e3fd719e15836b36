/*
 * Wraps an Event as a search result, showing the event's label and thumbnail and exposing the
 * event itself as the entity, with a fixed event icon and no action button.
 */
package net.ixdavel.pellatia.feature.events

import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.pellatia.R
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.events.model.Event

class EventSearchEntry(
    private val event: Event,
    override val distance: Length? = null,
    override val originator: String
): SearchEntry(originator) {
    override val label: String
        get() = event.label
    override val entity: Any
        get() = event
    override val actionButtonType: ActionButtonType
        get() = ActionButtonType.NONE
    /**
     * A thumbnail without an id gives an empty icon path.
     */
    override val iconPath: String
        get() = event.thumbnail.id ?: ""
    override val iconResId: Int
        get() = R.drawable.ic_place_event
}
