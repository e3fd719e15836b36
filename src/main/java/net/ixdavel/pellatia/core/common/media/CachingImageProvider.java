/*
 * Wraps another ImageProvider with a lookup in the static BitmapCache, keyed by the path plus the
 * requested size. On a miss it delegates to the wrapped provider and stores only non-null results,
 * so a failed load is tried again on the next call. Because the cache is static, all instances
 * share the same entries.
 */
package net.ixdavel.pellatia.core.common.media;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import net.ixdavel.pellatia.core.common.collections.BitmapCache;

public class CachingImageProvider implements ImageProvider {

    private final ImageProvider imageProvider;

    public CachingImageProvider(ImageProvider imageProvider) {
        this.imageProvider = imageProvider;
    }

    @Nullable
    @Override
    public Bitmap getImage(String path) throws IOException {
        return getImage(path, null);
    }

    @Override
    public Bitmap getImage(String path, @Nullable Options options) throws IOException {
        String cacheName = getCacheName(path, options);

        if (BitmapCache.contains(cacheName)) {
            return BitmapCache.get(cacheName);
        } else {
            Bitmap bitmap = imageProvider.getImage(path, options);
            if (bitmap != null) {
                BitmapCache.put(cacheName, bitmap);
            }
            return bitmap;
        }
    }

    @NonNull
    @Override
    public Source getSource() {
        return Source.ALL;
    }

    private String getCacheName(String path, @Nullable Options options) {
        if (options == null) {
            return path;
        }
        // For example, path "a.png" with width 100 and height 50 gives the key "a.png100x50". The
        // sources in the options are not part of the key.
        return path + options.getWidth() + "x" + options.getHeight();

    }

    public boolean containsImage(String image, Options options) {
        return BitmapCache.contains(getCacheName(image, options));
    }

}
