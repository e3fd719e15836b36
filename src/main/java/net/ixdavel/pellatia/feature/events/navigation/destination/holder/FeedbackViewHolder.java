/*
 * Shows the yes/no feedback question in the destination-reached list. getInstance inflates the
 * feedback layout and builds a holder whose own YesNoTrigger receives the listener supplied by the
 * caller. bind wires the positive and negative views to triggerYes and triggerNo and sets the
 * question text. FeedbackViewModel resolves that question from a string resource once, when it is
 * created.
 */
package net.ixdavel.pellatia.feature.events.navigation.destination.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.feature.events.R;
import net.ixdavel.pellatia.feature.events.feedback.view.YesNoTrigger;
import net.ixdavel.pellatia.feature.events.navigation.destination.DestinationReachedViewModel;
import net.ixdavel.pellatia.feature.events.navigation.destination.EventDestinationReachedAdapter;

public class FeedbackViewHolder extends EventDestinationReachedAdapter.ViewHolder {

    public static SimpleViewHolderProvider.ViewType type = SimpleViewHolderProvider.ViewType.FEEDBACK;

    private TextView feedbackMessage;
    private View positiveFeedback;
    private View negativeFeedback;
    /**
     * Each holder has its own trigger, so a listener added to one holder is not shared with any
     * other.
     */
    private final YesNoTrigger yesNoTrigger = new YesNoTrigger();

    private FeedbackViewHolder(View itemView, YesNoTrigger.YesNoListener yesNoListener) {
        super(itemView);
        this.yesNoTrigger.addYesNoListener(yesNoListener);
        initViews(itemView);
    }

    /**
     * The adapter's OnClickListener is ignored, and answers travel only through the YesNoTrigger.
     * Any exception, including a ClassCastException from a wrong model type, is logged through
     * GMLog and swallowed, which can leave the row partly unbound.
     */
    @Override
    public void bind(DestinationReachedViewModel viewModel, EventDestinationReachedAdapter.OnClickListener listener) {
        try {
            bindData((FeedbackViewModel) viewModel);
        } catch (Exception exception) {
            GMLog.INSTANCE.e(exception);
        }
    }

    private void bindData(FeedbackViewModel viewModel) {
        // Each view is null-checked because findViewById returns null when the inflated layout
        // lacks that id, and a missing view is simply skipped.
        if (positiveFeedback != null) {
            positiveFeedback.setOnClickListener(view -> yesNoTrigger.triggerYes());
        }

        if (negativeFeedback != null) {
            negativeFeedback.setOnClickListener(view -> yesNoTrigger.triggerNo());
        }

        if (feedbackMessage != null) {
            feedbackMessage.setText(viewModel.title);
        }
    }

    private void initViews(View itemView) {
        feedbackMessage = itemView.findViewById(R.id.destination_reached_feedback_text);
        positiveFeedback = itemView.findViewById(R.id.destination_reached_feedback_positive);
        negativeFeedback = itemView.findViewById(R.id.destination_reached_feedback_negative);
    }

    public static FeedbackViewHolder getInstance(ViewGroup parent, YesNoTrigger.YesNoListener yesNoListener) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.dialog_event_destination_reached_feedback, parent, false);

        return new FeedbackViewHolder(view, yesNoListener);
    }

    public static class FeedbackViewModel implements DestinationReachedViewModel {
        private final String title;

        public FeedbackViewModel(Context context) {
            this.title = ResourceUtils.getString(context, R.string.event_reached_feedback_question);
        }

        public String getTitle() {
            return title;
        }
    }
}
