/*
 * Lists where the preview screen can navigate: nowhere, journey details with a plan and optional
 * origin label, a help page with optional subtitle and image id, or preview.
 */
package net.ixdavel.pellatia.feature.preview.ui.navigation

import net.ixdavel.multiplatform.preview.data.model.JourneyPlan

sealed class PreviewNavigationTarget {
    data object None : PreviewNavigationTarget()

    data class JourneyDetails(
        val journeyPlan: JourneyPlan,
        val originLabel: String?
    ) : PreviewNavigationTarget()

    data class Help(
        val title: String,
        val subtitle: String?,
        val imageId: String?,
        val detailedDescription: String
    ) : PreviewNavigationTarget()

    data object Preview : PreviewNavigationTarget()
}
