/*
 * Maps the repository's distance to the next enforcement onto a warning stage. It uses bands near
 * 100, 350 and 700 metres, each widened by 20 metres at the top. Stages are tested from farthest
 * to nearest, so where bands overlap the farther stage wins. A null distance or one outside every
 * band yields NONE.
 */
package net.ixdavel.pellatia.feature.navigation.enforcement.warning.validator;

import net.ixdavel.multiplatform.core.units.Length;
import net.ixdavel.multiplatform.navigation.model.Route;
import net.ixdavel.pellatia.core.utils.LogUtilsKt;
import net.ixdavel.pellatia.feature.navigation.enforcement.EnforcementRepository;
import net.ixdavel.pellatia.feature.navigation.enforcement.warning.EnforcementNotification;

public class DistanceValidator implements EnforcementNotificationValidator {

    private static final Length STAGE_0 = Length.Companion.fromMeters(100);
    private static final Length STAGE_1 = Length.Companion.fromMeters(350);
    private static final Length STAGE_2 = Length.Companion.fromMeters(700);

    private static final Length DELTA = Length.Companion.fromMeters(20);

    private final EnforcementRepository enforcementRepository;

    public DistanceValidator(EnforcementRepository enforcementRepository) {
        this.enforcementRepository = enforcementRepository;
    }

    @Override
    public EnforcementNotification getEnforcementNotification() {
        Route.Enforcement nextEnforcement = enforcementRepository.getNextEnforcement();
        Length distance = enforcementRepository.getDistanceToNextEnforcement();

        if (distance != null) {
            LogUtilsKt.gmLogDebug(this, () -> String.format("Distance to next tracked Enforcement [%.2fkm]",
                    distance.kilometers()));

            // Effective bands: above 350 and under 720 m is STAGE_2. Above 100 up to 350 m is
            // STAGE_1, because the 350–370 overlap already went to STAGE_2. Above 0 up to 100 m is
            // STAGE_0. Example: 360 m gives STAGE_2 and exactly 350 m gives STAGE_1.
            if (isStage(distance, STAGE_1, STAGE_2)) {
                return new EnforcementNotification(nextEnforcement,
                        EnforcementNotification.Stage.STAGE_2);
            } else if (isStage(distance, STAGE_0, STAGE_1)) {
                return new EnforcementNotification(nextEnforcement,
                        EnforcementNotification.Stage.STAGE_1);
            } else if (isStage(distance, Length.Companion.getZERO(), STAGE_0)) {
                return new EnforcementNotification(nextEnforcement,
                        EnforcementNotification.Stage.STAGE_0);
            }
        }

        // Reached when distance is null, zero or less, or 720 m and beyond; the next enforcement
        // is still attached.
        return new EnforcementNotification(nextEnforcement, EnforcementNotification.Stage.NONE);
    }

    private boolean isStage(Length distance, Length lower, Length upper) {
        // Both bounds are strict, and the lower bound is clamped so it is never below zero.
        return distance.meters() < upper.meters() + DELTA.meters()
                && distance.meters() > Math.max(0, lower.meters());
    }
}
