/*
 * Immutable pairing of a route enforcement with the warning stage chosen for it; validators build
 * these and the handler reads both values to decide whether to play a warning.
 */
package net.ixdavel.pellatia.feature.navigation.enforcement.warning;

import net.ixdavel.multiplatform.navigation.model.Route;

public class EnforcementNotification {

    private final Route.Enforcement enforcement;
    private final Stage stage;

    public EnforcementNotification(Route.Enforcement enforcement, Stage stage) {
        this.enforcement = enforcement;
        this.stage = stage;
    }

    public Route.Enforcement getEnforcement() {
        return enforcement;
    }

    public Stage getStage() {
        return stage;
    }

    public enum Stage {
        NONE(-1),
        STAGE_0(0),
        STAGE_1(1),
        STAGE_2(2);

        /**
         * getValue also serves as an index into the handler's three-slot progress array, so NONE's
         * -1 must be screened out before indexing.
         */
        private final int value;

        Stage(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
