/*
 * Declares a callback-based contract for delivering startup messages.
 */
package net.ixdavel.pellatia.message

import net.ixdavel.pellatia.message.provider.MessageProvider

interface MessageRepository {

    fun loadStartUpMessage(onMessageLoaded: (MessageProvider.Message) -> Unit)
}
