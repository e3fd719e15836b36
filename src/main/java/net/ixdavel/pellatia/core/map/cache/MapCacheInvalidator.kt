/*
 * Invalidates a map cache and reports success to an optional callback.
 */
package net.ixdavel.pellatia.core.map.cache

interface MapCacheInvalidator {
    fun invalidate(onInvalidated: (invalidated: Boolean) -> Unit = {})
}
