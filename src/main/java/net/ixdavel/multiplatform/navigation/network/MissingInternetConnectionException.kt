/*
 * An exception for a missing internet connection, with a fixed message and an optional cause.
 */
package net.ixdavel.multiplatform.navigation.network

class MissingInternetConnectionException(exception: Exception? = null) :
    Exception("No internet connection", exception)
