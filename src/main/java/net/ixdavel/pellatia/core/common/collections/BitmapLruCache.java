/*
 * LruCache whose sizeOf counts kilobytes, so maxSize is a budget in KB.
 */
package net.ixdavel.pellatia.core.common.collections;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class BitmapLruCache extends LruCache<String, Bitmap> {
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Integer division rounds down: a 100x100 ARGB_8888 bitmap is 40000 bytes and counts as
        // 39.
        return bitmap.getByteCount() / 1024;
    }
}
