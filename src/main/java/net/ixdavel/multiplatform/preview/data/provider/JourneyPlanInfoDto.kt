package net.ixdavel.multiplatform.preview.data.provider

import kotlinx.serialization.Serializable

/**
 * Data Transfer Object for JourneyPlanInfo.
 *
 * @property localizedInfo Optional localized information text
 * @property detailedDescription Optional detailed description
 * @property helpDialog Optional help dialog
 */
@Serializable
data class JourneyPlanInfoDto(
    val localizedInfo: String? = null,
    val detailedDescription: String? = null,
    val helpDialog: HelpDialogDto? = null
)
