/*
 * Holds a help dialog's title and detailed description, plus an optional subtitle and image id.
 */
package net.ixdavel.multiplatform.preview.data.model

data class HelpDialog(
    val title: String,
    val subtitle: String?,
    val detailedDescription: String,
    val imageId: String?,
)
