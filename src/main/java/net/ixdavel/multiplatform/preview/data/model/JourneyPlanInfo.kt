/*
 * Holds an optional localized summary and an optional detailed description of a journey plan.
 */
package net.ixdavel.multiplatform.preview.data.model

data class JourneyPlanInfo(
    val localizedInfo: String?,
    val detailedDescription: String?,
    val helpDialog: HelpDialog? = null
)
