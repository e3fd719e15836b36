/*
 * Schedules an automatic continue-navigation action after a delay, showing the countdown by
 * animating a progress bar and abandoning it if the user touches the screen. init must supply the
 * activity, continue handler and bar first; until then the bar is null and scheduling does
 * nothing. A later touch tags the bar as canceled, and the delayed check then declines to continue
 * and clears the tag for the next round.
 */
package net.ixdavel.pellatia.navigation.camera;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.activity.TouchTrackingActivity;
import net.ixdavel.pellatia.core.common.navigation.ContinueNavigationHandler;

public class SimpleContinueNavigationScheduler implements ContinueNavigationScheduler {

    private static final Duration AUTO_CONTINUE_NAVIGATION = Duration.Companion.fromSeconds(5);

    private final Handler handler;
    private final NavigationSdk navigationSdk;

    private TouchTrackingActivity touchTrackingActivity;
    private ContinueNavigationHandler continueNavigationHandler;
    private ProgressBar progressBar;

    public SimpleContinueNavigationScheduler(Handler handler,
                                             NavigationSdk navigationSdk) {
        this.handler = handler;
        this.navigationSdk = navigationSdk;
    }

    public void init(TouchTrackingActivity touchTrackingActivity,
                     ContinueNavigationHandler continueNavigationHandler,
                     ProgressBar progressBar) {
        this.touchTrackingActivity = touchTrackingActivity;
        this.continueNavigationHandler = continueNavigationHandler;
        this.progressBar = progressBar;
    }

    @Override
    public void scheduleAutoContinueNavigation() {
        scheduleAutoContinueNavigation(AUTO_CONTINUE_NAVIGATION);
    }

    @Override
    public void scheduleAutoContinueNavigation(Duration continueNavigationDelay) {

        // Captured before hopping to the UI thread, so a touch landing between this call and the
        // animator start still counts as a cancellation.
        long scheduledTimeMillis = System.currentTimeMillis();

        // progressBar is tested first, so before init the null activity is never dereferenced.
        if (isSchedulingPossible()) {

            touchTrackingActivity.runOnUiThread(() ->
                    startAnimator(scheduledTimeMillis, continueNavigationDelay));
        }
    }

    private void startAnimator(long scheduledTimeMillis, Duration continueNavigationDelay) {
        ValueAnimator animator = ValueAnimator.ofInt(0, progressBar.getMax());
        animator.addUpdateListener(animation ->
                progressBar.setProgress((Integer) animation.getAnimatedValue()));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(continueNavigationDelay.milliseconds());
        // Checked on every animation frame: a last touch later than the scheduling time marks the
        // bar canceled, fills it and stops the animation.
        animator.addUpdateListener(animation -> {
            if (scheduledTimeMillis < touchTrackingActivity.getLastUserTouchTimestamp()) {
                progressBar.setTag("canceled");
                progressBar.setProgress(1000);
                animation.cancel();
            }
        });
        animator.start();

        // Posted whether or not the animation was canceled. It continues only if still valid, then
        // always clears the tag and refills the bar so the next schedule starts clean.
        handler.postDelayed(() -> {
            if (isContinueNavigationValid()) {
                continueNavigationHandler.continueNavigation();
            }
            progressBar.setTag(null);
            progressBar.setProgress(1000);
        }, continueNavigationDelay.milliseconds());
    }

    private boolean isContinueNavigationValid() {
        // All three must hold: no cancel tag, an existing navigation state, and more than 5000 ms
        // since the last touch. Example: with the 5 s delay and a touch at 3 s, the tag is set and
        // only 2000 ms have passed, so nothing happens.
        return progressBar.getTag() == null &&
                navigationSdk.getNavigationState() != null &&
                touchTrackingActivity.getTimeSinceLastUserTouch() > AUTO_CONTINUE_NAVIGATION.milliseconds();
    }

    private boolean isSchedulingPossible() {
        return progressBar != null && touchTrackingActivity.getActive();
    }
}
