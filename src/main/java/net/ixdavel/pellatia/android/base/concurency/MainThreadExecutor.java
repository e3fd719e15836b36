package net.ixdavel.pellatia.android.base.concurency;

import android.os.Handler;

import java.util.Collections;
import java.util.concurrent.Executor;

import net.ixdavel.multiplatform.core.analytics.GMAnalytics;

/**
 * Executor that posts tasks to the handler's thread. Errors are reported before being rethrown.
 */
public class MainThreadExecutor implements Executor {

    /**
     * Shared handler instance used for posting.
     */
    private static final Handler MAIN_LOOPER_INSTANCE = new Handler();

    /**
     * Every call returns a new executor, but all of them share the one static handler.
     */
    public static Executor getNewInstance() {
        return new MainThreadExecutor();
    }

    private MainThreadExecutor() {
        // Only executable from this class
    }

    @Override
    public void execute(Runnable runnable) {
        // Each task is wrapped so an exception is reported to analytics and then rethrown, so it
        // still surfaces on the handler's thread.
        MAIN_LOOPER_INSTANCE.post(() -> {
            try {
                runnable.run();
            } catch (Exception e) {
                GMAnalytics.INSTANCE.postError(e, Collections.emptyMap());
                throw e;
            }
        });
    }
}
