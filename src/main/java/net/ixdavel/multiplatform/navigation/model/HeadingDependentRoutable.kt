package net.ixdavel.multiplatform.navigation.model

/**
 * Extends Routable, so implementations must also meet Routable's Serializable contract.
 */
@Deprecated(
    "Will be removed in 3.0.0. Used Destination instead",
    ReplaceWith("Destination", "net.ixdavel.multiplatform.navigation.model")
)
/**
 * Routables that provide additional information regarding the heading of the destination.
 */
interface HeadingDependentRoutable : Routable {

    /**
     * The destination heading
     */
    fun getDestinationHeading(): Double?
}
