/*
 * Shows one yes/no form entry as a tappable row with a checkbox and title, and reports each toggle
 * to the adapter's result listener. newInstance inflates the boolean layout, adds it to the parent
 * and wraps it. The constructor looks up the views and installs the click handler. bind must run
 * before any tap, because the handler reads the bound model's id.
 */
package net.ixdavel.pellatia.feature.events.feedback.viewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import net.ixdavel.pellatia.feature.events.R;
import net.ixdavel.pellatia.feature.events.feedback.FormAdapter;
import net.ixdavel.pellatia.feature.events.navigation.destination.DestinationReachedInfo;

public class BooleanFormViewHolder extends FormAdapter.ViewHolder {

    private FormViewModel formViewModel;
    private CheckBox checkBox;
    private TextView description;
    private View formEntry;
    private final FormAdapter.FeedbackResultChangedListener feedbackResultChangedListener;

    public static BooleanFormViewHolder newInstance(ViewGroup parent, FormAdapter.FeedbackResultChangedListener feedbackResultChangedListener) {
        // With a null root the inflater ignores the layout's own root layout params, so the view
        // gets the parent's defaults when addView attaches it.
        View viewRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_feedback_boolean_layout, null);
        parent.addView(viewRoot);
        return new BooleanFormViewHolder(viewRoot, feedbackResultChangedListener);
    }

    public BooleanFormViewHolder(View itemView, FormAdapter.FeedbackResultChangedListener feedbackResultChangedListener) {
        super(itemView);
        this.feedbackResultChangedListener = feedbackResultChangedListener;
        initViews(itemView);
    }

    @Override
    public void bind(FormViewModel viewModel) {
        formViewModel = viewModel;
        if (description != null) {
            description.setText(viewModel.getTitle());
        }
    }

    private void initViews(View itemView) {
        this.formEntry = itemView.findViewById(R.id.form_entry);
        this.formEntry.setOnClickListener(view -> {
            // performClick toggles the box first, so isChecked already holds the new state:
            // tapping an unchecked row reports true.
            checkBox.performClick();
            if (feedbackResultChangedListener != null) {
                this.feedbackResultChangedListener.onFeedbackResultChanged(formViewModel.getId(), checkBox.isChecked());
            }
        });
        // These lookups come after the handler is set, which is fine because the handler reads
        // them only when a tap happens.
        description = itemView.findViewById(R.id.feedback_switch_text);
        checkBox = itemView.findViewById(R.id.feedback_switch);
    }

    public static class BooleanViewModel extends FormViewModel {

        public BooleanViewModel(DestinationReachedInfo.FormEntry formEntry) {
            super(formEntry);
        }
    }
}
