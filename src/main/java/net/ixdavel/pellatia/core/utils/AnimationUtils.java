package net.ixdavel.pellatia.core.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewPropertyAnimator;

import net.ixdavel.multiplatform.core.units.Duration;

/**
 * Short view animations that also set the visibility: fading and enlarging make a view visible
 * first, fading out and shrinking hide it (GONE) at the end. Each returns the running animator,
 * so callers can change its delay or duration.
 */
public class AnimationUtils {

    public static final long DEFAULT_DURATION = 300L;

    private AnimationUtils() {
    }

    /**
     * Callbacks of an animation with the animated view; the result tells nothing to the caller of
     * the animation and may be false.
     */
    public interface AnimationListener {
        boolean onAnimationStart(View view);

        boolean onAnimationEnd(View view);

        boolean onAnimationCancel(View view);
    }

    public static ViewPropertyAnimator fadeInView(View view) {
        return fadeInView(view, DEFAULT_DURATION);
    }

    public static ViewPropertyAnimator fadeInView(View view, long duration) {
        return fadeInView(view, duration, null);
    }

    /**
     * Starts from transparent unless the view is already showing.
     */
    public static ViewPropertyAnimator fadeInView(View view, long duration, AnimationListener listener) {
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        ViewPropertyAnimator animator = view.animate().alpha(1f).setDuration(duration);
        animator.setListener(new ListenerAdapter(view, listener, -1));
        return animator;
    }

    public static ViewPropertyAnimator fadeOutView(View view) {
        return fadeOutView(view, DEFAULT_DURATION);
    }

    public static ViewPropertyAnimator fadeOutView(View view, long duration) {
        view.animate().cancel();
        ViewPropertyAnimator animator = view.animate().alpha(0f).setDuration(duration);
        animator.setListener(new ListenerAdapter(view, null, View.GONE));
        return animator;
    }

    /**
     * Fades to the given visibility: VISIBLE fades in, GONE and INVISIBLE fade out and then set it.
     */
    public static ViewPropertyAnimator fadeViewAnimated(View view, int visibility) {
        if (visibility == View.VISIBLE) {
            return fadeInView(view);
        }
        view.animate().cancel();
        ViewPropertyAnimator animator = view.animate().alpha(0f).setDuration(DEFAULT_DURATION);
        animator.setListener(new ListenerAdapter(view, null, visibility));
        return animator;
    }

    /**
     * Grows the view from nothing to its full size, unless it is already showing.
     */
    public static ViewPropertyAnimator enlargeView(View view) {
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            view.setScaleX(0f);
            view.setScaleY(0f);
            view.setVisibility(View.VISIBLE);
        }
        ViewPropertyAnimator animator = view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(DEFAULT_DURATION);
        animator.setListener(new ListenerAdapter(view, null, -1));
        return animator;
    }

    public static ViewPropertyAnimator shrinkView(View view) {
        view.animate().cancel();
        ViewPropertyAnimator animator = view.animate().scaleX(0f).scaleY(0f).setDuration(DEFAULT_DURATION);
        animator.setListener(new ListenerAdapter(view, null, View.GONE));
        return animator;
    }

    /**
     * A circular reveal from the view's centre; the view is made visible first.
     */
    public static void reveal(View view, Duration duration, AnimationListener listener) {
        view.setVisibility(View.VISIBLE);
        int centerX = view.getWidth() / 2;
        int centerY = view.getHeight() / 2;
        float radius = (float) Math.hypot(centerX, centerY);
        Animator animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, 0f, radius);
        animator.setDuration(duration.inWholeMilliseconds());
        animator.addListener(new ListenerAdapter(view, listener, -1));
        animator.start();
    }

    /**
     * Forwards to the listener and sets the end visibility (-1 leaves it) once the animation ends
     * without being cancelled.
     */
    private static class ListenerAdapter extends AnimatorListenerAdapter {
        private final View view;
        private final AnimationListener listener;
        private final int endVisibility;
        private boolean cancelled;

        ListenerAdapter(View view, AnimationListener listener, int endVisibility) {
            this.view = view;
            this.listener = listener;
            this.endVisibility = endVisibility;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (listener != null) {
                listener.onAnimationStart(view);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
            if (listener != null) {
                listener.onAnimationCancel(view);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!cancelled && endVisibility != -1) {
                view.setVisibility(endVisibility);
            }
            if (listener != null) {
                listener.onAnimationEnd(view);
            }
        }
    }
}
