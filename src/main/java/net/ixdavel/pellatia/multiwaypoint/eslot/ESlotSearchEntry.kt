/*
 * Wraps an ESlotTour as a search result whose label is the tour's label and whose entity is the
 * tour itself, without an action button or icon.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot

import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry

class ESlotSearchEntry(
    val eSlotTour: ESlotTour,
    originator: String
) : SearchEntry(originator) {

    override fun getLabel(): String {
        return eSlotTour.label
    }

    /**
     * Matching runs against the tour id rather than its label.
     */
    override fun getSearchString(): String {
        return eSlotTour.id
    }

    override fun getEntity(): Any {
        return eSlotTour
    }

    override fun getActionButtonType(): ActionButtonType {
        return ActionButtonType.NONE
    }

    override fun getIconPath(): String {
        return ""
    }

    override fun getIconResId(): Int {
        return 0
    }

}
