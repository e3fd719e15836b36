/*
 * Uploads closure reports on the given executor. Each report is converted to a DTO tagged with the
 * configured instance id and sent with a blocking call. An IO failure or a non-success response
 * tells the listener it failed and puts the report into storage. Ten seconds after construction, a
 * pass posted on the handler loads the stored reports and resends each one without a listener. In
 * this class, that pass runs once per controller instance.
 */
package net.ixdavel.pellatia.feedback.closures;

import android.os.Handler;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.feedback.ClosureReportStorage;
import net.ixdavel.pellatia.feedback.FeedbackController;
import net.ixdavel.pellatia.feedback.closures.communication.ClosureReportClient;
import net.ixdavel.pellatia.feedback.closures.communication.ClosureReportDto;
import net.ixdavel.pellatia.feedback.closures.communication.Converter;
import net.ixdavel.pellatia.feedback.closures.model.ClosureReport;

public class RetrofitClosureReportController implements ClosureReportController {


    // Attributes

    private Executor executor;
    private Handler handler;
    private PellatiaConfig pellatiaConfig;
    private ClosureReportClient closureReportClient;
    private ClosureReportStorage closureReportStorage;


    // Constructor

    public RetrofitClosureReportController(Executor executor,
                                           Handler handler,
                                           PellatiaConfig pellatiaConfig,
                                           ClosureReportClient closureReportClient,
                                           ClosureReportStorage closureReportStorage) {
        this.executor = executor;
        this.handler = handler;
        this.pellatiaConfig = pellatiaConfig;
        this.closureReportClient = closureReportClient;
        this.closureReportStorage = closureReportStorage;

        // The stored-report pass is delayed by TimeUnit.SECONDS.toMillis(10), which is 10000 ms
        // after construction.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handleStoredEntries();
            }
        }, TimeUnit.SECONDS.toMillis(10));
    }


    // Closure report controller implementation

    private void handleStoredEntries() {
        // Loading also empties storage, so reports that fail again in this pass are stored anew
        // through send.
        List<ClosureReport> storedClosures = closureReportStorage.loadClosureReports();
        if (storedClosures == null || storedClosures.isEmpty()) {
            return;
        }

        for (ClosureReport closureReport : storedClosures) {
            // No listener is passed, so resends only reach storage on failure; nobody is notified.
            sendFeedback(closureReport, null);
        }
    }

    @Override
    public void sendFeedback(final ClosureReport closureReport,
                             final FeedbackController.ProcessListener processListener) {
        // send blocks, so it runs on the executor. Listener callbacks are therefore made on the
        // executor's thread, not through the handler.
        executor.execute(() -> send(closureReport, processListener));
    }

    private void send(final ClosureReport closureReport, final FeedbackController.ProcessListener
            processListener) {
        try {
            ClosureReportDto closureReportDto = Converter.convert(closureReport,
                    pellatiaConfig.getInstanceId());
            // This is a synchronous call. A response with an error status code is handled like a
            // network failure.
            if (!closureReportClient.sendClosure(closureReportDto).execute().isSuccessful()) {
                throw new IOException("Closure upload returned an error status");
            }

            if (processListener != null) {
                processListener.onSuccess(closureReport);
            }
        } catch (IOException e) {
            if (processListener != null) {
                processListener.onFailed(closureReport);
            }

            // Stored after the listener is told, so a later stored-report pass can retry it.
            closureReportStorage.addClosureReport(closureReport);
        } catch (Exception e) {
            // Any other exception is only logged. The listener is not called and the report is not
            // stored.
            GMLog.e(e);
        }
    }
}
