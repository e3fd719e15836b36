/*
 * Plain immutable value holders for a reached destination: its entrances, each with an image and
 * map position, an optional feedback form of typed entries, and external links.
 */
package net.ixdavel.pellatia.feature.events.navigation.destination

import net.ixdavel.multiplatform.core.model.LatLng

data class DestinationReachedInfo(
    val entrances: List<Entrance>,
    val feedbackFormContent: FeedbackFormContent?,
    val externalLinks: List<ExternalLink>,
) {

    data class Entrance(
        val name: String,
        val image: String,
        val position: LatLng
    )

    /**
     * A null feedbackFormContent in the outer class means there is no form, while formEntries is
     * never null but may be empty.
     */
    data class FeedbackFormContent(
        val title: String,
        val description: String,
        val formEntries: List<FormEntry>
    )

    data class FormEntry(
        val type: String,
        val id: String,
        val title: String
    )

    data class ExternalLink(
        val title: String,
        val description: String,
        val link: String,
        val imageId: String
    )
}
