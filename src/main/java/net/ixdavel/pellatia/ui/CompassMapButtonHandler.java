/*
 * Drives a compass floating action button over the map. Its icon turns with the map's rotation,
 * and it is shown only when the map is rotated and navigation view mode is off. Camera moves
 * rotate the icon at once and re-check visibility after a short pause, follower mode changes hide
 * or show it, and location updates rotate it in navigation view mode. A click turns the map back
 * to north. setCompassButton must come before any callback, since the other methods use the button
 * without a null check.
 */
package net.ixdavel.pellatia.ui;

import android.os.Handler;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.ixdavel.multiplatform.core.location.Location;
import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.location.LocationUpdateListener;
import net.ixdavel.pellatia.core.map.infrastructure.FollowerMode;
import net.ixdavel.pellatia.core.map.infrastructure.FollowerModeChangeListener;
import net.ixdavel.pellatia.core.map.infrastructure.MapView;
import net.ixdavel.pellatia.core.map.infrastructure.MapViewProvider;
import net.ixdavel.pellatia.core.map.infrastructure.OnCameraMoveListener;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler;
import net.ixdavel.pellatia.core.utils.AnimationUtils;
import net.ixdavel.pellatia.core.utils.ViewUtils;

public class CompassMapButtonHandler implements MapViewProvider.MapViewCreatedListener, LocationUpdateListener,
        View.OnClickListener, FollowerModeChangeListener, OnCameraMoveListener {

    private static final Duration DEFAULT_DURATION = Duration.Companion.fromSeconds(1L);
    /**
     * Pause after the last camera move before visibility is evaluated again.
     */
    private static final Duration HIDING_DELAY = Duration.Companion.fromMilliseconds(100L);

    private final Handler handler;
    private final CameraHandler cameraHandler;

    private FloatingActionButton compassButton;
    /**
     * Pending visibility check, kept so the next camera move can cancel it.
     */
    private Runnable viabilityByRotationRunnable;

    public CompassMapButtonHandler(Handler handler, CameraHandler cameraHandler) {
        this.handler = handler;
        this.cameraHandler = cameraHandler;
    }

    public void setCompassButton(FloatingActionButton compassButton) {
        this.compassButton = compassButton;
        compassButton.setOnClickListener(this);
    }

    @Override
    public void onMapViewCreated(MapView mapView) {
        mapView.addFollowerModeChangeListener(this);
        mapView.addOnCameraMoveListener(this);
    }

    private void updateButtonVisibilityByRotation() {
        // A null rotation falls through to show, which then does nothing, because show also needs
        // a non-null, non-zero rotation.
        if (cameraHandler.getRotation() != null && cameraHandler.getRotation() == 0d) {
            hide();
        } else {
            show();
        }
    }

    public void reset() {
        cameraHandler.disableNavigationViewMode();
        // The map turns north over one second, while the icon is set to 0 at once.
        cameraHandler.rotateTheMapToNorth(DEFAULT_DURATION);
        ViewUtils.rotate(compassButton, 0d);
    }

    @Override
    public void onLocationUpdated(Location location) {
        if (cameraHandler.getNavigationViewModeActive()) {
            ViewUtils.rotate(compassButton, cameraHandler.getRotation());
        }
    }

    @Override
    public void onClick(View view) {
        reset();
    }

    @Override
    public void onFollowerModeChanged(FollowerMode followerMode) {
        // NAVIGATION hides the button; every other mode only calls show, which still checks
        // rotation and view mode.
        switch (followerMode) {
            case NAVIGATION:
                hide();
                break;
            default:
                show();
                break;
        }
    }

    private void show() {
        // Enlarges only when navigation view mode is off and the rotation is anything other than
        // exactly 0.
        if (!cameraHandler.getNavigationViewModeActive() && cameraHandler.getRotation() != null
                && cameraHandler.getRotation() != 0D) {
            AnimationUtils.enlargeView(compassButton);
        }
    }

    private void hide() {
        AnimationUtils.shrinkView(compassButton);
    }

    @Override
    public void onCameraMove() {
        // the compass button visibility depends on the rotation of the map and the last follower mode
        ViewUtils.rotate(compassButton, cameraHandler.getRotation());
        // Each move cancels the pending check and schedules a new one, so during a continuous pan
        // or rotation visibility is updated only once moves stop for 100 ms.
        handler.removeCallbacks(viabilityByRotationRunnable);
        handler.postDelayed(viabilityByRotationRunnable = () -> updateButtonVisibilityByRotation(), HIDING_DELAY.inWholeMilliseconds());
    }
}
