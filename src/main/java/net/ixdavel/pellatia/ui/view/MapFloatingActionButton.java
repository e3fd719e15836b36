/*
 * A floating button shown over a map that animates between an enlarged and a shrunk state and
 * changes visibility through the view's message queue. setMapView stores the map and registers the
 * button for map-ready, camera-move, move and follower-mode callbacks. All of those callback
 * bodies are empty here, so subclasses can override them. enlarge and shrink run posted and under
 * animationLock, and they use lastAnimationUpdate to skip repeating an animation within two
 * seconds of the last one.
 */
package net.ixdavel.pellatia.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.concurrent.TimeUnit;

import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.pellatia.R;
import net.ixdavel.pellatia.core.map.infrastructure.FollowerMode;
import net.ixdavel.pellatia.core.map.infrastructure.FollowerModeChangeListener;
import net.ixdavel.pellatia.core.map.infrastructure.MapView;
import net.ixdavel.pellatia.core.map.infrastructure.OnCameraMoveListener;
import net.ixdavel.pellatia.core.map.infrastructure.OnMapReadyListener;
import net.ixdavel.pellatia.core.map.infrastructure.OnMoveListener;
import net.ixdavel.pellatia.core.utils.AnimationUtils;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.WindowUtils;

public class MapFloatingActionButton extends FloatingActionButton implements OnMapReadyListener, FollowerModeChangeListener, OnMoveListener, OnCameraMoveListener {

    public static final int ANIMATION_DURATION = 350;

    /**
     * Set only through setMapView and null until then.
     */
    private MapView map;
    /**
     * Time in milliseconds of the last started animation. It starts at 0, so the first enlarge or
     * shrink never counts as settling.
     */
    private long lastAnimationUpdate;

    protected ImageView mapButtonIcon;

    protected Object animationLock = new Object();
    protected boolean enlarged = false;

    public MapFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The elevation is given in dp and converted to pixels for this context.
        setElevation(WindowUtils.pxFromDp(context, 1F));
        setUseCompatPadding(false);

        try {
            // The tint comes from the theme attribute, with white as the fallback; any failure is
            // swallowed and the default tint stays.
            setBackgroundTintList(ColorStateList.valueOf(
                    ResourceUtils.getColorByReference(
                            context, R.attr.mapButtonBackground, Color.WHITE)));
        } catch (Exception ignore) {
        }
    }

    public MapView getMap() {
        return map;
    }

    public void setMapView(MapView mapView) {
        // mapView must not be null, because it is dereferenced straight away.
        this.map = mapView;
        mapView.addOnMapReadyListener(this);
        map.addOnCameraMoveListener(this);
        map.addOnMoveListener(this);
        map.addFollowerModeChangeListener(this);
    }

    public void setVisibilitySmooth(final int visibility) {
        post(() -> {
            // Only the three View visibility constants are animated; any other value is ignored.
            switch (visibility) {
                case View.GONE:
                case View.VISIBLE:
                case View.INVISIBLE:
                    AnimationUtils.fadeViewAnimated(this, visibility);
                    break;
            }
        });
    }

    @Override
    public void setVisibility(int visibility){
        // The change is posted, so getVisibility can still return the old value right after this
        // call returns.
        post(() -> super.setVisibility(visibility));
    }

    @Override
    public void onMoveBegin() {
    }

    @Override
    public void onMove(Duration elapsedTimeSinceBegin) {
    }

    @Override
    public void onMoveEnd() {
    }

    public boolean isEnlarged() {
        return enlarged;
    }

    public void enlarge() {
        post(() -> {
            synchronized (animationLock) {
                // Animates unless the button is already enlarged and an animation started in the
                // last two seconds. For example, enlarge at 0 s animates, a second call at 1 s is
                // skipped, and a third at 3 s replays it. The flag and clickability are set either
                // way.
                if (!isEnlarged() || !isAnimationSettling()) {
                    AnimationUtils.enlargeView(this).setDuration(ANIMATION_DURATION);
                    updateAnimationTimeStamp();
                }
                setClickable(true);
                enlarged = true;
            }
        });
    }

    private boolean isAnimationSettling() {
        return System.currentTimeMillis() - lastAnimationUpdate
                < TimeUnit.SECONDS.toMillis(2);
    }

    public void shrink() {
        post(() -> {
            synchronized (animationLock) {
                // Mirrors enlarge: the animation is skipped only when the button is already shrunk
                // and an animation started in the last two seconds. Afterwards the button is not
                // clickable.
                if (isEnlarged() || !isAnimationSettling()) {
                    AnimationUtils.shrinkView(this).setDuration(ANIMATION_DURATION);
                    updateAnimationTimeStamp();
                }
                setClickable(false);
                enlarged = false;
            }
        });
    }

    private void updateAnimationTimeStamp() {
        lastAnimationUpdate = System.currentTimeMillis();
    }


    @Override
    public void onFollowerModeChanged(FollowerMode followerMode) {
    }

    @Override
    public void onCameraMove() {
    }

    @Override
    public void onMapReady() {
    }
}
