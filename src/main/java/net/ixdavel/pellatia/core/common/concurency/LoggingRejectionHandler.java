/*
 * Handles tasks that a thread pool rejects by logging at most one warning per 30 seconds.
 * Rejections that arrive between warnings are counted, and the next warning reports that count.
 * The rejected task is neither run nor rethrown, so it is dropped.
 */
package net.ixdavel.pellatia.core.common.concurency;

import net.ixdavel.multiplatform.core.logging.GMLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LoggingRejectionHandler implements RejectedExecutionHandler {

    private long lastLogTimestamp;
    private int exceptionCount = 0;

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        // lastLogTimestamp starts at 0, so the first rejection always produces a warning.
        if(System.currentTimeMillis() - lastLogTimestamp > TimeUnit.SECONDS.toMillis(30)) {
            GMLog.w("Task " + r + " rejected by " + executor + "; " + exceptionCount
                    + " further rejections in the previous window");
            lastLogTimestamp = System.currentTimeMillis();
            exceptionCount = 0;
        } else {
            // Counted instead of logged until 30 seconds have passed since the last warning.
            exceptionCount++;
        }
    }
}
