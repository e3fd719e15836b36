/*
 * Shows toasts from anywhere. Every overload ends in show(context, message, duration), which posts
 * the toast to the shared handler. The overloads without a context use the application context
 * from contextProvider. Both handler and contextProvider must be set first, or no toast appears
 * and nothing is reported.
 */
package net.ixdavel.pellatia.core.common.app

import android.content.Context
import android.os.Handler
import android.widget.Toast
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.core.utils.gmLogDebug

object PellatiaToast {
	@JvmStatic
	fun show(context: Context?, res: Int, duration: Duration) {
		context?.let {
			show(context, it.resources.getString(res), duration)
		}
	}

	@JvmStatic
	var handler: Handler? = null

	@JvmStatic
	fun show(message: String) {
		// applicationContext is non-null by the interface, so this only guards against an unset
		// provider.
		contextProvider?.applicationContext?.let {
			show(it, message, Duration.LONG)
		}
	}

	@JvmStatic
	fun show(message: String, duration: Duration) {
		contextProvider?.applicationContext?.let {
			show(it, message, duration)
		}
	}

	@JvmStatic
	fun show(message: CharSequence?) {
		contextProvider?.applicationContext?.let {
			show(it, message, Duration.LONG)
		}
	}

	@JvmStatic
	fun show(resourceId: Int) {
		contextProvider?.applicationContext?.let {
			show(it, it.getString(resourceId), Duration.LONG)
		}
	}

	@JvmStatic
	fun show(context: Context?, message: CharSequence?, duration: Duration) {
		// Null and empty messages are both dropped with a warning.
		if (message.isNullOrEmpty()) {
			GMLog.w("Message in Toast must not be null")
			return
		}
		if (context != null) {
			try {
				val durationValue = when (duration) {
					Duration.SHORT -> Toast.LENGTH_SHORT
					Duration.LONG -> Toast.LENGTH_LONG
				}
				handler?.post {
					Toast.makeText(context, message, durationValue)
						.show()
				}
			} catch (e: Exception) {
				GMLog.e(e)
				if(message is String) {
					handler?.post {
						Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
					}
				} else {
					gmLogDebug(this){
						"$message is not of type String"
					}
				}
			}
		}
	}

	@JvmStatic
	fun debug(message: String) {
	}

	@JvmStatic
	var contextProvider: ContextProvider? = null

	enum class Duration {
		SHORT, LONG;
	}
}
