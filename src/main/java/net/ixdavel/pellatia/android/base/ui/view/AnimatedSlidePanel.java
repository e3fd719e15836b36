/*
 * A LinearLayout that animates itself away from its place and back with a vertical translation.
 * While OUTSIDE, it also pulls itself out of the layout with a negative margin. State, direction,
 * fade and duration come from XML attributes. slideOut and slideIn start the animations, and their
 * end callbacks set the state, notify listeners and ask the parent for a new layout, so onLayout
 * applies the margin for the new state. The state field changes only when an animation ends, so
 * getState, isInside and toggleSlide report the old state while a slide runs.
 */
package net.ixdavel.pellatia.android.base.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import java.util.ArrayList;
import java.util.List;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.core.utils.ViewUtils;

import pellatia.android.base.R;

/**
 * Slide-able layout container. Can slide onto and off the current layout.
 */
@Deprecated
public class AnimatedSlidePanel extends LinearLayout {
    /**
     * Duration in milliseconds, used when the attribute is absent. Only the attribute-reading
     * constructor applies it.
     */
    private static final int DEFAULT_SLIDE_DURATION = 250;

    private boolean fade;
    private int duration;
    private AnimatedSlidePanel.State state = AnimatedSlidePanel.State.INSIDE;
    private AnimatedSlidePanel.SlideDirection slideDirection = SlideDirection.DOWN;
    /**
     * A list, so listeners are called in the order they were added. addOnStateChangeListener
     * rejects an entry that equals one already held.
     */
    private final List<IOnStateChangeListener> onStateChangeListeners = new ArrayList<>();

    public void addOnStateChangeListener(IOnStateChangeListener onStateChangeListener) {
        if(!onStateChangeListeners.contains(onStateChangeListener)) {
            onStateChangeListeners.add(onStateChangeListener);
        }
    }

    public enum SlideDirection {
        UP(0), RIGHT(1), DOWN(2), LEFT(3);

        final int value;

        SlideDirection(int value) {
            this.value = value;
        }

        /**
         * Maps the stored integer back to a direction. 2 and any value outside 0 to 3, such as 7
         * or -1, give DOWN.
         */
        public static SlideDirection getEnum(int value) {
            switch (value) {
                case 0:
                    return UP;
                case 1:
                    return RIGHT;
                case 3:
                    return LEFT;
                default:
                    return DOWN;
            }
        }
    }

    public enum State {
        INSIDE(0), OUTSIDE(1);

        final int value;

        State(int value) {
            this.value = value;
        }

    }

    /**
     * This constructor keeps the defaults: state INSIDE, slide direction DOWN, fade off and
     * duration 0.
     */
    public AnimatedSlidePanel(Context context) {
        super(context);
    }

    public AnimatedSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are not read in the layout editor, so there the state stays INSIDE and the
        // direction stays DOWN.
        if (!isInEditMode()) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.SlidePanel, 0, 0
            );

            try {
                // Any stored state other than 0 counts as OUTSIDE, so 1 and 5 both start the panel
                // OUTSIDE.
                if (a.getInteger(R.styleable.SlidePanel_state, 0) == 0) {
                    state = State.INSIDE;
                } else {
                    state = State.OUTSIDE;
                }

                slideDirection = SlideDirection.getEnum(a.getInteger(
                        R.styleable.SlidePanel_slide_direction, SlideDirection.DOWN.value));

                fade = a.getBoolean(R.styleable.SlidePanel_fade, false);
                duration = a.getInt(R.styleable.SlidePanel_duration, DEFAULT_SLIDE_DURATION);
            } finally {
                a.recycle();
            }

            // Turns drawing back on for this ViewGroup, which skips onDraw by default.
            setWillNotDraw(false);
        }
    }

    @SuppressLint("RtlHardcoded")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // While OUTSIDE, a negative margin equal to the panel's size is set on the side named by
        // slideDirection before the children are laid out. For a 120 px tall panel sliding DOWN,
        // the bottom margin becomes -120. getHeight and getWidth hold the previous layout's
        // values, so on the very first pass they are 0 and so is the margin.
        if (state == AnimatedSlidePanel.State.OUTSIDE) {
            switch (slideDirection) {
                case UP:
                    ViewUtils.setMargin(
                            this,
                            Gravity.TOP,
                            this.getHeight() * -1
                    );
                    break;
                case RIGHT:
                    ViewUtils.setMargin(
                            this,
                            Gravity.RIGHT,
                            this.getWidth() * -1
                    );
                    break;
                case DOWN:
                    ViewUtils.setMargin(
                            this,
                            Gravity.BOTTOM,
                            this.getHeight() * -1
                    );
                    break;
                case LEFT:
                    ViewUtils.setMargin(
                            this,
                            Gravity.LEFT,
                            this.getWidth() * -1
                    );
                    break;
            }
        }

        super.onLayout(changed, l, t, r, b);
    }

    public void slideOut() {
        GMLog.INSTANCE.d("slideOut");
        // Returns when already OUTSIDE. Because state flips only in onAnimationEnd, a second call
        // while the slide is still running passes this check and sets the animation up again.
        if (state == State.OUTSIDE) {
            return;
        }

        clearAnimation();

        // The animation always runs along Y, moving the panel up by its current height.
        // slideDirection only affects the margin set in onLayout.
        ViewCompat.animate(this)
                .translationY(-getHeight())
                .setDuration(duration)
                .setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        // Listeners get onStateChange with the target state at the start, before
                        // the state field changes.
                        view.setDrawingCacheEnabled(true);

                        for (IOnStateChangeListener listener : onStateChangeListeners) {
                            listener.onStateChange(State.OUTSIDE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // The state is set first, and then the parent is asked to lay out again so
                        // onLayout can apply the OUTSIDE margin. getParent must be non-null here.
                        AnimatedSlidePanel.this.state = State.OUTSIDE;
                        view.setDrawingCacheEnabled(false);
                        view.invalidate();
                        view.getParent().requestLayout();

                        for (IOnStateChangeListener listener : onStateChangeListeners) {
                            listener.onStateChangeDone(State.OUTSIDE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                    }
                });
    }

    public void slideIn() {
        GMLog.INSTANCE.d("slideIn");
        if (state == State.INSIDE) {
            return;
        }

        clearAnimation();
        // Returns the translation to 0, undoing slideOut's offset, with the same interpolator and
        // duration.
        ViewCompat.animate(this).translationY(0).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(duration).setListener(
                new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        view.setDrawingCacheEnabled(true);

                        for (IOnStateChangeListener listener : onStateChangeListeners) {
                            listener.onStateChange(State.INSIDE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // Once state is INSIDE, the layout pass started by requestLayout skips the
                        // margin branch in onLayout.
                        state = State.INSIDE;
                        view.setDrawingCacheEnabled(false);
                        view.invalidate();
                        view.getParent().requestLayout();

                        for (IOnStateChangeListener listener : onStateChangeListeners) {
                            listener.onStateChangeDone(state);
                        }
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                    }
                });
    }

    public void toggleSlide() {
        // Decides from the state set at the end of the last animation, so during a running slide
        // this repeats that slide rather than reversing it.
        if (this.state == AnimatedSlidePanel.State.INSIDE) {
            this.slideOut();
        } else
            this.slideIn();
    }

    public AnimatedSlidePanel.State getState() {
        return state;
    }

    public AnimatedSlidePanel.SlideDirection getSlideDirection() {
        return slideDirection;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Read only by onLayout, so a change takes effect at the next layout pass.
     */
    public void setSlideDirection(AnimatedSlidePanel.SlideDirection slideDirection) {
        this.slideDirection = slideDirection;
    }

    public boolean isInside() {
        return state == State.INSIDE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public interface IOnStateChangeListener {
        void onStateChange(AnimatedSlidePanel.State state);
        void onStateChangeDone(AnimatedSlidePanel.State state);
    }
}
