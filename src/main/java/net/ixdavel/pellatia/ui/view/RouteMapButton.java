/*
 * A map button that, when clicked during initialized navigation, frees the camera from navigation
 * view mode, turns the map north over two seconds and shows the whole route. It remains its own
 * click listener and runs any listener set from outside afterwards. Its enlarge and shrink always
 * animate and toggle the enabled state, instead of using the parent's clickable flag and timing
 * check.
 */
package net.ixdavel.pellatia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.routing.state.NavigationState;
import net.ixdavel.pellatia.core.map.infrastructure.MapView;
import net.ixdavel.pellatia.core.utils.AnimationUtils;

public class RouteMapButton extends MapFloatingActionButton implements View.OnClickListener {

    private NavigationSdk navigationSdk;

    public RouteMapButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Skipped in layout preview. setOnClickListener below passes only this object on to the
        // view.
        if (!isInEditMode()) {
            setOnClickListener(this);
        }
    }

    public void setNavigationSdk(NavigationSdk navigationSdk) {
        this.navigationSdk = navigationSdk;
    }

    private View.OnClickListener mAttachedOnClickListener;

    /**
     * Keeps this button as the registered click listener; any other listener is
     * stored and called after the route overview has been shown.
     * */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        if (listener == this) {
            super.setOnClickListener(listener);
        } else {
            mAttachedOnClickListener = listener;
        }
    }

    @Override
    public void onClick(View view) {
        // setNavigationSdk and setMapView must have been called before a click, because both are
        // used without a null check.
        NavigationState navigationState = navigationSdk.getNavigationState();
        if (navigationState == null || !navigationState.getInitialized()) {
            // Without an initialized state nothing happens, and the attached listener is not
            // called either.
            return;
        }

        MapView mapView = getMap();
        mapView.getCameraHandler().disableNavigationViewMode();
        mapView.getCameraHandler().rotateTheMapToNorth(Duration.Companion.fromSeconds(2));
        mapView.showAllOfRoute(
                navigationState.getRoute(),
                navigationState.getRouteProgress().getCurrentWaypointIndex(),
                navigationState.getRouteProgress().getLocationOnRoute().getLatLng()
        );

        // Runs last, so the outside listener is called only after the camera and route calls have
        // been issued.
        if (mAttachedOnClickListener != null) {
            mAttachedOnClickListener.onClick(view);
        }
    }

    @Override
    public void enlarge() {
        // The enabled state changes at once, while the animation is posted. The parent's enlarged
        // flag is not updated here, so isEnlarged keeps its previous value.
        setEnabled(true);
        post(() -> {
            synchronized (animationLock) {
                AnimationUtils.enlargeView(this).setDuration(ANIMATION_DURATION);
            }
        });
    }

    @Override
    public void shrink() {
        // As with enlarge, the change happens without the two-second check, so every call starts a
        // new shrink animation.
        setEnabled(false);
        post(() -> {
            synchronized (animationLock) {
                AnimationUtils.shrinkView(this).setDuration(ANIMATION_DURATION);
            }
        });
    }
}
