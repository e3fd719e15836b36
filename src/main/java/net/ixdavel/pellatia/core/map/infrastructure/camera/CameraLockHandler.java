/*
 * Single-method interface for locking the camera for a given Duration.
 */
package net.ixdavel.pellatia.core.map.infrastructure.camera;

import net.ixdavel.multiplatform.core.units.Duration;

public interface CameraLockHandler {

    void lockCamera(Duration duration);
}
