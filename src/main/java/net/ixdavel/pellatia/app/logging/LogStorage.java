/*
 * Keeps a persistent backlog of log payloads whose delivery failed. Each failure reads the list
 * stored under one fixed key, appends the new payload and writes the whole list back, so entries
 * pile up across calls.
 */
package net.ixdavel.pellatia.app.logging;

import java.util.ArrayList;
import java.util.List;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.core.logger.infrastructure.LogEntryKey;
import net.ixdavel.pellatia.core.logger.infrastructure.Logger;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;
import net.ixdavel.pellatia.core.utils.StringUtils;

public class LogStorage implements Logger.LoggingFailedListener {

    @Override
    public void onLoggingFailed(Exception e, final String data) {
        // Payloads that contain the crash subject's string form are not cached. Every other failed
        // payload is appended.
        if (!StringUtils.contains(data, LogEntryKey.Subject.valueOf(LogEntryKey.Subject.CRASH))) {
            final List<String> storedLogs = loadCashedLogs();
            storedLogs.add(data);

            persistLogs(storedLogs);
        }
    }

    private void persistLogs(List<String> storedLogs) {
        try {
            // A failed write is only logged, so that payload is dropped instead of being rethrown
            // to the logger.
            PersistenceManager.storeItems(storedLogs, "CACHED_SPLUNK_LOGS");
        } catch (Exception e) {
            GMLog.INSTANCE.e(e);
        }
    }

    private List<String> loadCashedLogs() {
        // Starts from a new modifiable list, so the caller can append even when nothing was stored
        // yet.
        final List<String> cachedLogs = new ArrayList<>();
        if (PersistenceManager.hasItem("CACHED_SPLUNK_LOGS")) {
            cachedLogs.addAll(PersistenceManager.loadItems("CACHED_SPLUNK_LOGS"));
        }
        return cachedLogs;
    }
}
