/*
 * Maps the repository's remaining travel time to the next enforcement onto a warning stage,
 * matching only narrow windows around 35, 20 and 8 seconds. A null duration or any time between
 * windows gives NONE, so unlike the distance bands most of the approach yields no stage.
 */
package net.ixdavel.pellatia.feature.navigation.enforcement.warning.validator;

import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.model.Route;
import net.ixdavel.pellatia.feature.navigation.enforcement.EnforcementRepository;
import net.ixdavel.pellatia.feature.navigation.enforcement.warning.EnforcementNotification;

public class TimeValidator implements EnforcementNotificationValidator {

    /**
     * Target times in milliseconds; each stage matches only within dela of its target, exclusive
     * at both ends.
     */
    private static final long STAGE_0 = 8000L;
    private static final long STAGE_1 = 20000L;
    private static final long STAGE_2 = 35000L;
    private final long dela = 1000L;

    private final EnforcementRepository enforcementRepository;

    public TimeValidator(EnforcementRepository enforcementRepository) {
        this.enforcementRepository = enforcementRepository;
    }

    @Override
    public EnforcementNotification getEnforcementNotification() {
        Route.Enforcement nextEnforcement = enforcementRepository.getNextEnforcement();
        Duration duration = enforcementRepository.getDurationToNextEnforcement();
        // A missing duration returns NONE before any window check.
        if (duration == null) {
            return new EnforcementNotification(nextEnforcement, EnforcementNotification.Stage.NONE);
        }

        // Windows are (34000, 36000), (19000, 21000) and (7000, 9000) ms and do not overlap, so
        // the order of checks does not change the result. Example: 20500 ms gives STAGE_1, while
        // 25000 ms falls through to NONE.
        if (isStage2(duration)) {
            return new EnforcementNotification(nextEnforcement,
                    EnforcementNotification.Stage.STAGE_2);
        } else if (isStage1(duration)) {
            return new EnforcementNotification(nextEnforcement,
                    EnforcementNotification.Stage.STAGE_1);
        } else if (isStage0(duration)) {
            return new EnforcementNotification(nextEnforcement,
                    EnforcementNotification.Stage.STAGE_0);
        }

        return new EnforcementNotification(nextEnforcement, EnforcementNotification.Stage.NONE);
    }

    private boolean isStage2(Duration duration) {
        return duration.inWholeMilliseconds() < STAGE_2 + dela
                && duration.inWholeMilliseconds() > STAGE_2 - dela;
    }

    private boolean isStage1(Duration duration) {
        return duration.inWholeMilliseconds() < STAGE_1 + dela
                && duration.inWholeMilliseconds() > STAGE_1 - dela;
    }

    private boolean isStage0(Duration duration) {
        return duration.inWholeMilliseconds() < STAGE_0 + dela
                && duration.inWholeMilliseconds() > STAGE_0 - dela;
    }
}
