/*
 * Delivers each startup message that has not been seen before. Loading runs in a main-scope
 * coroutine, and a failure is logged and treated as an empty list. Each delivered id is persisted
 * before the callback runs, so the message is not delivered again.
 */
package net.ixdavel.pellatia.message

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.core.persistence.PersistenceManager
import net.ixdavel.pellatia.message.provider.MessageProvider

class TrackingSeenMessageRepository(
    private val messageProvider: MessageProvider
) : MessageRepository {

    override fun loadStartUpMessage(onMessageLoaded: (MessageProvider.Message) -> Unit) {
        MainScope().launch {
            val messages = try {
                messageProvider.loadStartUpMessages()
            } catch (e: Exception) {
                GMLog.e(e)
                emptyList()
            }
            messages.forEach {
                if (isUnseen(it.id)) {
                    // Messages without an id are delivered on every load, because nothing is
                    // recorded for them.
                    it.id?.let { id -> markSeen(id) }
                    onMessageLoaded.invoke(it)
                }
            }
        }
    }

    /**
     * A null id counts as unseen. The stored list is reloaded on each check, so an id recorded
     * earlier in the same batch blocks its duplicates.
     */
    private fun isUnseen(messageId: String?) = messageId?.let { !getStoredMessageIds().contains(messageId) } ?: true

    private fun markSeen(messageId: String) {
        val storedIds = getStoredMessageIds().toMutableList()
        // Guards against storing the same id twice.
        if (!storedIds.contains(messageId)) {
            storedIds.add(messageId)
            PersistenceManager.storeItems(storedIds, STORED_MESSAGE_IDS_KEY)
        }
    }

    private fun getStoredMessageIds() =
        PersistenceManager.loadItems<String>(STORED_MESSAGE_IDS_KEY) ?: listOf<String>()

    private companion object {
        private const val STORED_MESSAGE_IDS_KEY = "seen-message-ids"
    }
}
