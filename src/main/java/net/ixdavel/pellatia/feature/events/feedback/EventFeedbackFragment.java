/*
 * Dialog that shows a feedback form for an event and reports the collected answers. Callers set
 * the form content and the event before the fragment resumes. onResume then fills the title, the
 * description and the rows through the shared FormAdapter, which reports each answer back through
 * onFeedbackResultChanged into an id-keyed map. The send button passes that map to the
 * EventFeedbackClient, shows a thank-you toast and dismisses; the toolbar's navigation icon
 * dismisses without sending. onDestroyView detaches the fragment from the adapter.
 */
package net.ixdavel.pellatia.feature.events.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import net.ixdavel.pellatia.core.common.app.PellatiaToast;
import net.ixdavel.pellatia.core.utils.ViewUtils;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.feature.events.R;
import net.ixdavel.pellatia.feature.events.navigation.destination.DestinationReachedInfo;

@AndroidEntryPoint
public class EventFeedbackFragment extends Hilt_EventFeedbackFragment implements FormAdapter.FeedbackResultChangedListener {
    public static final String FRAGMENT_TAG = "EventFeedbackFragment";

    @Inject
    public EventFeedbackClient eventFeedbackClient;
    @Inject
    public FormAdapter formAdapter;

    private DestinationReachedInfo.FeedbackFormContent feedbackFormContent;
    @Nullable
    private Event event;
    private ViewGroup view;
    private Toolbar toolbar;
    private TextView description;
    /**
     * Answers by form entry id; a later answer for the same id replaces the earlier one, and the
     * map is emptied whenever the view is created or the fragment resumes.
     */
    private final Map<String, Object> feedbackResults = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = (ViewGroup) inflater.inflate(R.layout.fragment_feedback_layout, container, false);
        initViews();
        initToolbar();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.feedbackResults.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener must be set before applyData, because the adapter hands the current
        // listener to the view holder provider when the rows are built.
        formAdapter.setFeedbackResultChangedListener(this);
        // applyData rebuilds every row blank, so earlier answers are dropped to match what is shown.
        this.feedbackResults.clear();
        applyData();
    }

    @Override
    public void onDestroyView() {
        // The adapter is a single shared instance that outlives this view, so clearing the
        // listener and parent stops it calling back into, or building rows for, a destroyed view;
        // with no parent, later rebuilds do nothing.
        formAdapter.setFeedbackResultChangedListener(null);
        formAdapter.setParent(null);
        super.onDestroyView();
    }

    public void setFeedbackFormContent(final DestinationReachedInfo.FeedbackFormContent feedbackFormContent) {
        this.feedbackFormContent = feedbackFormContent;
    }

    public void setEvent(@Nullable Event event) {
        this.event = event;
    }

    /**
     * Requires setFeedbackFormContent to have been called first, because the form content is
     * dereferenced here without a null check.
     */
    private void applyData() {
        setToolbarTitle();
        setDescription();
        formAdapter.setFormEntries(feedbackFormContent.getFormEntries());
    }

    private void initToolbar() {
        toolbar = view.findViewById(R.id.event_feedback_toolbar);
        toolbar.setElevation(0);
        toolbar.setNavigationOnClickListener((view1) -> dismiss());
        setToolbarTitle();
        ViewUtils.applyWindowInsetPaddingTop(toolbar);
    }

    private void initViews() {
        description = view.findViewById(R.id.feedback_description);
        setDescription();
        // Setting the parent rebuilds rows at once from whatever entries the adapter already
        // holds; onResume rebuilds them again from this form's entries.
        formAdapter.setParent(view.findViewById(R.id.feedback_scroll_content));

        view.findViewById(R.id.send).setOnClickListener((view1) -> {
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
    public void onFeedbackResultChanged(String id, Object value) {
        feedbackResults.put(id, value);
    }
}
