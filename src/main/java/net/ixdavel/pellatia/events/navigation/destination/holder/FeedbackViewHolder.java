/*
 * Shows the destination-reached feedback question with yes and no buttons. The factory inflates
 * the feedback layout and builds a holder with its own YesNoTrigger, registering the given
 * listener on it once, at construction. Bind then sets the question text and points both buttons
 * at that trigger. The adapter's click listener is not used for this row.
 */
package net.ixdavel.pellatia.events.navigation.destination.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.events.R;
import net.ixdavel.pellatia.events.feedback.view.YesNoTrigger;
import net.ixdavel.pellatia.events.navigation.destination.DestinationReachedViewModel;
import net.ixdavel.pellatia.events.navigation.destination.EventDestinationReachedAdapter;

public class FeedbackViewHolder extends EventDestinationReachedAdapter.ViewHolder {
    public static SimpleViewHolderProvider.ViewType type = SimpleViewHolderProvider.ViewType.FEEDBACK;
    private TextView feedbackMessage;
    private View positiveFeedback;
    private View negativeFeedback;

    private YesNoTrigger yesNoTrigger = new YesNoTrigger();

    private FeedbackViewHolder(View itemView, YesNoTrigger.YesNoListener yesNoListener) {
        super(itemView);

        // Registered before any bind, so taps reach only the listener supplied when the holder was
        // created. Setting a different listener on the provider later does not reach holders that
        // already exist.
        yesNoTrigger.addYesNoListener(yesNoListener);

        initViews(itemView);
    }

    @Override
    public void bind(DestinationReachedViewModel viewModel, EventDestinationReachedAdapter.OnClickListener onClickListener) {
        // A model of the wrong type is logged and ignored, and the row keeps whatever text and
        // click listeners it already had.
        try {
            FeedbackViewModel model = (FeedbackViewModel) viewModel;
            bindData(model);
        } catch (Exception e){
            GMLog.INSTANCE.e(e);
        }
    }

    private void bindData(FeedbackViewModel model) {
        // Each view is null-checked, so a layout missing one of the ids still binds the others.
        if (positiveFeedback != null) {
            positiveFeedback.setOnClickListener(view -> yesNoTrigger.triggerYes());
        }

        if (negativeFeedback != null) {
            negativeFeedback.setOnClickListener(view -> yesNoTrigger.triggerNo());
        }

        if (feedbackMessage != null){
            feedbackMessage.setText(model.getTitle());
        }
    }

    private void initViews(View view) {
        feedbackMessage = view.findViewById(R.id.destination_reached_feedback_text);
        positiveFeedback = view.findViewById(R.id.destination_reached_feedback_positive);
        negativeFeedback = view.findViewById(R.id.destination_reached_feedback_negative);
    }


    public static FeedbackViewHolder getInstance(@NonNull ViewGroup parent, YesNoTrigger.YesNoListener yesNoListener){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_event_destination_reached_feedback, parent, false);

        return new FeedbackViewHolder(view, yesNoListener);

    }

    public static class FeedbackViewModel implements DestinationReachedViewModel {
        private String title;

        /**
         * The question text is resolved once, from the given context, when the model is built;
         * bind only copies it.
         */
        public FeedbackViewModel(Context context){
            this.title = ResourceUtils.getString(context, R.string.event_reached_feedback_question);
        }

        public String getTitle() {
            return title;
        }
    }


}
