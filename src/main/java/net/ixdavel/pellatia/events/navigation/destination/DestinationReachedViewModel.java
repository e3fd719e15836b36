package net.ixdavel.pellatia.events.navigation.destination;

/**
 * Marker interface
 */
public interface DestinationReachedViewModel {

}
