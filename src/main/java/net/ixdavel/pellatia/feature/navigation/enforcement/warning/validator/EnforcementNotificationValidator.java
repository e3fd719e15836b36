/*
 * Yields the next enforcement paired with its current warning stage, worked out by distance or by
 * time.
 */
package net.ixdavel.pellatia.feature.navigation.enforcement.warning.validator;

import net.ixdavel.pellatia.feature.navigation.enforcement.warning.EnforcementNotification;

public interface EnforcementNotificationValidator {

    EnforcementNotification getEnforcementNotification();
}
