/*
 * Free-text row of the feedback form. It shows the bound entry's title and sends the whole current
 * input text to the shared FeedbackResultChangedListener under the entry's id after every edit.
 * newInstance inflates the layout, adds it to the given group straight away and wraps it. Holder
 * and model are linked by bind, which stores the view model the watcher later reads. An edit made
 * before bind would therefore have no model to take an id from.
 */
package net.ixdavel.pellatia.events.feedback.viewHolder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import net.ixdavel.pellatia.events.R;
import net.ixdavel.pellatia.events.feedback.FormAdapter;
import net.ixdavel.pellatia.events.navigation.destination.DestinationReachedInfo;

public class FreeTextFormViewHolder extends FormAdapter.ViewHolder {

    private TextView title;
    private TextInputEditText textInput;
    private FormAdapter.FeedbackResultChangedListener feedbackResultChangedListener;

    private FormAdapter.ViewHolder.FormViewModel formViewModel;

    public static FreeTextFormViewHolder newInstance(ViewGroup viewGroup, FormAdapter.FeedbackResultChangedListener feedbackResultChangedListener) {
        // Inflating with a null root drops the layout params of the XML root. The view is then
        // attached to the group right away.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_feedback_freetext_layout, null);
        viewGroup.addView(view);
        return new FreeTextFormViewHolder(view, feedbackResultChangedListener);
    }

    public FreeTextFormViewHolder(View view, FormAdapter.FeedbackResultChangedListener feedbackResultChangedListener) {
        super(view);

        this.feedbackResultChangedListener = feedbackResultChangedListener;
        initViews(view);
    }

    @Override
    public void bind(FormViewModel formViewModel) {
        this.formViewModel = formViewModel;
        title.setText(formViewModel.getTitle());
    }

    private void initViews(View rootView) {


        textInput = rootView.findViewById(R.id.feedback_freetext_input);
        // Only afterTextChanged does work. The other two callbacks are required by TextWatcher and
        // left empty.
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (feedbackResultChangedListener != null) {
                    // The full text is sent, not the change, so the listener's latest value for
                    // this id is always the whole answer. Typing "ok" sends "o" and then "ok".
                    feedbackResultChangedListener.onFeedbackResultChanged(formViewModel.getId(), textInput.getText().toString());
                }
            }
        });
        // bind calls setText on title with no null check, so the layout must contain this id.
        title = rootView.findViewById(R.id.feedback_freetext_title);
    }


    public static class FreeTextViewModel extends FormAdapter.ViewHolder.FormViewModel {

        public FreeTextViewModel(DestinationReachedInfo.FormEntry formEntry) {
            super(formEntry);
        }
    }
}
