/*
 * Shows a bottom sheet with five feedback choices and forwards each tap to a
 * FeedbackSelectionListener, passing along the sheet's dialog. The listener is set from outside
 * through setFeedbackSelectionListener and is held only in a field; taps made while it is null are
 * ignored. Layout inflation happens in onCreateView, which then makes this fragment the click
 * handler of each choice.
 */
package net.ixdavel.pellatia.feedback;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.ixdavel.pellatia.R;
import net.ixdavel.pellatia.core.common.ui.widget.sheet.PellatiaBottomSheetDialogFragment;

public class FeedbackSelectionDialog extends PellatiaBottomSheetDialogFragment implements View.OnClickListener {

    private View view;
    private FeedbackSelectionListener feedbackSelectionListener;

    public void setFeedbackSelectionListener(FeedbackSelectionListener feedbackSelectionListener) {
        this.feedbackSelectionListener = feedbackSelectionListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so any layout parameters on its root are
        // dropped. The view is stored because initViews looks up the choices on it and must run
        // after this line.
        view = inflater.inflate(R.layout.dialog_feedback_selection, null);

        initViews();
        return view;
    }

    private void initViews() {
        view.findViewById(R.id.feedback_selection_write_us).setOnClickListener(this);
        view.findViewById(R.id.feedback_selection_map_error).setOnClickListener(this);
        view.findViewById(R.id.feedback_selection_closure).setOnClickListener(this);
        view.findViewById(R.id.feedback_selection_my_tickets).setOnClickListener(this);
        view.findViewById(R.id.feedback_selection_help_center).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (feedbackSelectionListener != null) {
            int id = view.getId();
            // A view whose id matches none of the five falls through the chain and does nothing.
            if (id == R.id.feedback_selection_write_us) {
                feedbackSelectionListener.onWriteUsClicked(getDialog());
            } else if (id == R.id.feedback_selection_map_error) {
                feedbackSelectionListener.onReportMapErrorClicked(getDialog());
            } else if (id == R.id.feedback_selection_closure) {
                feedbackSelectionListener.onReportClosureClicked(getDialog());
            } else if (id == R.id.feedback_selection_my_tickets) {
                feedbackSelectionListener.onTicketSelectionClicked(getDialog());
            } else if (id == R.id.feedback_selection_help_center) {
                feedbackSelectionListener.onHelpCenterClicked(getDialog());
            }
        }
    }

    /**
     * Each callback matches one choice in the sheet and receives the dialog that was showing when
     * that choice was tapped.
     */
    public interface FeedbackSelectionListener {
        void onWriteUsClicked(DialogInterface dialogInterface);

        void onReportMapErrorClicked(DialogInterface dialogInterface);

        void onReportClosureClicked(DialogInterface dialogInterface);

        void onTicketSelectionClicked(DialogInterface dialogInterface);

        void onHelpCenterClicked(DialogInterface dialogInterface);
    }


}
