/* Stand-in for the Zendesk support SDK's request screen (zendesk.support.request, not served by any
 * registry): a plain screen. Opened on a request id, it shows that request (subject, fields,
 * comments) and marks it read; opened on a configuration, it shows the subject, fields and tags it
 * was given and a message box whose text is sent as a new request through the support stand-in. */
package zendesk.support.request

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import zendesk.support.CreateRequest
import zendesk.support.CustomField
import zendesk.support.Request
import zendesk.support.RequestStore
import zendesk.support.Support

class RequestConfiguration internal constructor(
    val requestSubject: String?,
    val customFields: List<CustomField>,
    val tags: List<String>,
    val requestId: String?
)

class RequestActivity : Activity() {

    class Builder internal constructor() {
        private var subject: String? = null
        private var customFields: List<CustomField> = emptyList()
        private var tags: List<String> = emptyList()
        private var requestId: String? = null

        fun withRequestSubject(subject: String?): Builder = apply { this.subject = subject }
        fun withCustomFields(customFields: List<CustomField>): Builder = apply { this.customFields = customFields }
        fun withTags(tags: List<String>): Builder = apply { this.tags = tags }
        fun withRequestId(requestId: String): Builder = apply { this.requestId = requestId }

        fun config(): RequestConfiguration = RequestConfiguration(subject, customFields, tags, requestId)

        /** A configuration given here stands in for what was set on the builder. */
        fun show(context: Context, vararg configs: RequestConfiguration) {
            context.startActivity(intent(context, configs.lastOrNull() ?: config()))
        }
    }

    companion object {
        private const val EXTRA_ID = "zendesk.request.id"
        private const val EXTRA_SUBJECT = "zendesk.request.subject"
        private const val EXTRA_FIELD_IDS = "zendesk.request.field_ids"
        private const val EXTRA_FIELD_VALUES = "zendesk.request.field_values"
        private const val EXTRA_TAGS = "zendesk.request.tags"

        @JvmStatic
        fun builder(): Builder = Builder()

        internal fun intent(context: Context, config: RequestConfiguration): Intent =
            Intent(context, RequestActivity::class.java)
                .putExtra(EXTRA_ID, config.requestId)
                .putExtra(EXTRA_SUBJECT, config.requestSubject)
                .putExtra(EXTRA_FIELD_IDS, config.customFields.map { it.id ?: 0L }.toLongArray())
                .putExtra(EXTRA_FIELD_VALUES, config.customFields.map { it.valueString }.toTypedArray())
                .putExtra(EXTRA_TAGS, config.tags.toTypedArray())
                .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    }

    private lateinit var content: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 32, 32, 32) }
        setContentView(ScrollView(this).apply { addView(content) })
        val requestId = intent.getStringExtra(EXTRA_ID)
        if (requestId != null) showRequest(requestId) else showNewRequest()
    }

    private fun line(text: String?): TextView = TextView(this).apply { this.text = text.orEmpty() }.also { content.addView(it) }

    private fun showRequest(requestId: String) {
        val provider = Support.INSTANCE.provider()?.requestProvider()
        if (provider == null) {
            line("Support is not initialized")
            return
        }
        provider.getRequest(requestId, object : ZendeskCallback<Request>() {
            override fun onSuccess(result: Request) {
                RequestStore.markRead(requestId)
                line("#${result.id} ${result.subject.orEmpty()}")
                result.customFields.orEmpty().forEach { line("${it.id}: ${it.valueString}") }
                result.attachments.forEach { line("${it.fileName} (${it.mimeType}, ${it.size} bytes)") }
                result.comments.forEach { line(it) }
            }

            override fun onError(error: ErrorResponse?) {
                line(error?.reason)
            }
        })
    }

    /**
     * This screen has no way to pick a file, so requests sent from it never carry attachments,
     * while the SDK's request screen lets the user attach files.
     */
    private fun showNewRequest() {
        val subject = intent.getStringExtra(EXTRA_SUBJECT)
        val ids = intent.getLongArrayExtra(EXTRA_FIELD_IDS) ?: LongArray(0)
        val values = intent.getStringArrayExtra(EXTRA_FIELD_VALUES) ?: arrayOf()
        val tags = intent.getStringArrayExtra(EXTRA_TAGS) ?: arrayOf()
        // The subject, field values and tags are printed as plain text, while the SDK sends them
        // with the request without showing them to the user.
        line(subject)
        ids.forEachIndexed { index, id -> line("$id: ${values.getOrNull(index)}") }
        line(tags.joinToString(", "))
        val message = EditText(this).also { content.addView(it) }
        val status = TextView(this)
        content.addView(Button(this).apply {
            text = "Send"
            setOnClickListener {
                val provider = Support.INSTANCE.provider()?.requestProvider()
                if (provider == null) {
                    status.text = "Support is not initialized"
                    return@setOnClickListener
                }
                val request = CreateRequest().apply {
                    this.subject = subject
                    description = message.text.toString()
                    customFields = ids.mapIndexed { index, id -> CustomField(id, values.getOrNull(index)) }
                    this.tags = tags.toList()
                }
                provider.createRequest(request, object : ZendeskCallback<Request>() {
                    override fun onSuccess(result: Request) {
                        // Closing on success ends the flow here, while the SDK's request screen
                        // stays open and shows the conversation with the message just sent.
                        finish()
                    }

                    override fun onError(error: ErrorResponse?) {
                        status.text = error?.reason
                    }
                })
            }
        })
        content.addView(status)
    }
}
