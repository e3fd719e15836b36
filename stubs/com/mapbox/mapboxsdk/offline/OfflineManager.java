/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): the map's tile cache. The
 * stand-in caches no tiles, so clearing the ambient cache always succeeds, on the main thread. */
package com.mapbox.mapboxsdk.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class OfflineManager {
    public interface FileSourceCallback {
        void onSuccess();

        void onError(String message);
    }

    private static OfflineManager instance;

    private OfflineManager() {
    }

    public static synchronized OfflineManager getInstance(Context context) {
        if (instance == null) instance = new OfflineManager();
        return instance;
    }

    public void clearAmbientCache(FileSourceCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }
}
