/*
 * Maps the time left until the next enforcement point to a warning stage. A stage is chosen only
 * while the remaining time lies strictly inside a two-second window around 35 s, 20 s or 8 s. Any
 * other time, or a missing duration, gives NONE. The enforcement read from the repository is
 * attached to every result, NONE included.
 */
package net.ixdavel.pellatia.navigation.enforcement.warning.validator;

import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.model.Route;
import net.ixdavel.pellatia.navigation.enforcement.EnforcementRepository;
import net.ixdavel.pellatia.navigation.enforcement.warning.EnforcementNotification;

public class TimeValidator implements EnforcementNotificationValidator {

    /**
     * Stage centres in milliseconds, compared against Duration.milliseconds().
     */
    private static final long STAGE_2 = 35000;
    private static final long STAGE_1 = 20000;
    private static final long STAGE_0 = 8000;
    /**
     * Half-width of every window in milliseconds. The bounds are exclusive, so for stage 2 only
     * values from 34001 to 35999 ms match, and 34000 and 36000 do not.
     */
    private final long dela = 1000;

    private final EnforcementRepository enforcementRepository;

    public TimeValidator(EnforcementRepository enforcementRepository) {
        this.enforcementRepository = enforcementRepository;
    }

    @Override
    public EnforcementNotification getEnforcementNotification() {
        Route.Enforcement enforcement = enforcementRepository.getNextEnforcement();
        Duration remainingTime = enforcementRepository.getDurationToNextEnforcement();
        // With no known duration no stage applies, but the next enforcement is still passed along.
        if (remainingTime == null) {
            return new EnforcementNotification(enforcement, EnforcementNotification.Stage.NONE);
        }

        // The three windows are disjoint, so at most one check succeeds. For example, 20500 ms
        // fails stage 2 and matches stage 1.
        if (isStage2(remainingTime)) {
            return new EnforcementNotification(enforcement, EnforcementNotification.Stage.STAGE_2);
        }
        else if (isStage1(remainingTime)) {
            return new EnforcementNotification(enforcement, EnforcementNotification.Stage.STAGE_1);
        }
        else if (isStage0(remainingTime)) {
            return new EnforcementNotification(enforcement, EnforcementNotification.Stage.STAGE_0);
        }
        else {
            // Times between windows, such as 25000 ms or 5000 ms, fall here and produce NONE.
            return new EnforcementNotification(enforcement, EnforcementNotification.Stage.NONE);
        }
    }

    private boolean isStage2(Duration remainingTime) {
        return ((remainingTime.milliseconds() < STAGE_2 + dela) && (remainingTime.milliseconds() > STAGE_2 - dela));
    }
    private boolean isStage1(Duration remainingTime) {
        return ((remainingTime.milliseconds() < STAGE_1 + dela) && (remainingTime.milliseconds() > STAGE_1 - dela));
    }
    private boolean isStage0(Duration remainingTime) {
        return ((remainingTime.milliseconds() < STAGE_0 + dela) && (remainingTime.milliseconds() > STAGE_0 - dela));
    }
}
