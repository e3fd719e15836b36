package net.ixdavel.pellatia.core.common.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * Lets callers show, hide and dismiss a fullscreen fragment and follow its attach and detach, all
 * without a Fragment reference.
 */
public interface FullscreenFragment {

    /**
     * Adds a detach listener which has a callback that is called when this fragment is detached.
     *
     */
    void addDetachListener(DetachListener listener);

    /**
     * Adds a attach listener which has a callback that is called when this fragment is attached.
     *
     */
    void addAttachListener(AttachListener listener);

    /**
     * Returns the tag (or name) of the fragment. Tags will be used as parameter in the backstack
     * methods of the fragment manager.
     *
     */
    String getFragmentTag();

    /**
     * Determines if the fragment can be shown in the view with a small view port size.
     */
    boolean requiresImmersiveMode();

    void show();

    void hide();

    void dismiss();

    void dismissWithAnimation();

    /**
     * Listeners receive the Fragment itself, so a single listener can serve several fragments.
     */
    interface AttachListener {
        void onAttach(Fragment fragment);
    }

    interface DetachListener {
        void onDetach(Fragment fragment);
    }
}
