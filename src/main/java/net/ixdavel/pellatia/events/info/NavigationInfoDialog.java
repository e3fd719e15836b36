/*
 * Shows a dialog that counts down to an event's start time and displays the event's routing
 * message, with cancel and start-navigation buttons. Before the dialog shows, the caller passes in
 * the event with setEvent and, if wanted, a start listener. onCreateView inflates the layout and
 * wires the buttons. onResume starts a repeating timer and fills the message, and onDismiss stops
 * the timer. The timer runs on the injected scheduled executor and sends every text change through
 * the injected Handler.
 */
package net.ixdavel.pellatia.events.info;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import net.ixdavel.pellatia.core.utils.FormatUtils;
import net.ixdavel.pellatia.events.R;
import net.ixdavel.pellatia.events.model.Event;

/**
 * Shows a dialog with a countdown to the start of an event and a message about routing
 * within the event location not being available yet
 */
@AndroidEntryPoint
public class NavigationInfoDialog extends Hilt_NavigationInfoDialog {

    public static final String DIALOG_TAG = "NavigationInfoDialog";

    /**
     * The first value is printed without padding and the next three are zero-padded to two digits,
     * so the values 2, 5, 7 and 9 give "2T 05:07:09".
     */
    private static final String COUNTDOWN_FORMAT = "%dT %02d:%02d:%02d";
    private static final String EVENT_DATE_FORMAT = "dd.MM.yyyy";

    private View parentView;
    private TextView countDown;
    private TextView infoMessage;

    private Event event;
    private OnStartNavigationListener onStartNavigationListener;

    /**
     * This field and scheduledExecutorService are public because
     * NavigationInfoDialog_MembersInjector assigns them directly.
     */
    @Inject
    public Handler handler;

    @Inject
    @Named("DefaultScheduledExecutorService")
    public ScheduledExecutorService scheduledExecutorService;
    /**
     * Holds the repeating countdown task. cancelCountdown sets it to null once it cancels a
     * running task.
     */
    private ScheduledFuture<?> scheduledFuture;

    /**
     * Must be called before the dialog resumes, because onResume reads the event for both the
     * countdown and the info message.
     */
    public void setEvent(Event event) {
        this.event = event;
    }

    public void setOnStartNavigationListener(OnStartNavigationListener onStartNavigationListener) {
        this.onStartNavigationListener = onStartNavigationListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.dialog_navigation_start_info, null);
        initViews();
        return parentView;
    }

    private void initViews() {
        countDown = parentView.findViewById(R.id.countDown);
        parentView.findViewById(R.id.cancelButton)
                .setOnClickListener(v -> dismiss());
        infoMessage = parentView.findViewById(R.id.infoMessage);
        parentView.findViewById(R.id.startNavigation)
                .setOnClickListener(view -> {
                    // The dialog does not dismiss itself here. It is passed to the listener as a
                    // DialogInterface, and the listener decides what happens. With no listener
                    // set, the button does nothing.
                    if (onStartNavigationListener != null) onStartNavigationListener.onStartNavigation(NavigationInfoDialog.this);
                });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the repeating task so it no longer posts text updates for a dismissed dialog.
        cancelCountdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts the countdown. startCountDown cancels any earlier task first, so
        // repeated resumes leave only one task running.
        startCountDown();
        applyDateToInfoMessage();
    }

    private void applyDateToInfoMessage() {
        infoMessage.setText(event.getEventRoutingNotAvailableMessage());
    }

    private void cancelCountdown() {
        // A task that is already done is left alone, and the field keeps its reference to it.
        if (scheduledFuture != null && !scheduledFuture.isDone()) {
            // Passing true lets the executor thread be interrupted if a tick is running at that
            // moment.
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
    }

    private void startCountDown() {
        // Sets the text at once so the countdown is filled in before the first scheduled tick.
        countDown.setText(getCountDown());
        cancelCountdown();
        // Uses an initial delay of 0 and a period of 1 second. Each tick runs on the executor but
        // posts the TextView update through handler, so the view is changed only on that handler's
        // thread.
        scheduledFuture = scheduledExecutorService.scheduleAtFixedRate(() -> handler.post(() -> countDown.setText(getCountDown())), 0, 1, TimeUnit.SECONDS);
    }

    private String getCountDown() {
        // Math.abs turns the value into the absolute gap between now and the start. Once the start
        // has passed, the display counts the elapsed time upward rather than showing a negative
        // value.
        long[] times = FormatUtils.getDurationBreakdown(Math.abs(event.getStartDateTime() - System.currentTimeMillis()));
        return String.format(COUNTDOWN_FORMAT, times[0], times[1], times[2], times[3]);
    }

    private String getEventTimeString(String format) {
        return net.ixdavel.pellatia.core.utils.FormatUtils.convertTo(event.getStartDateTime(), format);
    }

    public interface OnStartNavigationListener {
        void onStartNavigation(DialogInterface dialog);
    }
}
