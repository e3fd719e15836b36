package net.ixdavel.pellatia.feature.navigation.route

import net.ixdavel.multiplatform.navigation.model.Route

/**
 * Falls back to the destination's own label when the tagged entry's label value is not a String.
 */
val Route.destinationLabel: String
    get() = destinationInfo.first { it.tags.containsKey(DESTINATION_INFO_LABEL) }
        ?.let { it.label ?: destination.label }

const val DESTINATION_INFO_LABEL = "label"

const val DESTINATION_INFO_PARKING = "parking"

val Route.DestinationInfo.label: String?
    get() {
        return tags[DESTINATION_INFO_LABEL] as? String
    }
