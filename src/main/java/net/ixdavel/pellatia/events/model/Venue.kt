package net.ixdavel.pellatia.events.model

import java.io.Serializable

/**
 * Where an event takes place: the venue's id, the name shown for it and its address.
 */
data class Venue(
    val id: String?,
    val name: String?,
    val address: String?
) : Serializable
