/*
 * Bundles an itinerary with the URI and label for a third-party button.
 */
package net.ixdavel.multiplatform.preview.data.model

data class Transit(
    val itinerary: TransitItinerary,
    val thirdPartyButtonUri: String,
    val thirdPartyButtonLabel: String,
)
