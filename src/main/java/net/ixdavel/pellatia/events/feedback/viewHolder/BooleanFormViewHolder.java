/*
 * Checkbox row of the feedback form. It shows the bound entry's title and reports the checked
 * state to the shared FeedbackResultChangedListener under the entry's id each time the row is
 * tapped. newInstance inflates the layout, attaches it to the given group at once and wraps it.
 * The holder keeps the view model from its last bind call, and the click handler reads that
 * model's id, so bind must run before the first tap.
 */
package net.ixdavel.pellatia.events.feedback.viewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import net.ixdavel.pellatia.events.R;
import net.ixdavel.pellatia.events.feedback.FormAdapter;
import net.ixdavel.pellatia.events.navigation.destination.DestinationReachedInfo;

public class BooleanFormViewHolder extends FormAdapter.ViewHolder {

    private TextView description;
    private CheckBox checkBox;
    private View formEntry;
    private FormAdapter.FeedbackResultChangedListener feedbackResultChangedListener;

    private FormAdapter.ViewHolder.FormViewModel formViewModel;

    public static BooleanFormViewHolder newInstance(ViewGroup viewGroup, FormAdapter.FeedbackResultChangedListener feedbackResultChangedListener) {
        // The layout is inflated with no parent, so the XML root's layout params aren't applied.
        // The view is then added to the group straight away.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_feedback_boolean_layout, null);
        viewGroup.addView(view);
        return new BooleanFormViewHolder(view, feedbackResultChangedListener);
    }

    public BooleanFormViewHolder(View view, FormAdapter.FeedbackResultChangedListener feedbackResultChangedListener) {
        super(view);

        this.feedbackResultChangedListener = feedbackResultChangedListener;
        initViews(view);
    }

    @Override
    public void bind(FormViewModel formViewModel) {
        this.formViewModel = formViewModel;
        if (description != null) {
            description.setText(formViewModel.getTitle());
        }
    }

    private void initViews(View rootView) {

        formEntry = rootView.findViewById(R.id.form_entry);
        // A tap anywhere on the row toggles the box with performClick first. isChecked is read
        // after that, so the listener gets the new state: an unchecked box reports true.
        formEntry.setOnClickListener(view -> {
            checkBox.performClick();

            if (feedbackResultChangedListener != null) {
                feedbackResultChangedListener.onFeedbackResultChanged(formViewModel.getId(), checkBox.isChecked());
            }
        });

        // These lookups run after the click listener is set. That is enough, because the listener
        // only reads checkBox when a tap happens.
        description = rootView.findViewById(R.id.feedback_switch_text);
        checkBox = rootView.findViewById(R.id.feedback_switch);
    }


    public static class BooleanViewModel extends FormViewModel {

        public BooleanViewModel(DestinationReachedInfo.FormEntry formEntry) {
            super(formEntry);
        }
    }
}
