package net.ixdavel.pellatia.feature.eslot

import net.ixdavel.pellatia.core.common.infrastructure.SearchEntry

/**
 * Lets a tour be listed as a search result. getEntity hands back the tour itself.
 */
class ESlotSearchEntry(val eSlotTour: ESlotTour, originator: String) :
    SearchEntry(originator) {
    override fun getLabel(): String {
        return eSlotTour.label
    }

    override fun getSearchString(): String {
        // The tour id, not the label, is the string searched against.
        return eSlotTour.id
    }

    override fun getActionButtonType(): ActionButtonType {
        return ActionButtonType.NONE
    }

    /**
     * No icon: an empty path and resource id 0.
     */
    override fun getIconPath(): String {
        return ""
    }

    override fun getIconResId(): Int {
        return 0
    }

    override fun getEntity(): Any {
        return eSlotTour
    }
}
