/*
 * Shows a dialog with a countdown to or from an event's start time, the event's
 * routing-unavailable message, and cancel and start-navigation buttons. setEvent must be called
 * before onResume, because onResume reads the event for both the countdown and the message.
 * onResume shows the countdown at once and then schedules a one-second repeating task on the
 * injected executor, which posts each text update through the injected Handler. Dismissing the
 * dialog cancels that task. The start button only forwards the dialog to the listener and does not
 * dismiss it.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.overview;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import dagger.hilt.android.AndroidEntryPoint;

import net.ixdavel.pellatia.core.utils.FormatUtils;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.feature.events.R;

@AndroidEntryPoint
public class NavigationInfoDialog extends Hilt_NavigationInfoDialog {

    /**
     * Takes the four values from getDurationBreakdown in order: the first is unpadded and the rest
     * are padded to two digits, so {1,2,3,4} gives "1T 02:03:04".
     */
    private static final String COUNTDOWN_FORMAT = "%dT %02d:%02d:%02d";
    public static final String DIALOG_TAG = "NavigationInfoDialog";
    private static final String EVENT_DATE_FORMAT = "dd.MM.yyyy";

    @Inject
    public Handler handler;

    @Inject
    @Named("DefaultScheduledExecutorService")
    public ScheduledExecutorService scheduledExecutorService;

    private OnStartNavigationListener onStartNavigationListener;

    private View parentView;

    private Event event;

    private TextView countDown, infoMessage;
    private ScheduledFuture<?> scheduledFuture;

    public void setEvent(Event event) {
        this.event = event;
    }

    public void setOnStartNavigationListener(OnStartNavigationListener onStartNavigationListener) {
        this.onStartNavigationListener = onStartNavigationListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout attributes are not applied; the dialog attaches
        // the returned view itself.
        parentView = inflater.inflate(R.layout.dialog_navigation_start_info, null);
        initViews();
        return parentView;
    }

    private void initViews() {
        countDown = parentView.findViewById(R.id.countDown);
        // dismiss also runs onDismiss, which stops the countdown task.
        parentView.findViewById(R.id.cancelButton).setOnClickListener(view -> dismiss());
        infoMessage = parentView.findViewById(R.id.infoMessage);
        parentView.findViewById(R.id.startNavigation).setOnClickListener(view -> {
            if (onStartNavigationListener != null) {
                // The listener receives the dialog as a DialogInterface so it can close it. With
                // no listener set, the button does nothing.
                onStartNavigationListener.onStartNavigation(NavigationInfoDialog.this);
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
        // Clearing the field lets startCountDown schedule a fresh task. cancel(true) interrupts a
        // tick that is already running.
        if (scheduledFuture != null && !scheduledFuture.isDone()) {
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
    }

    private void startCountDown() {
        // Sets the text right away so the view is not empty before the first scheduled tick.
        countDown.setText(getCountDown());
        // Stops any earlier task, so repeated onResume calls never stack several timers.
        cancelCountdown();
        // The task runs on the executor thread, so each setText is posted to the Handler's thread.
        // The zero delay makes the first tick immediate, and then it repeats every second.
        scheduledFuture = scheduledExecutorService.scheduleAtFixedRate(() -> handler.post(() -> countDown.setText(getCountDown())),
                0,
                1,
                TimeUnit.SECONDS);
    }

    private String getCountDown() {
        // Math.abs turns the countdown into a count-up once the start time has passed: 90 seconds
        // before the start and 90 seconds after it both show 0T 00:01:30 for a typical breakdown.
        long[] diff = FormatUtils.getDurationBreakdown(Math.abs(event.getStartDateTime() - System.currentTimeMillis()));
        return String.format(COUNTDOWN_FORMAT, diff[0], diff[1], diff[2], diff[3]);
    }

    /**
     * Callback that the start-navigation button invokes.
     */
    public interface OnStartNavigationListener {
        void onStartNavigation(DialogInterface dialog);
    }
}
