/*
 * Bottom sheet that asks whether to stop navigation, with a stop button and a cancel button. Both
 * buttons go through the shared onClick, which matches the view id and forwards to the registered
 * listener, passing this dialog as the DialogInterface. Nothing in this class dismisses the sheet
 * or stops navigation, so the listener handles both, and clicks made before a listener is set are
 * ignored.
 */
package net.ixdavel.pellatia.navigation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.ixdavel.pellatia.R;
import net.ixdavel.pellatia.core.common.ui.widget.sheet.PellatiaBottomSheetDialogFragment;

public class StopNavigationDialog extends PellatiaBottomSheetDialogFragment implements View.OnClickListener {

    private View parentView;
    private View cancelButton;
    private View stopNavigationButton;
    private StopNavigationDialogListener stopNavigationDialogListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // parentView must be set before initViews, which looks the buttons up inside it.
        parentView = inflater.inflate(R.layout.dialog_stop_navigation, null);
        initViews();

        return parentView;
    } // onCreateView

    private void initViews() {
        // stopNavigation
        stopNavigationButton = parentView.findViewById(R.id.stopNavigationButton);
        stopNavigationButton.setOnClickListener(this);

        // cancel
        cancelButton = parentView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A click on any other id falls through both branches and does nothing.
        int id = view.getId();

        if (id == R.id.stopNavigationButton) {
            onStopNavigationClicked();
        } else if (id == R.id.cancel) {
            onCancelClicked();
        }
    }

    private void onStopNavigationClicked() {
        // With no listener set, the click is dropped silently.
        if (stopNavigationDialogListener != null) {
            stopNavigationDialogListener.onStopNavigationClicked(this);
        }
    }

    private void onCancelClicked() {
        if (stopNavigationDialogListener != null) {
            stopNavigationDialogListener.onCancelClicked(this);
        }
    }

    // SETTERS


    public void setStopNavigationDialogListener(StopNavigationDialogListener stopNavigationDialogListener) {
        // Holds a single listener: a later call replaces the earlier one, and passing null makes
        // both buttons do nothing.
        this.stopNavigationDialogListener = stopNavigationDialogListener;
    }


    // INNER INTERFACE

    public interface StopNavigationDialogListener {

        /**
         * Receives this dialog, so the implementer can close it after acting on the choice.
         */
        void onStopNavigationClicked(DialogInterface dialog);

        /**
         * Called for the cancel button; closing the sheet is left to the implementer here too.
         */
        void onCancelClicked(DialogInterface dialog);

    } // StopNavigationDialogListener
} // StopNavigationDialog
