/*
 * Method-less marker type for the items of the destination-reached list.
 */
package net.ixdavel.pellatia.feature.events.navigation.destination;

public interface DestinationReachedViewModel {
}
