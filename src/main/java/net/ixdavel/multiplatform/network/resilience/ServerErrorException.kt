/*
 * Carries a ServerErrorDto as a throwable Exception through its error property.
 */
package net.ixdavel.multiplatform.network.resilience

import net.ixdavel.multiplatform.network.model.ServerErrorDto

class ServerErrorException(val error: ServerErrorDto) : Exception()
