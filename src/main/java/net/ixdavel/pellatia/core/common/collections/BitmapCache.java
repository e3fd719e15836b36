/*
 * Static store of bitmaps backed by one shared LruCache, keyed by string. An int id is turned into
 * a string with String.valueOf, so put(7, b) and get("7") reach the same entry. Until initialize
 * sets the cache, every put does nothing, get returns null and contains returns false. Objects
 * from getNewInstance hold no state of their own.
 */
package net.ixdavel.pellatia.core.common.collections;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import net.ixdavel.pellatia.core.utils.LogUtilsKt;

public class BitmapCache {

    private static LruCache<String, Bitmap> cache;

    private BitmapCache() {

    }

    public static BitmapCache getNewInstance() {
        return new BitmapCache();
    }

    public static void initialize(LruCache<String, Bitmap> c) {
        // Replaces the shared cache for all callers; entries in any earlier cache are no longer
        // reachable through this class.
        cache = c;
    }

    public static void put(int id, Bitmap bmp) {
        if (cache != null && bmp != null) {
            put(String.valueOf(id), bmp);
        }
    }

    public static synchronized void put(String id, Bitmap bmp) {
        if (cache != null && id != null && bmp != null) {
            cache.put(id, bmp);


            // The message is built only when the lambda runs; size and maxSize are in the cache's
            // own units, which the text labels KByte.
            LogUtilsKt.gmLogDebug(BitmapCache.class, () -> String.format(
                    "Adding [%s] of size [%d] KByte to cache [%d/%d] KByte",
                    id,
                    bmp.getByteCount() / 1024,
                    cache.size(),
                    cache.maxSize()));
        }
    }

    public static Bitmap get(int id) {
        return BitmapCache.get(String.valueOf(id));
    }

    /**
     * Returns null when the cache is unset, the id is null or nothing is stored under it.
     */
    public static Bitmap get(String id) {
        Bitmap bmp = null;
        if (contains(id)) {
            bmp = cache.get(id);
        }
        return bmp;
    }

    public static boolean contains(String id) {
        return cache != null && id != null && cache.get(id) != null;
    }

    public static boolean contains(int id) {
        return contains(String.valueOf(id));
    }


}
