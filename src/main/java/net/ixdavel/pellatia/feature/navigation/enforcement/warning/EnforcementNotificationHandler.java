/*
 * Decides when to play an enforcement warning as navigation state updates arrive. Each update must
 * first pass a gate: enforcements are available, the state is non-null with tracking speed
 * reached, and more than two seconds have passed since the last run. Then process asks the
 * validator for a stage, records which stages were already played for the current enforcement, and
 * hands newly due stages to the player. Tracking is keyed by enforcement position and is cleared
 * whenever navigation starts or stops, so a new route can warn again.
 */
package net.ixdavel.pellatia.feature.navigation.enforcement.warning;

import java.util.concurrent.TimeUnit;

import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.multiplatform.navigation.model.Route;
import net.ixdavel.multiplatform.navigation.routing.events.NavigationEventHandler;
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState;
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateUpdatedListener;
import net.ixdavel.pellatia.core.utils.LogUtilsKt;
import net.ixdavel.pellatia.feature.navigation.enforcement.EnforcementRepository;
import net.ixdavel.pellatia.feature.navigation.enforcement.warning.notification.EnforcementNotificationPlayer;
import net.ixdavel.pellatia.feature.navigation.enforcement.warning.validator.EnforcementNotificationValidator;

public class EnforcementNotificationHandler
        implements NavigationEventHandler.OnNavigationStartedListener,
        NavigationEventHandler.OnNavigationStoppedListener, OnNavigationStateUpdatedListener {

    private final EnforcementRepository enforcementRepository;
    private final EnforcementNotificationPlayer enforcementNotificationHandler;
    private final EnforcementNotificationValidator notificationValidator;

    /**
     * Wall-clock time of the last process run; starting at zero lets the first qualifying update
     * through the two-second throttle.
     */
    private long lastProcess;

    /**
     * Enforcement currently being warned about plus its played stages; null until the first
     * process run and again after navigation starts or stops.
     */
    private TrackedEnforcement trackedEnforcement;

    public EnforcementNotificationHandler(EnforcementRepository enforcementRepository,
            EnforcementNotificationValidator notificationValidator,
            EnforcementNotificationPlayer enforcementNotificationHandler) {
        this.enforcementRepository = enforcementRepository;
        this.enforcementNotificationHandler = enforcementNotificationHandler;
        this.notificationValidator = notificationValidator;
    }

    private boolean shouldProcessEnforcementNotification(NavigationState navigationState) {
        // Requires strictly more than 2000 ms since lastProcess. Example: with lastProcess at
        // 10000, an update at 12000 is skipped and one at 12001 passes.
        return enforcementRepository.getEnforcementsAvailable() && navigationState != null
                && navigationState.getTrackingSpeedReached()
                && System.currentTimeMillis() - lastProcess > TimeUnit.SECONDS.toMillis(2);
    }

    private void process() {
        // The timestamp is taken before the validator call, so the throttle counts from the start
        // of a run whether or not a notification plays.
        lastProcess = System.currentTimeMillis();

        EnforcementNotification enforcementNotification =
                notificationValidator.getEnforcementNotification();

        // A fresh tracker with all stages unplayed replaces the old one when the validator reports
        // an enforcement at a different position, so each enforcement gets its own warning
        // sequence.
        if (trackedEnforcement == null || isDifferent(enforcementNotification.getEnforcement(),
                trackedEnforcement.enforcement)) {
            trackedEnforcement = new TrackedEnforcement(enforcementNotification.getEnforcement());
        }

        // The stage is marked before playing, so the same stage for the same enforcement plays
        // once.
        if (isNotificationRequired(enforcementNotification, trackedEnforcement)) {
            updateStageProgress(enforcementNotification, trackedEnforcement);
            LogUtilsKt.gmLogDebug(this,
                    () -> "Play notification " + enforcementNotification.getStage().name());
            enforcementNotificationHandler.playNotification(enforcementNotification.getStage());
        }
    }

    private boolean isDifferent(Route.Enforcement enforcement1, Route.Enforcement enforcement2) {
        return !enforcement1.getPosition().equals(enforcement2.getPosition());
    }

    private void updateStageProgress(EnforcementNotification enforcementNotification,
            TrackedEnforcement trackedEnforcement) {
        int currentStage = enforcementNotification.getStage().getValue();
        // Marks the reported stage and every higher-index stage as played. Example: after STAGE_1
        // plays, slots 1 and 2 are set, so a later STAGE_2 report for the same enforcement stays
        // silent while STAGE_0 can still play.
        for (int i = currentStage; i < trackedEnforcement.stageProgress.length; i++) {
            trackedEnforcement.stageProgress[i] = true;
        }
    }

    private boolean isNotificationRequired(EnforcementNotification enforcementNotification,
            TrackedEnforcement trackedEnforcement) {
        // The NONE check comes first and short-circuits, keeping its -1 value from being used as
        // an array index.
        return (enforcementNotification.getStage() != EnforcementNotification.Stage.NONE)
                && (!trackedEnforcement.stageProgress[enforcementNotification.getStage()
                .getValue()]);
    }

    @Override
    public void onNavigationStarted(Routable routable) {
        trackedEnforcement = null;
    }

    @Override
    public void onNavigationStopped() {
        trackedEnforcement = null;
    }

    @Override
    public void onNavigationStateUpdated(NavigationState navigationState) {
        if (shouldProcessEnforcementNotification(navigationState)) {
            process();
        }
    }

    private class TrackedEnforcement {
        /**
         * One slot per stage value 0 to 2, all false at construction.
         */
        private final boolean[] stageProgress = new boolean[3];

        final Route.Enforcement enforcement;

        public TrackedEnforcement(Route.Enforcement enforcement) {
            this.enforcement = enforcement;
        }
    }
}
