/*
 * A bottom-sheet dialog fragment base that passes its resume, pause, attach and detach callbacks
 * on to registered listeners, and shows or hides itself by switching its root view's visibility.
 * Each kind of listener has its own HashSet, so duplicates are dropped and the call order is not
 * fixed. Every loop runs after the matching super call.
 */
package net.ixdavel.pellatia.android.base.ui.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashSet;
import java.util.Set;

import net.ixdavel.pellatia.core.common.ui.widget.sheet.PellatiaBottomSheetDialogFragment;

/**
 * Base fragment class with listeners for onResumes, onPauses, onAttaches and onDetaches in pellatia.
 */
public abstract class PellatiaFragment extends PellatiaBottomSheetDialogFragment implements FullscreenFragment{
    /**
     * These sets are filled through the add methods and only read in the lifecycle overrides. None
     * is cleared on detach, so registrations carry over to the next attach.
     */
    private final Set<FullscreenFragment.DetachListener> detachListener = new HashSet<>();
    private final Set<AttachListener> attachListeners = new HashSet<>();
    private final Set<OnResumeListener> onResumeListener = new HashSet<>();
    private final Set<OnPauseListener> onPauseListener = new HashSet<>();

    public void addOnResumeListener(OnResumeListener onResumeListener) {
        this.onResumeListener.add(onResumeListener);
    }

    public void addOnPauseListener(OnPauseListener onPauseListener) {
        this.onPauseListener.add(onPauseListener);
    }

    @Override
    public void addAttachListener(AttachListener listener) {
        attachListeners.add(listener);
    }

    public void removeAttachListener(AttachListener listener) {
        attachListeners.remove(listener);
    }

    @Override
    public void addDetachListener(DetachListener listener) {
        detachListener.add(listener);
    }

    public void removeDetachListener(DetachListener listener) {
        detachListener.remove(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This loop runs over the live set, so a listener must not add or remove resume listeners
        // from its callback. The same rule holds for the pause and attach loops.
        for (OnResumeListener listener : onResumeListener) {
            listener.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (OnPauseListener listener : onPauseListener) {
            listener.onPause(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Runs over a copy, so a detach listener may remove itself or others during its callback
        // without breaking the loop.
        for (FullscreenFragment.DetachListener listener : new HashSet<>(detachListener)) {
            listener.onDetach(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        for (FullscreenFragment.AttachListener listener : attachListeners) {
            listener.onAttach(this);
        }
    }

    @Override
    public boolean requiresImmersiveMode() {
        return true;
    }

    @Override
    public String getFragmentTag() {
        // Returns the simple class name, so two instances of one subclass share the same tag.
        return this.getClass().getSimpleName();
    }

    @Override
    public void dismissWithAnimation() {
        dismiss();
    }

    @Override
    public void show() {
        // Before the view is created, or after it is destroyed, getView returns null and this does
        // nothing. hide behaves the same way.
        View view = getView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        View view = getView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public interface OnResumeListener {
        void onResume(Fragment fragment);
    }


    public interface OnPauseListener {
        void onPause(Fragment fragment);
    }

    public boolean onBackPressed() {
        return false;
    }
}
