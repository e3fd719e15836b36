/*
 * Serializable value holding a required title and detailed description, with optional subtitle and
 * image id.
 */
package net.ixdavel.multiplatform.preview.data.provider

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when subtitle or imageId are missing.
 */
@Serializable
data class HelpDialogDto(
    val title: String,
    val subtitle: String? = null,
    val detailedDescription: String,
    val imageId: String? = null,
)
