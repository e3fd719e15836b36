/*
 * Declares a suspending source of start-up messages, each with a title, content, and optional id
 * and url.
 */
package net.ixdavel.pellatia.message.provider

interface MessageProvider {
    data class Message(
        val id: String?,
        val title: String,
        val content: String,
        val url: String?
    )

    suspend fun loadStartUpMessages(): List<Message>
}
