/* Stand-in for the Zendesk support SDK's request list (zendesk.support.requestlist, not served by any
 * registry): a plain screen listing the requests kept by the support stand-in, unread ones marked;
 * a tap opens one in the request screen. */
package zendesk.support.requestlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import zendesk.support.Request
import zendesk.support.RequestUpdates
import zendesk.support.Support
import zendesk.support.request.RequestActivity

class RequestListActivity : Activity() {

    class Builder internal constructor() {
        private var contactUsButtonVisible = true

        fun withContactUsButtonVisible(visible: Boolean): Builder = apply { contactUsButtonVisible = visible }

        fun show(context: Context) {
            context.startActivity(
                Intent(context, RequestListActivity::class.java)
                    .putExtra(EXTRA_CONTACT_US, contactUsButtonVisible)
                    .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        }
    }

    companion object {
        private const val EXTRA_CONTACT_US = "zendesk.requestlist.contact_us"

        @JvmStatic
        fun builder(): Builder = Builder()
    }

    private lateinit var content: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 32, 32, 32) }
        setContentView(ScrollView(this).apply { addView(content) })
    }

    override fun onResume() {
        super.onResume()
        content.removeAllViews()
        if (intent.getBooleanExtra(EXTRA_CONTACT_US, true)) {
            content.addView(Button(this).apply {
                text = "Contact us"
                setOnClickListener { RequestActivity.builder().show(this@RequestListActivity) }
            })
        }
        val provider = Support.INSTANCE.provider()?.requestProvider() ?: return
        provider.getUpdatesForDevice(object : ZendeskCallback<RequestUpdates>() {
            override fun onSuccess(result: RequestUpdates) {
                provider.getAllRequests(object : ZendeskCallback<List<Request>>() {
                    override fun onSuccess(requests: List<Request>) {
                        requests.forEach { request -> content.addView(row(request, result)) }
                    }

                    override fun onError(error: ErrorResponse?) = Unit
                })
            }

            override fun onError(error: ErrorResponse?) = Unit
        })
    }

    private fun row(request: Request, updates: RequestUpdates): TextView = TextView(this).apply {
        val id = request.id.orEmpty()
        // A row shows only the id, the subject and a dot when unread, while the SDK's list rows
        // also show the conversation's latest message.
        text = (if (updates.isRequestUnread(id)) "● " else "") + "#$id ${request.subject.orEmpty()}"
        setPadding(0, 24, 0, 24)
        setOnClickListener { RequestActivity.builder().withRequestId(id).show(this@RequestListActivity) }
    }
}
