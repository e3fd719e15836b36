package net.ixdavel.pellatia.core.common.ui.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashSet;
import java.util.Set;

import net.ixdavel.pellatia.core.common.ui.widget.sheet.PellatiaBottomSheetDialogFragment;

/**
 * Fragment derived from PellatiaBottomSheetDialogFragment that notifies registered listeners
 * about its lifecycle events.
 */
public abstract class PellatiaFragment extends PellatiaBottomSheetDialogFragment
        implements FullscreenFragment {
    /**
     * HashSets collapse duplicate registrations, accept null, and notify in no fixed order. A null
     * entry would throw when notified.
     */
    private final Set<DetachListener> detachListener;
    private final Set<OnResumeListener> onResumeListener;
    private final Set<OnPauseListener> onPauseListener;
    private final Set<AttachListener> attachListeners;

    public PellatiaFragment() {
        super();

        detachListener = new HashSet<>();
        onResumeListener = new HashSet<>();
        onPauseListener = new HashSet<>();
        attachListeners = new HashSet<>();
    }

    /**
     * Adds a onResumed listener which has a callback that is called when this fragment is resumed.
     */
    public void addOnResumeListener(OnResumeListener listener) {
        // Resume and pause listeners stay registered for the life of this instance. Only attach
        // and detach listeners have a remove method.
        onResumeListener.add(listener);
    }

    /**
     * Adds a onPause listener which has a callback that is called when this fragment is paused.
     */
    public void addOnPauseListener(OnPauseListener listener) {
        onPauseListener.add(listener);
    }


    /**
     * Adds a attach listener which has a callback that is called when this fragment is attached.
     */
    @Override
    public void addAttachListener(AttachListener listener) {
        attachListeners.add(listener);
    }

    public void removeAttachListener(AttachListener listener) {
        attachListeners.remove(listener);
    }

    /**
     * Adds a detach listener which has a callback that is called when this fragment is detached.
     */
    @Override
    public void addDetachListener(DetachListener listener) {
        detachListener.add(listener);
    }

    public void removeDetachListener(DetachListener listener) {
        detachListener.remove(listener);
    }

    @Override
    public void onResume() {
        // super runs first, so listeners see the fragment already resumed.
        super.onResume();

        for (OnResumeListener listener : onResumeListener) {
            listener.onResume(this);
        }
    }

    @Override
    public void onPause() {
        // super runs first, so listeners see the fragment already paused.
        super.onPause();

        for (OnPauseListener listener : onPauseListener) {
            listener.onPause(this);
        }
    }

    @Override
    public void onDetach() {
        // Listeners run after super.onDetach, so the fragment is already detached when they are
        // called.
        super.onDetach();

        // Iterates over a copy, so a listener may add or remove listeners from inside this
        // callback.
        for (DetachListener listener : new HashSet<>(detachListener)) {
            listener.onDetach(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Listeners run after super.onAttach, so the fragment is already attached to its context.
        super.onAttach(context);

        for (AttachListener listener : attachListeners) {
            listener.onAttach(this);
        }
    }

    /**
     * Returns the tag (or name) of the fragment. Tags will be used as parameter in the backstack
     * methods of the fragment manager.
     */
    @Override
    public String getFragmentTag() {
        // The simple class name, so two instances of the same subclass share one tag.
        return getClass().getSimpleName();
    }

    @Override
    public void dismissWithAnimation() {
        // No animation of its own here. It behaves exactly like dismiss() unless a subclass
        // overrides it.
        dismiss();
    }

    @Override
    public void show() {
        // show and hide only toggle the root view's visibility. Before the view exists, or after
        // it is gone, getView() is null and nothing happens.
        View rootView = getView();
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        View rootView = getView();
        if (rootView != null) {
            // GONE, not INVISIBLE, so the hidden view also gives up its layout space.
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false by default. Subclasses override it to report the back press as handled.
     */
    public boolean onBackPressed() {
        return false;
    }

    public interface OnResumeListener {
        void onResume(Fragment fragment);
    }

    public interface OnPauseListener {
        void onPause(Fragment fragment);
    }

    /**
     * Determines if the fragment can be shown in the view with a small view port size.
     */
    @Override
    public boolean requiresImmersiveMode() {
        // Every subclass requires immersive mode unless it overrides this.
        return true;
    }
}
