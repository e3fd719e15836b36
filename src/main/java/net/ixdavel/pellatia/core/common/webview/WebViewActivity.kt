package net.ixdavel.pellatia.core.common.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import net.ixdavel.pellatia.core.common.databinding.ActivityWebViewBinding
import net.ixdavel.pellatia.core.utils.gmLogDebug

/**
 * An activity that can show web content.
 */
class WebViewActivity : AppCompatActivity() {

    companion object {

        private const val URL = "url"
        private const val TITLE = "title"

        /**
         * Shows the web view activity in which the given URL is loaded.
         * @param context to perform transaction
         * @param title to be shown in the toolbar
         * @param url to be loaded inside the web view
         */
        fun show(context: Context, title: String?, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(URL, url)
            intent.putExtra(TITLE, title)
            ContextCompat.startActivity(context, intent, null)
        }

        fun show(context: Context, titleRes: Int?, urlRes: Int) {
            // A null titleRes yields a null title, so the toolbar shows the URL instead.
            val title = titleRes?.let { context.getString(it) }
            val url = context.getString(urlRes)
            show(context, title, url)
        }
    }

    private lateinit var binding: ActivityWebViewBinding

    private var urlLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWebViewBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        val webView = binding.webView

        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to another app.
        webView.webViewClient = WebViewClient()

        webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(message: ConsoleMessage): Boolean {
                gmLogDebug {
                    "${message.message()} -- From line ${message.lineNumber()} of ${message.sourceId()}"
                }
                // Returning true marks the console message as handled, so only the debug log above
                // records it.
                return true
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The URL is loaded in onResume rather than onCreate, but only on the first resume, so the
        // current page is kept when the activity returns to the foreground.
        intent?.let { intent ->
            val url = intent.extras?.getString(URL)
            url?.takeIf { !urlLoaded }?.let {
                gmLogDebug { "Loading url: $it" }
                binding.webView.loadUrl(it)
                urlLoaded = true
            }

            // The toolbar title falls back to the URL, then to "no title", when no title extra was
            // given.
            val title = intent.extras?.getString(TITLE) ?: url ?: "no title"
            binding.toolbar.title = title
        }
    }
}
