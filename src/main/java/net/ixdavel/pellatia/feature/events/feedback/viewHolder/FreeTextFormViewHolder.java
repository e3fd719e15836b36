/*
 * Shows one free-text form entry as a titled text field and reports the full current text to the
 * adapter's result listener after every edit. newInstance inflates the layout, attaches it to the
 * parent and wraps it. The constructor hooks up the text watcher, and bind stores the model and
 * sets the title. bind must come before any edit, since the watcher reads the bound model's id.
 */
package net.ixdavel.pellatia.feature.events.feedback.viewHolder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;

import net.ixdavel.pellatia.feature.events.R;
import net.ixdavel.pellatia.feature.events.feedback.FormAdapter;
import net.ixdavel.pellatia.feature.events.navigation.destination.DestinationReachedInfo;

public class FreeTextFormViewHolder extends FormAdapter.ViewHolder {

    private FormViewModel formViewModel;
    private TextInputEditText textInput;
    private TextView title;
    private final FormAdapter.FeedbackResultChangedListener feedbackResultChangedListener;

    public static FreeTextFormViewHolder newInstance(ViewGroup parent, FormAdapter.FeedbackResultChangedListener feedbackResultChangedListener) {
        // As in the boolean holder, the null root drops the layout's root params and addView
        // attaches the view with the parent's defaults.
        View viewRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_feedback_freetext_layout, null);
        parent.addView(viewRoot);
        return new FreeTextFormViewHolder(viewRoot, feedbackResultChangedListener);
    }

    public FreeTextFormViewHolder(View itemView, FormAdapter.FeedbackResultChangedListener feedbackResultChangedListener) {
        super(itemView);
        this.feedbackResultChangedListener = feedbackResultChangedListener;
        initViews(itemView);
    }

    @Override
    public void bind(FormViewModel viewModel) {
        formViewModel = viewModel;
        // The title view is not null-checked here, so the layout must contain it.
        title.setText(viewModel.getTitle());
    }

    private void initViews(@NonNull View itemView) {
        this.textInput = itemView.findViewById(R.id.feedback_freetext_input);
        this.textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (feedbackResultChangedListener != null) {
                    // Sends the whole text rather than the change, so typing "ok" reports "o" and
                    // then "ok", with the latest call holding the full answer.
                    FreeTextFormViewHolder.this.feedbackResultChangedListener.onFeedbackResultChanged(formViewModel.getId(), textInput.getText().toString());
                }
            }
        });
        title = itemView.findViewById(R.id.feedback_freetext_title);
    }




    /**
     * Adds no state or behaviour of its own to FormViewModel.
     */
    public static class FreeTextViewModel extends FormViewModel {
        public FreeTextViewModel(DestinationReachedInfo.FormEntry formEntry) {
            super(formEntry);
        }


    }
}
