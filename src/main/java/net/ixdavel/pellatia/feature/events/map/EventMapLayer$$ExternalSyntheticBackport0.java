/*
 * Declares an empty final class with no fields or methods.
 */
package net.ixdavel.pellatia.feature.events.map;

public final class EventMapLayer$$ExternalSyntheticBackport0 {

}
