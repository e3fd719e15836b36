/*
 * Dialog fragment with Hilt-injected fields, shown when an event destination is reached. The
 * caller sets the info and the event before showing it. onCreateView inflates the layout and fills
 * the list through the injected adapter, registering this dialog as the click listener. onResume
 * registers the dialog as the yes/no listener and keeps the screen on; dismiss and onCancel turn
 * that off again. "Yes" sends positive feedback with a thank-you toast. "No" sends negative
 * feedback and opens the feedback form full screen on the host activity, and external-link clicks
 * open a browser.
 */
package net.ixdavel.pellatia.feature.events.navigation.destination;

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
import java.util.Objects;

import javax.inject.Inject;

import net.ixdavel.multiplatform.core.analytics.GMAnalytics;
import net.ixdavel.pellatia.core.common.app.CurrentActivityProvider;
import net.ixdavel.pellatia.core.common.app.PellatiaToast;
import net.ixdavel.pellatia.core.common.ui.activity.FullscreenFragmentActivity;
import net.ixdavel.pellatia.core.common.webview.WebViewActivity;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.feature.events.R;
import net.ixdavel.pellatia.feature.events.feedback.EventFeedbackClient;
import net.ixdavel.pellatia.feature.events.feedback.EventFeedbackFragment;
import net.ixdavel.pellatia.feature.events.feedback.view.YesNoTrigger;
import net.ixdavel.pellatia.feature.events.navigation.destination.holder.SimpleViewHolderProvider;

@AndroidEntryPoint
public class EventDestinationReachedDialog
        extends Hilt_EventDestinationReachedDialog
        implements YesNoTrigger.YesNoListener,
        EventDestinationReachedAdapter.OnClickListener {

    /**
     * The injected fields are public so the members injector can assign them directly.
     */
    @Inject
    public EventFeedbackFragment eventFeedbackFragment;

    @Inject
    public EventFeedbackClient eventFeedbackClient;

    @Inject
    public EventDestinationReachedAdapter destinationReachedDialogAdapter;

    @Inject
    public CurrentActivityProvider currentActivityProvider;

    private View parentView;
    private RecyclerView recycler;

    /**
     * Must be set before onCreateView, which hands it to the adapter, and before onNo, which reads
     * its form content.
     */
    private DestinationReachedInfo destinationReachedInfo;

    /**
     * Sent with both positive and negative feedback and passed to the feedback form.
     */
    private Event event;

    public void setDestinationReachedInfo(DestinationReachedInfo destinationReachedInfo) {
        this.destinationReachedInfo = destinationReachedInfo;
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
        // The adapter is a singleton in the module, so each resume points it back at this dialog.
        destinationReachedDialogAdapter.setYesNoListener(this);
        // The screen stays on while the dialog is shown. The dismiss and cancel overrides turn it
        // off on every close path.
        currentActivityProvider.getCurrentActivity().enableScreenAlwaysOn();
    }

    @Override
    public void onYes() {
        // Dismissing first runs the overridden dismiss, which releases screen-on before feedback
        // is sent.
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
        // Back-press and outside-touch cancels go through here instead of dismiss, so screen-on is
        // released here as well.
        currentActivityProvider.getCurrentActivity().disableScreenAlwaysOn();
    }

    @Override
    public void onNo() {
        /**
         * Triggers a FULL_SCREEN fragment displays a simple form to provide feedback.
         * */
        dismiss();
        // Negative feedback is sent before the form opens, even if no host activity is found
        // below.
        eventFeedbackClient.sendFeedback(event, false);

        eventFeedbackFragment.setFeedbackFormContent(destinationReachedInfo.getFeedbackFormContent());
        eventFeedbackFragment.setEvent(event);

        // The cast needs the host to be a FullscreenFragmentActivity; a detached dialog gets null,
        // and then the form is skipped.
        FullscreenFragmentActivity fragmentActivity = (FullscreenFragmentActivity) getActivity();

        if (fragmentActivity == null)
            return;

        fragmentActivity.attachFullscreenFragment(eventFeedbackFragment, "EventFeedbackFragment");
    }

    //---------------------------------------------------------------------
    // Init
    //---------------------------------------------------------------------

    private void initViews() {
        recycler = parentView.findViewById(R.id.dialog_event_destination_reached_list);
        initRecyclerView(recycler);

        // The close button goes through the overridden dismiss, so it also turns screen-on off.
        parentView.findViewById(R.id.closeButton).setOnClickListener(v -> dismiss());
    }

    private void initRecyclerView(RecyclerView recycler) {
        // Data is set before setAdapter so that the first layout already has the items.
        destinationReachedDialogAdapter.setData(destinationReachedInfo);
        destinationReachedDialogAdapter.setOnClickListener(this);

        recycler.setAdapter(destinationReachedDialogAdapter);
        // Vertical linear list using the host activity as its context.
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onClickListener(SimpleViewHolderProvider.ViewType type, Object data) {
        // A null type fails at once with NullPointerException; of the view types, only
        // EXTERNAL_LINK is acted on.
        Objects.requireNonNull(type);
        switch (type) {
            case EXTERNAL_LINK:
                // For link items the data object is expected to be the link, turned into a string.
                String url = data.toString();
                handleExternalLink(url);
                break;
        }
    }

    private void handleExternalLink(String url) {
        Context context = getContext();
        // Without a context, such as after the dialog detaches, the click does nothing.
        if (context != null) {
            try {
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
                launchBrowser.setData(Uri.parse(url));
                context.startActivity(launchBrowser);
            } catch (Exception e) {
                // If starting the activity fails, for example when nothing can handle the URI, the
                // error is reported and the link opens in the in-app web view.
                GMAnalytics.INSTANCE.postError(e, Collections.emptyMap());
                WebViewActivity.Companion.show(getContext(), null, url);
            }
        }
    }
}
