/*
 * Static helper that shows toasts from any thread by posting them to a settable Handler. When no
 * context is passed, it uses the application context from contextProvider. Every overload ends in
 * show(Context?, CharSequence?, Int), which drops null or empty messages and maps the duration to
 * a Toast constant. Nothing appears unless handler is set, and the overloads without a context
 * also need contextProvider. While either is null, calls do nothing.
 */
package net.ixdavel.pellatia.android.base.app

import android.content.Context
import android.os.Handler
import android.widget.Toast
import net.ixdavel.multiplatform.core.logging.GMLog

object PellatiaToast {

    @Deprecated("Will only be mapped to Toast.LENGTH_SHORT. Should not be used anymore")
    const val LENGTH_SHORT = 2500

    @Deprecated("Will only be mapped to Toast.LENGTH_LONG. Should not be used anymore")
    const val LENGTH_LONG = 7000

    @JvmStatic
    var contextProvider: ContextProvider? = null

    @JvmStatic
    var handler: Handler? = null

    @JvmStatic
    fun show(context: Context?, res: Int, duration: Int) {
        context?.let {
            // Resolves the string resource with the given context; a null context shows nothing.
            show(context, context.resources.getString(res), duration)
        }
    }

    @JvmStatic
    fun show(message: String) {
        contextProvider?.applicationContext?.let {
            show(it, message, Toast.LENGTH_LONG)
        }
    }

    @JvmStatic
    fun show(message: String, duration: Int) {
        contextProvider?.applicationContext?.let {
            show(it, message, duration)
        }
    }

    @JvmStatic
    fun show(message: CharSequence) {
        contextProvider?.applicationContext?.let {
            show(it, message, Toast.LENGTH_LONG)
        }
    }

    @JvmStatic
    fun show(resourceId: Int) {
        contextProvider?.applicationContext?.let {
            show(it, it.getString(resourceId), Toast.LENGTH_LONG)
        }
    }

    @JvmStatic
    fun show(context: Context?, message: CharSequence?, duration: Int) {
        if (message == null || message.isEmpty()) {
            GMLog.w("Message in Toast must not be null")
            return
        }
        context?.apply {
            try {
                // Only the exact value 2500 maps to a short toast. For example, 2500 gives
                // Toast.LENGTH_SHORT, while 7000, or Toast.LENGTH_SHORT itself (0), gives
                // Toast.LENGTH_LONG.
                val toastDuration = if (duration == LENGTH_SHORT) {
                    Toast.LENGTH_SHORT
                } else {
                    Toast.LENGTH_LONG
                }
                // Posting lets callers on background threads show toasts. A null handler silently
                // skips the toast without logging.
                handler?.post {
                    Toast.makeText(context, message, toastDuration).show()
                }
            } catch (e: Exception) {
                GMLog.e(e)
                // After an exception, a short toast is retried only for String messages; other
                // CharSequence types are just logged.
                if (message is String) {
                    handler?.post {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    GMLog.d("$message is not of type String")
                }
            }
        }
    }
}
