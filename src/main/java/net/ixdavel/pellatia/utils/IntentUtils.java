package net.ixdavel.pellatia.utils;

import android.content.Intent;
import android.os.Bundle;

import net.ixdavel.pellatia.core.common.app.BaseApplication;

/**
 * Intents that reach the app from outside: wrapped ones carry the original intent as the extra
 * BaseApplication.ORIGINAL_INTENT, and consumed ones are cleared so that no one acts on them
 * again.
 */
public class IntentUtils {

    private IntentUtils() {
    }

    public static boolean isIntentWrapper(Intent intent) {
        return intent != null && intent.hasExtra(BaseApplication.ORIGINAL_INTENT);
    }

    /**
     * The wrapped intent, or null when the intent wraps none.
     */
    public static Intent getOriginalIntent(Intent intent) {
        return intent.getParcelableExtra(BaseApplication.ORIGINAL_INTENT);
    }

    /**
     * Removes the action, data and extras of the intent, so that it asks for nothing any more.
     */
    public static void clear(Intent intent) {
        if (intent == null) {
            return;
        }
        intent.setAction(null);
        intent.setData(null);
        intent.replaceExtras(new Bundle());
    }
}
