/*
 * Wraps an Event as a search result whose label and icon path come from the event, with a fixed
 * event icon and no action button.
 */
package net.ixdavel.pellatia.feature.events.data.model

import net.ixdavel.multiplatform.core.units.Length
import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry
import net.ixdavel.pellatia.events.model.Event
import net.ixdavel.pellatia.feature.events.R

class EventSearchEntry(
    private val event: Event,
    override val distance: Length? = null,
    override val originator: String
) : SearchEntry(originator) {

    override val label
        get() = event.label

    override val entity: Any
        get() = event

    override val iconResId: Int
        get() = R.drawable.ic_place_event

    /**
     * Yields an empty string when the event thumbnail has no id.
     */
    override val iconPath: String
        get() = event.thumbnail.id.orEmpty()

    override val actionButtonType: ActionButtonType
        get() = ActionButtonType.NONE
}
