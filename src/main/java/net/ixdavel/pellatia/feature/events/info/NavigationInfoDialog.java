/*
 * Dialog shown while event routing is not yet available: it displays the event's not-available
 * message and a live countdown, with cancel and start-navigation buttons. setEvent must be called
 * before the dialog resumes. Each resume restarts a once-per-second task on the injected executor,
 * which posts the countdown text through the injected Handler; dismissing cancels that task.
 */
package net.ixdavel.pellatia.feature.events.info;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import net.ixdavel.pellatia.core.utils.FormatUtils;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.feature.events.R;

public class NavigationInfoDialog extends Hilt_NavigationInfoDialog {

    public static final String DIALOG_TAG = "NavigationInfoDialog";

    private View parentView;
    private TextView countDown;
    private ScheduledFuture<?> scheduledFuture;
    private OnStartNavigationListener onStartNavigationListener;
    private Event event;

    private static final String EVENT_DATE_FORMAT = "dd.MM.yyyy";
    /**
     * Days followed by a literal T, then zero-padded hours, minutes and seconds, e.g. "1T
     * 02:03:04".
     */
    private static final String COUNTDOWN_FORMAT = "%dT %02d:%02d:%02d";

    @Inject
    @Named("DefaultScheduledExecutorService")
    public ScheduledExecutorService scheduledExecutorService;

    @Inject
    public Handler handler;
    private TextView infoMessage;

    public void setEvent(Event event) {
        this.event = event;
    }

    public void setOnStartNavigationListener(OnStartNavigationListener onStartNavigationListener) {
        this.onStartNavigationListener = onStartNavigationListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.dialog_navigation_start_info, null);
        initViews();
        return parentView;
    }

    private void initViews() {
        countDown = parentView.findViewById(R.id.countDown);
        parentView.findViewById(R.id.cancelButton).setOnClickListener(view -> dismiss());
        infoMessage = parentView.findViewById(R.id.infoMessage);
        parentView.findViewById(R.id.startNavigation).setOnClickListener(v -> {
            if (onStartNavigationListener != null) {
                // The listener receives the dialog so it can close it.
                onStartNavigationListener.onStartNavigation(this);
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        cancelCountdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        startCountDown();
        applyDateToInfoMessage();
    }

    private void applyDateToInfoMessage() {
        infoMessage.setText(event.getEventRoutingNotAvailableMessage());
    }

    private void cancelCountdown() {
        // Only an unfinished task is cancelled; true interrupts a tick that is running.
        if (scheduledFuture != null && !scheduledFuture.isDone()) {
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
    }

    private void startCountDown() {
        // Cancelling first keeps repeated resumes from leaving two tasks running. The text is set
        // immediately so nothing blank is shown before the first tick.
        cancelCountdown();
        countDown.setText(getCountDown());
        scheduledFuture = scheduledExecutorService.scheduleAtFixedRate(
                () -> handler.post(() -> countDown.setText(getCountDown())), 0, 1, TimeUnit.SECONDS);
    }

    private String getCountDown() {
        // Uses the absolute difference, so after the start time the value counts up from the start
        // instead of going negative. The first four parts fill the format in order.
        long[] durationParts = FormatUtils.getDurationBreakdown(Math.abs(event.getStartDateTime() - System.currentTimeMillis()));
        return String.format(COUNTDOWN_FORMAT, durationParts[0], durationParts[1], durationParts[2], durationParts[3]);
    }

    public interface OnStartNavigationListener {
        void onStartNavigation(DialogInterface dialog);
    }
}
