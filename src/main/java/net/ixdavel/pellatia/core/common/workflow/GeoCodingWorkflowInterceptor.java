/*
 * Runs before a workflow finishes with a Routable. If any geocoder says the routable still needs
 * geocoding, it shows a spinner dialog on the current activity and geocodes on the executor;
 * otherwise it passes the routable straight to the stored PayloadRunnable. The background task
 * uses the first geocoder that needs it, keeps the dialog up for at least two seconds, then posts
 * the finishing call to the main looper. payloadRunnable is shared state: the two-argument
 * intercept overwrites it, so the new runnable also serves later single-argument calls.
 */
package net.ixdavel.pellatia.core.common.workflow;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.pellatia.core.PayloadRunnable;
import net.ixdavel.pellatia.core.common.R;
import net.ixdavel.pellatia.core.common.activity.BaseActivity;
import net.ixdavel.pellatia.core.common.app.CurrentActivityProvider;
import net.ixdavel.pellatia.core.common.app.PellatiaToast;
import net.ixdavel.pellatia.core.common.geocoding.RoutableGeoCoder;
import net.ixdavel.pellatia.core.utils.LogUtilsKt;

/**
 * An interceptor that automatically geo codes a {@link Routable} if necessary
 * before finishing the workflow.
 */
@Deprecated
public class GeoCodingWorkflowInterceptor implements WorkflowInterceptor<Routable> {
    private final static long MIN_PROGRESS_DIALOG_DISPLAY_TIME = TimeUnit.SECONDS.toMillis(2L);
    private final CurrentActivityProvider currentActivityProvider;
    private final Executor executor;
    private final RoutableGeoCoder[] routableGeoCoders;

    /**
     * Null until set by the constructor or by intercept; while it is null, finish does nothing.
     */
    private PayloadRunnable payloadRunnable;

    public GeoCodingWorkflowInterceptor(CurrentActivityProvider currentActivityProvider, Executor executor, RoutableGeoCoder... routableGeoCoders) {
        this.currentActivityProvider = currentActivityProvider;
        this.executor = executor;
        this.routableGeoCoders = routableGeoCoders;
    }

    public GeoCodingWorkflowInterceptor(CurrentActivityProvider currentActivityProvider,
                                        Executor executor, PayloadRunnable payloadRunnable,
                                        RoutableGeoCoder... routableGeoCoders) {
        this(currentActivityProvider, executor, routableGeoCoders);
        this.payloadRunnable = payloadRunnable;
    }

    @Override
    public void intercept(final Routable routable) {
        // Errors from the checks or the dialog setup are logged, and the workflow is then not
        // finished.
        try {
            if (isGeoCodingNeeded(routable)) {
                LogUtilsKt.gmLogDebug(this, () -> "Retrieving location");
                showRetrievingLocationDetailsDialog(routable);
            } else {
                LogUtilsKt.gmLogDebug(this, () -> "Destination is already geo coded");
                finish(routable);
            }
        } catch (Exception exception) {
            GMLog.INSTANCE.e(exception);
        }
    }

    private boolean isGeoCodingNeeded(Routable routable) {
        // Returns true at the first geocoder that needs it; an empty array means no geocoding.
        for (RoutableGeoCoder routableGeoCoder : routableGeoCoders) {
            if (routableGeoCoder.isGeoCodingNeeded(routable)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void intercept(Routable routable, PayloadRunnable payloadRunnable) {
        this.payloadRunnable = payloadRunnable;
        intercept(routable);
    }

    private void showRetrievingLocationDetailsDialog(final Routable routable) {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(String.format(getContext().getString(R.string.progress_dialog_retrieving_address), routable.getLabel()));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        // Posting through a main-looper handler makes finish run on the UI thread, whichever
        // thread the executor uses.
        final Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            try {
                for (RoutableGeoCoder routableGeoCoder : routableGeoCoders) {
                    if (routableGeoCoder.isGeoCodingNeeded(routable)) {
                        // Keep the progress dialog visible for at least MIN_PROGRESS_DIALOG_DISPLAY_TIME.
                        long start = System.currentTimeMillis();
                        routableGeoCoder.geoCode(routable);
                        // e.g. geocoding that takes 500ms leaves a 1500ms sleep; one that takes
                        // 3000ms gives a negative pause and no sleep.
                        long pause = MIN_PROGRESS_DIALOG_DISPLAY_TIME - (System.currentTimeMillis() - start);
                        if (pause > 0L) {
                            Thread.sleep(pause);
                        }
                        handler.post(() -> finish(routable));
                        // Only the first geocoder that needs geocoding runs; if none needs it by
                        // this point, finish is never posted.
                        break;
                    }
                }
            } catch (final Exception exception) {
                GMLog.INSTANCE.e(exception);
                // On failure, finish is not called, so the payload runnable never receives the
                // routable.
                PellatiaToast.show(R.string.error_could_not_load_data);
            } finally {
                // Dismissed from the executor thread in every outcome, errors included.
                progressDialog.dismiss();
            }
        });
    }

    private BaseActivity getContext() {
        return currentActivityProvider.getCurrentActivity();
    }

    private void finish(Routable routable) {
        try {
            if (payloadRunnable != null) {
                payloadRunnable.run(routable);
            }
        } catch (Exception exception) {
            GMLog.INSTANCE.e(exception);
        }
    }

}
