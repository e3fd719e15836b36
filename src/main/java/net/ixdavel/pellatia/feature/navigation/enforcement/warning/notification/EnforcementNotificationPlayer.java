/*
 * Receives the stage to warn about; the handler calls it only for stages other than NONE.
 */
package net.ixdavel.pellatia.feature.navigation.enforcement.warning.notification;

import net.ixdavel.pellatia.feature.navigation.enforcement.warning.EnforcementNotification;

public interface EnforcementNotificationPlayer {
    void playNotification(EnforcementNotification.Stage stage);
}
