/*
 * Handles arrival at a destination for events. When the reached routable is an Event and the
 * repository has destination info, it stops navigation, loads the info and event into the shared
 * dialog, and shows it on the current activity's support fragment manager. It returns true when it
 * takes over the arrival and false otherwise. The dialog is one injected instance that is reused
 * on every arrival.
 */
package net.ixdavel.pellatia.feature.events.navigation.destination;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.ui.fragment.FullscreenFragment;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.feature.events.provider.DestinationReachInfoRepository;
import net.ixdavel.pellatia.feature.navigation.destination.DestinationReachedHandler;

public class EventDestinationReachedHandler implements DestinationReachedHandler {

    private final ContextProvider contextProvider;
    private final NavigationSdk navigationSdk;
    private final DestinationReachInfoRepository destinationReachInfoRepository;

    /**
     * One dialog object reused for every arrival; each call overwrites its info and event before
     * showing it.
     */
    private final EventDestinationReachedDialog eventDestinationReachedDialog;

    public EventDestinationReachedHandler(ContextProvider contextProvider,
                                          NavigationSdk navigationSdk,
                                          DestinationReachInfoRepository destinationReachInfoRepository,
                                          EventDestinationReachedDialog eventDestinationReachedDialog) {
        this.contextProvider = contextProvider;
        this.navigationSdk = navigationSdk;
        this.destinationReachInfoRepository = destinationReachInfoRepository;
        this.eventDestinationReachedDialog = eventDestinationReachedDialog;
    }

    @Override
    public boolean handleDestination(Routable routable) {
        // Fetched before the type check; a null result means no dialog and a false return.
        DestinationReachedInfo destinationReachedInfo = getDestinationReachedInfo();
        if (routable instanceof Event && destinationReachedInfo != null) {
            // Navigation is stopped before the dialog is shown.
            navigationSdk.stopNavigation();

            showEventReachedDialog((Event) routable, destinationReachedInfo);
            // Returns true even when the dialog was not shown because the context was not an
            // AppCompatActivity.
            return true;
        }
        return false;
    }

    @Nullable
    private DestinationReachedInfo getDestinationReachedInfo() {
        return destinationReachInfoRepository.getDestinationInfo();
    }

    private void showEventReachedDialog(Event event, DestinationReachedInfo destinationReachedInfo) {
        eventDestinationReachedDialog.setDestinationReachedInfo(destinationReachedInfo);
        eventDestinationReachedDialog.setEvent(event);

        Context context = contextProvider.getActivityContext();
        // For any other kind of context the dialog is skipped, but navigation has already been
        // stopped.
        if (context instanceof AppCompatActivity) {
            eventDestinationReachedDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "EventDestinationReachedDialog");
        }
    }

    public void addDetachListener(FullscreenFragment.DetachListener detachListener) {
        // Registers the listener on the shared dialog, so it applies to every later showing.
        eventDestinationReachedDialog.addDetachListener(detachListener);
    }
}
