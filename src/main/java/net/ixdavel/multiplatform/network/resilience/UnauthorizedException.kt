/*
 * Declares an Exception with no message or fields, so only its type carries meaning.
 */
package net.ixdavel.multiplatform.network.resilience

class UnauthorizedException : Exception()
