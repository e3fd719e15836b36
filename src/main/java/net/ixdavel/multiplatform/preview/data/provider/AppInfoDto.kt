/*
 * Serializable app identity with an id, a version code kept as text, and a locale.
 */
package net.ixdavel.multiplatform.preview.data.provider

import kotlinx.serialization.Serializable

@Serializable
data class AppInfoDto(
    val id: String,
    val versionCode: String,
    val locale: LocaleDto
)
