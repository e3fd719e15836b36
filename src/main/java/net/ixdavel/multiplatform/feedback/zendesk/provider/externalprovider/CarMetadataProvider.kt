/*
 * Declares a suspending source of car metadata: the last connection time plus optional model,
 * manufacturer and year, or null.
 */
package net.ixdavel.multiplatform.feedback.zendesk.provider.externalprovider

import net.ixdavel.multiplatform.core.units.Timestamp

interface CarMetadataProvider {

    suspend fun getCarMetadata(): CarMetadata?

    data class CarMetadata (
        val lastConnectionDate: Timestamp,
        val model: String? = null,
        val manufacturer: String? = null,
        val year: String? = null
    )
}
