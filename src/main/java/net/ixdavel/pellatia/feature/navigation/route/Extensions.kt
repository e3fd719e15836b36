package net.ixdavel.pellatia.feature.navigation.route

import net.ixdavel.multiplatform.navigation.model.Route

/**
 * Falls back to the destination's own label when no entry is tagged, or when the tagged entry's label
 * value is not a String.
 */
fun Route.getDestinationLabel(): String =
    destinationInfo.firstOrNull { it.tags.containsKey(DESTINATION_INFO_LABEL) }?.label
        ?: destination.label

const val DESTINATION_INFO_LABEL = "label"

const val DESTINATION_INFO_PARKING = "parking"

val Route.DestinationInfo.label: String?
    get() {
        return tags[DESTINATION_INFO_LABEL] as? String
    }
