/*
 * Wraps another MapCacheInvalidator so that it runs at most once per preference key. Completion is
 * recorded in a boolean preference before the call is delegated, and every later call skips the
 * delegate and reports false.
 */
package net.ixdavel.pellatia.core.map.mapbox.cache

import net.ixdavel.pellatia.core.map.cache.MapCacheInvalidator
import net.ixdavel.pellatia.core.persistence.PreferenceManager
import net.ixdavel.pellatia.core.utils.gmLogDebug

class OneTimeCacheInvalidatorDelegate(
    private val mapCacheInvalidator: MapCacheInvalidator,
    private val key: String
) : MapCacheInvalidator {

    // The preference stores whether the cache has already been invalidated, hence the negation
    private var needsInvalidation: Boolean
        get() = !PreferenceManager.getBoolean(key, false)
        set(value) {
            PreferenceManager.storeBoolean(key, !value)
        }

    override fun invalidate(onInvalidated: (Boolean) -> Unit) {
        if (needsInvalidation) {
            // The flag is stored before the delegate runs, so a failed invalidation is not retried
            // on later calls.
            needsInvalidation = false
            gmLogDebug { "Invalidating map cache for [$key] with ${mapCacheInvalidator::class.java.simpleName}" }
            mapCacheInvalidator.invalidate(onInvalidated)
        } else {
            gmLogDebug { "Cache already invalidated -> skipping" }
            onInvalidated(false)
        }
    }
}
