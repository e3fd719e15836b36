/*
 * Wraps one ESlotTour as a search result: the tour's label is shown, its id is the search string,
 * and the tour itself is returned as the entity. It has no action button, an empty icon path and
 * icon resource id 0.
 */
package net.ixdavel.pellatia.feature.eslot

import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry

class ESlotSearchEntry(val eSlotTour: ESlotTour, originator: String) :
    SearchEntry(originator) {
    override val label: String
        get() = eSlotTour.label

    override val searchString: String
        get() = eSlotTour.id

    override val actionButtonType: ActionButtonType
        get() = ActionButtonType.NONE

    override val iconPath: String
        get() = ""

    override val iconResId: Int
        get() = 0

    /**
     * Exposes the tour so that a selection handler can recover it from the entry.
     */
    override val entity: Any
        get() = eSlotTour
}
