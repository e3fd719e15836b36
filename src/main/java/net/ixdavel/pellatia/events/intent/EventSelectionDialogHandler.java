/*
 * Searches events for a query on a background executor while a cancelable progress dialog is
 * showing, then acts on the result. A single match opens directly through
 * InfoFragmentDisplayHandler, several matches open a selection dialog, and no match shows a toast.
 * The canceled flag is shared between the dialog's cancel callback and the background task, which
 * drops its result if the user cancelled. Both dialogs are built from the activity context
 * supplied by ContextProvider.
 */
package net.ixdavel.pellatia.events.intent;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.android.base.app.PellatiaToast;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.events.R;
import net.ixdavel.pellatia.events.info.InfoFragmentDisplayHandler;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.events.provider.EventRepository;

/**
 * Displays all events, which fulfill a certain search criteria
 */
public class EventSelectionDialogHandler {

    /**
     * Limits the selection dialog to this many entries, so with five matches only the first three
     * are listed.
     */
    private static final int MAX_EVENTS = 3;

    private final EventRepository repository;
    private final InfoFragmentDisplayHandler infoFragmentDisplayHandler;
    private ContextProvider contextProvider;
    private Executor executor;
    private Handler handler;
    private ProgressDialog progressDialog;
    /**
     * Set by the progress dialog's cancel listener and reset to false whenever a new progress
     * dialog is shown. The background search task reads it.
     */
    private boolean canceled = false;

    public EventSelectionDialogHandler(ContextProvider contextProvider, Executor executor, Handler handler, EventRepository repository, InfoFragmentDisplayHandler fragmentDisplayHandler) {
        this.contextProvider = contextProvider;
        this.executor = executor;
        this.handler = handler;
        this.repository = repository;
        this.infoFragmentDisplayHandler = fragmentDisplayHandler;
    }

    public void showUpcomingEvents(String query) {
        showProgressDialog();
        // Keeps this search's dialog in a local variable, so the background task dismisses the
        // dialog it started with even if a later call replaces the progressDialog field.
        ProgressDialog dialog = progressDialog;
        executor.execute(() -> {
            // Copies the results into a new ArrayList so the later index lookups work on a fixed
            // List, whatever collection type the repository returns.
            List<Event> events = new ArrayList<>(repository.searchEvents(query));
            // A cancelled search returns without touching the UI, because cancelling the progress
            // dialog has already closed it.
            if (canceled) return;
            hideProgressDialog(dialog);
            if (events.size() == 1)
                showEvent(events.get(0));
            else if (!events.isEmpty())
                handler.post(() -> showEventSelection(events));
            else
                PellatiaToast.show(ResourceUtils.getString(contextProvider.getActivityContext(), R.string.no_event_found));
        });
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(contextProvider.getActivityContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        progressDialog.setMessage(ResourceUtils.getString(contextProvider.getActivityContext(), R.string.loading_events_dialog_message));
        // Both the back key and the negative button end up here, because the button handler calls
        // cancel() rather than dismiss().
        progressDialog.setOnCancelListener(dialog -> canceled = true);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, ResourceUtils.getString(contextProvider.getActivityContext(), R.string.cancel), (dialogInterface, i) -> dialogInterface.cancel());
        progressDialog.show();
        // Reset after show() so that a flag left over from an earlier cancelled search cannot
        // suppress this search's result.
        canceled = false;
    }

    private void hideProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null) progressDialog.dismiss();
    }

    private void showEvent(Event event) {
        infoFragmentDisplayHandler.showEvent(event);
    }

    private void showEventSelection(List<Event> events) {
        List<String> selectionEntries = getSelectionEntries(events);
        String[] entries = selectionEntries.toArray(new String[selectionEntries.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(contextProvider.getActivityContext());
        builder.setTitle(ResourceUtils.getString(contextProvider.getActivityContext(), R.string.select_event_title));
        // i is the row position in entries. entries keeps the order of events, so events.get(i) is
        // the event that was tapped.
        builder.setItems(entries, (dialogInterface, i) -> {
            infoFragmentDisplayHandler.showEvent(events.get(i));
            dialogInterface.dismiss();
        });
        builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private List<String> getSelectionEntries(List<Event> events) {
        List<String> entries = new ArrayList<>();
        // Stops at whichever is smaller, the list size or MAX_EVENTS.
        for (int i = 0; i < events.size() && i < MAX_EVENTS; i++) {
            Event event = events.get(i);
            entries.add(event.getLabel());
        }
        return entries;
    }
}
