/*
 * Serializable record that holds one string, so it can be stored through Persistable persistence.
 */
package net.ixdavel.multiplatform.feedback.zendesk.persistence

import kotlinx.serialization.Serializable
import net.ixdavel.multiplatform.persistence.Persistable

@Serializable
data class CarMetadataEntry(
    val value: String,
) : Persistable
