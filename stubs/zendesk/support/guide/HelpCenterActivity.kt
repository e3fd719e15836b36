/* Stand-in for the Zendesk support SDK's help centre screens (zendesk.support.guide, not served by any
 * registry): plain screens that show what they were given (the article sections or the article id,
 * the help centre locale), with a button that opens the request screen on the given configuration. */
package zendesk.support.guide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import zendesk.support.Support
import zendesk.support.request.RequestActivity
import zendesk.support.request.RequestConfiguration

private var pendingConfig: RequestConfiguration? = null

private fun start(context: Context, activity: Class<out Activity>, text: String, configs: Array<out RequestConfiguration>) {
    pendingConfig = configs.lastOrNull()
    context.startActivity(
        Intent(context, activity).putExtra(EXTRA_TEXT, text)
            .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    )
}

private const val EXTRA_TEXT = "zendesk.guide.text"

open class HelpCenterActivity : Activity() {

    class Builder internal constructor() {
        private var sectionIds: List<Long> = emptyList()
        private var showConversationsMenuButton = true

        fun withArticlesForSectionIds(sectionIds: List<Long>): Builder = apply { this.sectionIds = sectionIds }
        /**
         * The flag is only printed on the screen and no conversations menu is added, while in the
         * SDK it controls whether that menu button appears.
         */
        fun withShowConversationsMenuButton(show: Boolean): Builder = apply { showConversationsMenuButton = show }

        fun show(context: Context, vararg configs: RequestConfiguration) = start(
            context, HelpCenterActivity::class.java,
            "Help centre\nSections: ${sectionIds.joinToString(", ")}\nConversations menu: $showConversationsMenuButton",
            configs
        )
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }

    /**
     * Shows only the passed text and the locale, while the SDK's help centre screen loads and
     * lists the help centre's articles.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = pendingConfig
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            addView(TextView(context).apply {
                text = intent.getStringExtra(EXTRA_TEXT) + "\nLocale: " + Support.INSTANCE.helpCenterLocaleOverride
            })
            if (config != null) {
                addView(Button(context).apply {
                    text = "Contact us"
                    setOnClickListener { RequestActivity.builder().show(this@HelpCenterActivity, config) }
                })
            }
        })
    }
}

class ViewArticleActivity : HelpCenterActivity() {

    class Builder internal constructor(private val articleId: Long) {
        fun show(context: Context, vararg configs: RequestConfiguration) =
            start(context, ViewArticleActivity::class.java, "Article $articleId", configs)
    }

    companion object {
        @JvmStatic
        fun builder(articleId: Long): Builder = Builder(articleId)
    }
}
