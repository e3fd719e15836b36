/*
 * Exception subclass that only passes its message to Exception.
 */
package net.ixdavel.pellatia.search.scan

class NoCameraAvailableException(message: String) : Exception(message)
