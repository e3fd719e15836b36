/*
 * Serializable locale with a required language code and an optional region code.
 */
package net.ixdavel.multiplatform.preview.data.provider

import kotlinx.serialization.Serializable

@Serializable
data class LocaleDto(
    val languageCode: String,
    val regionCode: String? = null,
)
