/*
 * Event bundles one event's descriptive data, times, location, roles with their parking areas,
 * audio cues and web links, and presents it as a routable destination. Its id mirrors
 * destinationId, and its reported position switches from eventLocation to managedPosition once the
 * latter is assigned. Every nested type is Serializable, so a whole Event can be serialized
 * together.
 */
package net.ixdavel.pellatia.events.model

import java.io.Serializable
import net.ixdavel.multiplatform.core.model.LatLng
import net.ixdavel.multiplatform.core.units.Duration
import net.ixdavel.multiplatform.navigation.model.ManagedRoutable
import net.ixdavel.multiplatform.navigation.model.Routable

open class Event(
    override val destinationId: String,
    override val label: String,
    val subtitle: String?,
    val info: String,
    val venue: Venue,
    val eventRoutingNotAvailableMessage: String,
    val thumbnail: Image,
    val banner: Image,
    val startDateTime: Long?,
    val endDateTime: Long?,
    val navigationDateTime: Long?,
    val notificationStartTime: Long?,
    val eventLocation: LatLng,
    val roleSelectionTitle: String,
    val roleSelectionSubtitle: String? = null,
    val roles: List<Role>,
    val tags: List<String>,
    val poi: Boolean,
    val audioMessages: List<AudioMessage> = listOf(),
    val contextToken: String? = null,
    val webLinks: List<Weblink>
) : ManagedRoutable, Routable, Serializable {

    /**
     * Assigned from outside after construction; reading it directly before assignment throws,
     * which is why latLng checks isInitialized first.
     */
    override lateinit var managedPosition: LatLng

    /**
     * Readable by routing code but writable only inside Event, and final, so subclasses cannot
     * override it.
     */
    final override var destinationStreetName: String? = null
        private set

    override val id: String
        get() = destinationId

    /**
     * Copies every constructor field by reference, so lists and Image objects stay shared with the
     * source; managedPosition and destinationStreetName are not carried over.
     */
    constructor(event: Event) : this(
        event.destinationId,
        event.label,
        event.subtitle,
        event.info,
        event.venue,
        event.eventRoutingNotAvailableMessage,
        event.thumbnail,
        event.banner,
        event.startDateTime,
        event.endDateTime,
        event.navigationDateTime,
        event.notificationStartTime,
        event.eventLocation,
        event.roleSelectionTitle,
        event.roleSelectionSubtitle,
        event.roles,
        event.tags,
        event.poi,
        event.audioMessages,
        event.contextToken,
        event.webLinks
    )

    // Falls back to the event location until a managed position has been assigned
    override val latLng: LatLng
        get() = if (this::managedPosition.isInitialized) managedPosition else eventLocation

    class ParkingArea(
        val id: String,
        val displayName: String,
        val isSelectable: Boolean,
        val latLng: LatLng
    ) : Serializable {

    }

    /**
     * Both fields are mutable and nullable, and the constructor is internal, so Images can only be
     * created within this module.
     */
    class Image internal constructor(var id: String?, var source: String?) : Serializable

    class Role(
        val id: String?,
        val displayName: String,
        val subtitle: String?,
        val verification: String?,
        val selectionTitle: String,
        val selectionSubtitle: String? = null,
        val parkingAreas: List<ParkingArea>
    ) : Serializable

    data class Weblink(
        val link: String,
        val title: String,
        val description: String?
    ) : Serializable

    data class AudioMessage(
        val timing: Timing,
        val remainingTravelTime: Duration?,
        val audioFileLink: String
    ) : Serializable {
        enum class Timing {
            START,
            MIDDLE,
            END
        }
    }
}
