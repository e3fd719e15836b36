/*
 * Runnable that turns one log message plus a list of MetaData into a single JSON log line and
 * writes it through a LoggingClient. run() first builds the line, then sends it. The result goes
 * to a JobListener, as finished with the line or as failed with a LoggingException that carries
 * it. Building never throws: any failure falls back to the raw message, so a send is still
 * attempted.
 */
package net.ixdavel.pellatia.core.logger;

import java.util.List;

import net.ixdavel.pellatia.core.concurency.JobListener;
import net.ixdavel.pellatia.core.logger.connector.LoggingClient;
import net.ixdavel.pellatia.core.logger.infrastructure.Logger;
import net.ixdavel.pellatia.core.logger.meta.MetaData;
import net.ixdavel.pellatia.core.utils.LegacyFormatUtils;

import org.json.JSONObject;

class LogJob implements Runnable {

    private static final String TAG = "LogJob";
    private String mMessage;
    private LoggingClient mLoggingClient;
    private JobListener<String, String> mJobListener;
    private List<MetaData> mMetaData;

    public LogJob(String message, List<MetaData> metaData, LoggingClient loggingClient, JobListener<String, String> jobListener) {
        mMessage = message;
        mMetaData = metaData;
        mLoggingClient = loggingClient;
        mJobListener = jobListener;
    }

    @Override
    public void run() {
        String log = processLog();
        sendLogs(log);
    }

    private void sendLogs(String log) {
        // With no client, nothing is written and the listener is never called. The listener is
        // used without a null check, so it must be set whenever a client is.
        if (mLoggingClient != null) {
            try {
                mLoggingClient.write(log);
                mJobListener.onFinished(log);
            } catch (Exception e) {
                GMLog.e(TAG, e);
                mJobListener.onFailed(new LoggingException(e, log));
            }
        }
    }

    private String processLog() {
        String log = mMessage;

        try {
            log = createSplunkLog(mMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return log;
    }

    private String createSplunkLog(String msg) {

        try {
            Logger.EntryBuilder builder = new Logger.EntryBuilder()
                    .add("LogTime", LegacyFormatUtils.toSplunkTime(System.currentTimeMillis()));

            String strMeta;
            for (MetaData m : mMetaData) {
                // Each MetaData is attached in its own try block, so one bad entry is logged and
                // skipped without losing the rest.
                try {
                    attachMetaData(builder, m);
                } catch (Exception e) {
                    GMLog.e(TAG, e);
                }
            }

            // A JSON message keeps its own keys when they clash with metadata. A JSON array passes
            // this check but makes new JSONObject throw, so the raw msg is returned. Plain text is
            // stored under Message instead.
            if (JsonUtils.isJsonValid(msg)) {
                JSONObject metaDataJsonObj = new JSONObject(builder.build());
                JSONObject messageJsonObj = new JSONObject(msg);
                messageJsonObj = JsonUtils.mergeJSONObjects(messageJsonObj, metaDataJsonObj);
                strMeta = messageJsonObj.toString();
            } else {
                builder.add("Message", msg);
                strMeta = builder.build();
            }

            return strMeta;

        } catch (Exception e) {
            GMLog.e(TAG, e);
        }
        return msg;
    }

    private void attachMetaData(Logger.EntryBuilder builder, MetaData data) {
        if (data != null && builder != null) {
            // Grouped metadata is nested as one object under its source name, while ungrouped
            // metadata is spread as top-level keys beside LogTime.
            if (data.isGrouped()) {
                Logger.EntryBuilder inside = new Logger.EntryBuilder();
                for (String key : data.getContent().keySet()) {
                    inside.add(key, data.getContent().get(key));
                }
                builder.add(data.getSource(), inside);
            } else {
                for (String key : data.getContent().keySet()) {
                    builder.add(key, data.getContent().get(key));
                }
            }
        }
    }
}
