/*
 * Shows a feedback form for one event: the caller sets the form content and the event, the
 * injected form adapter builds one row per form entry inside the scroll container, and rows report
 * answers through onFeedbackResultChanged into a map keyed by entry id. Tapping send passes the
 * event and that map to the injected feedback client, shows a thank-you toast and dismisses.
 * setFeedbackFormContent must be called before onResume, since applyData reads the form entries
 * without a null check.
 */
package net.ixdavel.pellatia.events.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import net.ixdavel.pellatia.android.base.app.PellatiaToast;
import net.ixdavel.pellatia.core.utils.ViewUtils;
import net.ixdavel.pellatia.events.R;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.events.navigation.destination.DestinationReachedInfo;

public class EventFeedbackFragment extends Hilt_EventFeedbackFragment implements FormAdapter.FeedbackResultChangedListener  {

    public static final String FRAGMENT_TAG = "EventFeedbackFragment";

    @Inject public EventFeedbackClient eventFeedbackClient;
    @Inject public FormAdapter formAdapter;

    private Toolbar toolbar;
    private TextView description;
    private ViewGroup view;
    private DestinationReachedInfo.FeedbackFormContent feedbackFormContent;
    private Event event;
    /**
     * Answers keyed by form entry id; a later answer for the same id replaces the earlier one.
     */
    private Map<String, Object> feedbackResults = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = (ViewGroup) inflater.inflate(R.layout.fragment_feedback_layout, container, false);
        initViews();
        initToolbar();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        feedbackResults.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is set before applyData because holders receive the listener when they are
        // created; rows built earlier by setParent in initViews got whatever listener was set
        // then, and applyData rebuilds them with this one.
        formAdapter.setFeedbackResultChangedListener(this);
        // applyData rebuilds every row blank, so earlier answers are dropped to match what is shown.
        feedbackResults.clear();
        applyData();
    }

    @Override
    public void onDestroyView() {
        // Clearing the listener and the parent leaves the injected adapter holding no reference to
        // this fragment or its views; setParent(null) builds nothing and leaves the old rows
        // alone.
        formAdapter.setFeedbackResultChangedListener(null);
        formAdapter.setParent(null);
        super.onDestroyView();
    }

    public void setFeedbackFormContent(DestinationReachedInfo.FeedbackFormContent feedbackFormContent) {
        this.feedbackFormContent = feedbackFormContent;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    private void applyData() {
        setToolbarTitle();
        setDescription();
        formAdapter.setFormEntries(feedbackFormContent.getFormEntries());
    }

    private void initToolbar() {
        toolbar = view.findViewById(R.id.event_feedback_toolbar);
        toolbar.setElevation(0);
        toolbar.setNavigationOnClickListener(v -> dismiss());
        setToolbarTitle();
        ViewUtils.applyWindowInsetPaddingTop(toolbar);
    }

    private void initViews() {
        description = view.findViewById(R.id.feedback_description);
        setDescription();
        formAdapter.setParent(view.findViewById(R.id.feedback_scroll_content));
        // Feedback goes out with whatever answers the rows have reported so far, which is an empty
        // map if nothing was touched.
        view.findViewById(R.id.send).setOnClickListener(v -> {
            sendFeedback();
            PellatiaToast.show(R.string.event_feedback_thank_you);
            dismiss();
        });
    }

    private void setToolbarTitle() {
        if (feedbackFormContent != null && toolbar != null) {
            toolbar.setTitle(feedbackFormContent.getTitle());
        }
    }

    private void setDescription() {
        if (feedbackFormContent != null && description != null) {
            description.setText(feedbackFormContent.getDescription());
        }
    }

    private void sendFeedback() {
        eventFeedbackClient.sendFeedback(event, feedbackResults);
    }

    @Override
    public void onFeedbackResultChanged(String id, Object result) {
        feedbackResults.put(id, result);
    }
}
