/*
 * Shows a bottom sheet dialog fragment whose sheet gets a peek height, either set explicitly or
 * derived from the device, and fans out sheet state changes to a set of callbacks. onStart finds
 * the sheet view in the dialog, attaches its BottomSheetBehavior and installs one dispatcher that
 * forwards to every entry of bottomSheetCallbacks. onResume, which runs after onStart, re-applies
 * the peek height and registers the internal callback; once the sheet is hidden, that callback
 * dismisses the dialog and notifies the cancel listeners. show first dismisses any fragment
 * already under the same tag, and dismiss picks between dialog dismissal and a back stack pop.
 */
package net.ixdavel.pellatia.core.common.ui.widget.sheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.HashSet;
import java.util.Set;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.core.utils.WindowUtils;

public class PellatiaBottomSheetDialogFragment extends WidthAdjustedBottomSheetDialogFragment
        implements DialogInterface {

    private BottomSheetBehavior<View> bottomSheetBehaviour;
    private final Set<BottomSheetBehavior.BottomSheetCallback> bottomSheetCallbacks = new HashSet<>();
    private final Set<OnCancelListener> onCancelListeners = new HashSet<>();
    /**
     * -1 means no explicit peek height has been set, so getPeekHeight derives one.
     */
    private int peekHeight = -1;

    @Override
    public void onResume() {
        super.onResume();

        setPeekHeight(getPeekHeight());
        // The set is a HashSet, so repeated resumes keep a single entry for this callback.
        bottomSheetCallbacks.add(bottomSheetCallback);
    }

    public int getPeekHeight() {
        Context context = getContext();

        if (context == null) {
            context = getActivity();
        }

        // A stored value wins over the device defaults; because onResume stores the derived value
        // through setPeekHeight, later calls return that value instead of recomputing it.
        if (peekHeight != -1) {
            return peekHeight;
        }

        if (context != null) {
            if (WindowUtils.isTablet(context)) {
                return WindowUtils.getScreenHeight(context);
            }

            if (WindowUtils.isLandscape(context)) {
                // e.g. a landscape phone with a 1080px-tall screen gets (int) (0.66 * 1080) = 712.
                return (int) (0.66f * WindowUtils.getScreenHeight(context));
            }
        }

        // Reached with no context or on a portrait phone; the -1 is passed to the behaviour
        // unchanged.
        return -1;
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;

        // Before onStart has attached the behaviour, the value is only stored; onStart applies it
        // later.
        if (bottomSheetBehaviour != null) {
            bottomSheetBehaviour.setPeekHeight(peekHeight);
        }
    }

    private final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                // The dialog is dismissed first, then each cancel listener receives this fragment
                // as the DialogInterface.
                getDialog().dismiss();

                for (OnCancelListener onCancelListener : onCancelListeners) {
                    onCancelListener.onCancel(PellatiaBottomSheetDialogFragment.this);
                }
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    private void dismissCurrentDialogFragment(FragmentManager fragmentManager, String tag) {
        // Any exception here, including a ClassCastException when the tagged fragment is not a
        // DialogFragment, is logged and swallowed, so show still goes on to add this fragment.
        try {
            Fragment dialogFragmentOld = fragmentManager.findFragmentByTag(tag);

            if (dialogFragmentOld != null) {
                ((DialogFragment) dialogFragmentOld).dismiss();
            }

        } catch (Exception exception) {
            GMLog.INSTANCE.e(exception);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        View bottomSheet = getBottomSheet();

        if (bottomSheet == null) {
            return;
        }

        // Looked up on every start, so a recreated dialog gets the behaviour of its own sheet
        // view.
        bottomSheetBehaviour = BottomSheetBehavior.from(bottomSheet);

        final int peekHeight = getPeekHeight();

        bottomSheetBehaviour.setPeekHeight(peekHeight);
        // One dispatcher forwards each event to every registered callback, so callbacks can join
        // the set without touching the behaviour.
        bottomSheetBehaviour.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                for (BottomSheetBehavior.BottomSheetCallback bottomSheetCallback : bottomSheetCallbacks) {
                    bottomSheetCallback.onStateChanged(bottomSheet, newState);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                for (BottomSheetBehavior.BottomSheetCallback bottomSheetCallback : bottomSheetCallbacks) {
                    bottomSheetCallback.onSlide(bottomSheet, slideOffset);
                }
            }
        });
    }

    private View getBottomSheet() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return null;
        }
        // design_bottom_sheet is the id of the Material bottom sheet container; the result is null
        // when the dialog has no such view.
        return dialog.findViewById(R.id.design_bottom_sheet);
    }

    @Override
    public void show(final FragmentManager fragmentManager, final String tag) {
        // A fragment already shown under the same tag is dismissed first, so a new show replaces
        // it.
        dismissCurrentDialogFragment(fragmentManager, tag);

        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.add(this, tag);
            // commitAllowingStateLoss lets show run even after state has been saved, at the risk
            // that the add is lost on restore; failures are only logged.
            fragmentTransaction.commitAllowingStateLoss();

        } catch (Exception exception) {
            GMLog.INSTANCE.e(exception.toString());
        }
    }

    @Override
    public void cancel() {
        // Cancelling through DialogInterface only dismisses; this path does not run the cancel
        // listeners.
        dismiss();
    }

    @Override
    public void dismiss() {
        try {
            // A fragment shown as a dialog is dismissed as one, even before its dialog exists. One
            // added to a container has no dialog and is popped from the back stack instead.
            if (getDialog() != null || getShowsDialog()) {
                super.dismissAllowingStateLoss();

            } else {
                getParentFragmentManager().popBackStackImmediate();
            }

        } catch (Exception exception) {
            GMLog.INSTANCE.e(exception.toString());
        }
    }
}
