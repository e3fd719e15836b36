/*
 * Shows the destination-reached dialog, which lists entrances, an external link and a yes/no
 * feedback prompt for an event. Collaborators are field-injected. setDestinationReachedInfo and
 * setEvent must be called before the view is created, because onCreateView feeds the info into the
 * adapter and the yes/no handlers send feedback for the event. A yes closes the dialog with a
 * thank-you toast; a no sends negative feedback and opens the full feedback form in the host
 * activity. The screen stays on while the dialog is resumed, and both ways of closing it turn that
 * off.
 */
package net.ixdavel.pellatia.events.navigation.destination;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Collections;

import javax.inject.Inject;

import net.ixdavel.multiplatform.core.analytics.GMAnalytics;
import net.ixdavel.pellatia.core.common.app.CurrentActivityProvider;
import net.ixdavel.pellatia.android.base.app.PellatiaToast;
import net.ixdavel.pellatia.core.common.ui.activity.FullscreenFragmentActivity;
import net.ixdavel.pellatia.core.common.webview.WebViewActivity;
import net.ixdavel.pellatia.events.R;
import net.ixdavel.pellatia.events.feedback.EventFeedbackClient;
import net.ixdavel.pellatia.events.feedback.EventFeedbackFragment;
import net.ixdavel.pellatia.events.feedback.view.YesNoTrigger;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.events.navigation.destination.holder.SimpleViewHolderProvider;

@AndroidEntryPoint
public class EventDestinationReachedDialog extends Hilt_EventDestinationReachedDialog implements
        YesNoTrigger.YesNoListener, EventDestinationReachedAdapter.OnClickListener {

    @Inject
    public EventFeedbackFragment eventFeedbackFragment;
    @Inject
    public EventFeedbackClient eventFeedbackClient;
    /**
     * Supplies the list items. This dialog registers itself on the adapter as both the click
     * listener and the yes/no listener.
     */
    @Inject
    public EventDestinationReachedAdapter destinationReachedDialogAdapter;
    @Inject
    public CurrentActivityProvider currentActivityProvider;

    private View parentView;
    private RecyclerView recycler;
    private DestinationReachedInfo destinationReachedInfo;
    private Event event;

    public void setDestinationReachedInfo(DestinationReachedInfo info) {
        destinationReachedInfo = info;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.dialog_event_destination_reached, null);
        initViews();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered again on every resume, so the listener is in place whenever the dialog is
        // showing.
        destinationReachedDialogAdapter.setYesNoListener(this);
        // Turned off again in dismiss() and onCancel().
        currentActivityProvider.getCurrentActivity().enableScreenAlwaysOn();
    }

    @Override
    public void onYes() {
        // Dismissing first also runs this class's dismiss override, which turns off the always-on
        // screen before the feedback is sent.
        dismiss();
        PellatiaToast.show(R.string.event_feedback_thank_you);
        eventFeedbackClient.sendFeedback(event, true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        currentActivityProvider.getCurrentActivity().disableScreenAlwaysOn();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        currentActivityProvider.getCurrentActivity().disableScreenAlwaysOn();
    }

    @Override
    public void onNo() {
        dismiss();
        eventFeedbackClient.sendFeedback(event, false);
        // The fragment gets its form content and event before it is attached.
        eventFeedbackFragment.setFeedbackFormContent(destinationReachedInfo.getFeedbackFormContent());
        eventFeedbackFragment.setEvent(event);

        // When it is not null, the host activity must be a FullscreenFragmentActivity for this
        // cast to succeed. The form is attached under the tag EventFeedbackFragment.
        FullscreenFragmentActivity activity = (FullscreenFragmentActivity) getActivity();
        if (activity != null) {
            activity.attachFullscreenFragment(eventFeedbackFragment, "EventFeedbackFragment");
        }
    }

    private void initViews() {
        recycler = parentView.findViewById(R.id.dialog_event_destination_reached_list);
        initRecyclerView(recycler);
        parentView.findViewById(R.id.closeButton).setOnClickListener(v -> dismiss());
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        destinationReachedDialogAdapter.setData(destinationReachedInfo);
        destinationReachedDialogAdapter.setOnClickListener(this);
        recyclerView.setAdapter(destinationReachedDialogAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onClickListener(SimpleViewHolderProvider.ViewType type, Object value) {
        // Only EXTERNAL_LINK clicks do anything; every other type falls into the empty default
        // branch.
        switch (type) {
            case EXTERNAL_LINK:
                handleExternalLink(value.toString());
            default:
        }

    }

    /**
     * First tries any app that handles ACTION_VIEW for the URI. If starting it throws, for example
     * when no activity can handle it, the error is reported and the same string opens in the app's
     * web view. Without a context nothing happens.
     */
    private void handleExternalLink(String value) {
        Context context = getContext();
        if (context != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(value));
                context.startActivity(intent);
            } catch (Exception exception) {
                GMAnalytics.INSTANCE.postError(exception, Collections.emptyMap());
                WebViewActivity.Companion.show(getContext(), null, value);
            }
        }
    }
}
