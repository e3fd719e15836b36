/*
 * Clears the Mapbox offline manager's ambient cache and reports the outcome through onInvalidated:
 * true on success, false after logging the error message.
 */
package net.ixdavel.pellatia.core.map.mapbox.cache

import android.content.Context
import com.mapbox.mapboxsdk.offline.OfflineManager
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.pellatia.core.map.cache.MapCacheInvalidator

class Mapbox9MapCacheInvalidator(private val context: Context) : MapCacheInvalidator {

    override fun invalidate(onInvalidated: (Boolean) -> Unit) {
        // The caller learns the result only through onInvalidated, never from a return value.
        OfflineManager.getInstance(context).clearAmbientCache(object : OfflineManager.FileSourceCallback {
            override fun onSuccess() {
                onInvalidated(true)
            }

            override fun onError(message: String) {
                GMLog.w("Ambient cache not invalidated: $message")
                onInvalidated(false)
            }
        })
    }
}
