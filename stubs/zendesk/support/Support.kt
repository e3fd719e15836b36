/* Stand-in for the Zendesk support SDK (zendesk.support, not served by any registry): the calls the app
 * makes. No help desk is reached: the requests (tickets) the app creates, their attachments and
 * comments are kept in this process, so the app's own flow runs on them: a created request is
 * listed and opened, and its unread state is kept (its comments count as read once the request
 * screen showed them). Callbacks come on the main thread, as the SDK delivers them. */
package zendesk.support

import android.os.Handler
import android.os.Looper
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import java.io.File
import java.util.Locale
import zendesk.core.Zendesk

enum class Support {
    INSTANCE;

    private var core: Zendesk? = null

    var helpCenterLocaleOverride: Locale? = null
        private set

    fun init(zendesk: Zendesk) {
        core = zendesk
    }

    fun setHelpCenterLocaleOverride(locale: Locale?) {
        helpCenterLocaleOverride = locale
    }

    /** Null until both the core and this SDK are initialized, as the SDK answers. */
    fun provider(): ProviderStore? =
        core?.takeIf { it.isInitialized }?.let { ProviderStore(RequestProvider(), UploadProvider()) }
}

class ProviderStore internal constructor(
    private val requestProvider: RequestProvider,
    private val uploadProvider: UploadProvider
) {
    fun requestProvider(): RequestProvider = requestProvider

    fun uploadProvider(): UploadProvider = uploadProvider
}

class CustomField(val id: Long?, val valueString: String?)

class CreateRequest {
    var subject: String? = null
    var description: String? = null
    var attachments: List<String>? = null
    var customFields: List<CustomField>? = null
    var tags: List<String>? = null
}

class Request internal constructor(
    val id: String?,
    val subject: String?,
    val description: String?,
    val customFields: List<CustomField>?,
    val tags: List<String>?,
    val attachments: List<UploadResponse>,
    val comments: List<String>
)

class UploadResponse internal constructor(val token: String, val fileName: String, val mimeType: String, val size: Long)

/** Which requests have comments that were not read yet: request id to the number of unread comments. */
class RequestUpdates(val requestUpdates: Map<String, Int>) {
    fun isRequestUnread(requestId: String): Boolean = (requestUpdates[requestId] ?: 0) > 0
}

class RequestProvider internal constructor() {

    fun createRequest(createRequest: CreateRequest, callback: ZendeskCallback<Request>?) {
        val missing = createRequest.attachments.orEmpty().filterNot { RequestStore.uploads.containsKey(it) }
        if (createRequest.description.isNullOrBlank() || missing.isNotEmpty()) {
            deliver { callback?.onError(ErrorResponse(if (missing.isEmpty()) "description missing" else "unknown attachment token $missing")) }
            return
        }
        val request = RequestStore.create(createRequest)
        deliver { callback?.onSuccess(request) }
    }

    fun getAllRequests(callback: ZendeskCallback<List<Request>>?) {
        val requests = RequestStore.all()
        deliver { callback?.onSuccess(requests) }
    }

    fun getRequest(requestId: String, callback: ZendeskCallback<Request>?) {
        val request = RequestStore.get(requestId)
        deliver {
            if (request != null) callback?.onSuccess(request) else callback?.onError(ErrorResponse("no request $requestId"))
        }
    }

    fun getUpdatesForDevice(callback: ZendeskCallback<RequestUpdates>?) {
        val updates = RequestStore.updates()
        deliver { callback?.onSuccess(updates) }
    }
}

class UploadProvider internal constructor() {

    fun uploadAttachment(fileName: String, file: File, mimeType: String, callback: ZendeskCallback<UploadResponse>?) {
        if (!file.isFile) {
            deliver { callback?.onError(ErrorResponse("no file ${file.path}")) }
            return
        }
        val upload = RequestStore.upload(fileName, file, mimeType)
        deliver { callback?.onSuccess(upload) }
    }
}

private fun deliver(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

/** The requests of this device: kept for the life of the process. */
internal object RequestStore {
    private class Entry(val request: CreateRequest, val id: String, val comments: MutableList<String>, var read: Int)

    private val entries = LinkedHashMap<String, Entry>()
    internal val uploads = LinkedHashMap<String, UploadResponse>()
    private var nextId = 1

    @Synchronized
    fun upload(fileName: String, file: File, mimeType: String): UploadResponse {
        val token = "upload-${uploads.size + 1}-${file.length()}"
        return UploadResponse(token, fileName, mimeType, file.length()).also { uploads[token] = it }
    }

    @Synchronized
    fun create(createRequest: CreateRequest): Request {
        val id = (nextId++).toString()
        val description = createRequest.description.orEmpty()
        val entry = Entry(createRequest, id, mutableListOf(description), 1)
        entries[id] = entry
        return toRequest(entry)
    }

    @Synchronized
    fun get(id: String): Request? = entries[id]?.let(::toRequest)

    @Synchronized
    fun all(): List<Request> = entries.values.map(::toRequest)

    /** Marks the comments of a request read, as opening it in the request screen does. */
    @Synchronized
    fun markRead(id: String) {
        entries[id]?.let { it.read = it.comments.size }
    }

    @Synchronized
    fun updates(): RequestUpdates =
        RequestUpdates(entries.values.filter { it.comments.size > it.read }.associate { it.id to it.comments.size - it.read })

    private fun toRequest(entry: Entry) = Request(
        entry.id,
        entry.request.subject,
        entry.request.description,
        entry.request.customFields,
        entry.request.tags,
        entry.request.attachments.orEmpty().mapNotNull { uploads[it] },
        entry.comments.toList()
    )
}
