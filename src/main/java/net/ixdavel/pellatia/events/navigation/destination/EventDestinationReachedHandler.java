/*
 * When navigation reaches a destination, decides whether to take it over by stopping navigation
 * and showing a dialog for an event. handleDestination accepts the destination only if it is an
 * Event and the repository returns non-null reach info for the event id and its parking area id.
 * It then stops navigation, fills the injected dialog with the info and the event, and shows it
 * through the current activity. Returning true tells the caller the destination was handled, and
 * false leaves it to other handling. The same dialog instance is reused on every call and also
 * collects detach listeners.
 */
package net.ixdavel.pellatia.events.navigation.destination;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.ui.fragment.FullscreenFragment;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.events.provider.DestinationReachInfoRepository;
import net.ixdavel.pellatia.events.provider.ParkingAreaIdProvider;
import net.ixdavel.pellatia.navigation.destination.DestinationReachedHandler;

public class EventDestinationReachedHandler implements DestinationReachedHandler {

    private final ContextProvider contextProvider;
    private final EventDestinationReachedDialog eventDestinationReachedDialog;
    private final DestinationReachInfoRepository destinationReachInfoRepository;
    private final NavigationSdk navigationSdk;
    private final ParkingAreaIdProvider parkingAreaIdProvider;

    public EventDestinationReachedHandler(ContextProvider contextProvider,
                                          NavigationSdk navigationSdk,
                                          DestinationReachInfoRepository destinationReachInfoRepository,
                                          ParkingAreaIdProvider parkingAreaIdProvider,
                                          EventDestinationReachedDialog eventDestinationReachedDialog) {
        this.contextProvider = contextProvider;
        this.navigationSdk = navigationSdk;
        this.destinationReachInfoRepository = destinationReachInfoRepository;
        this.parkingAreaIdProvider = parkingAreaIdProvider;
        this.eventDestinationReachedDialog = eventDestinationReachedDialog;
    }

    @Override
    public boolean handleDestination(Routable destination) {
        // The reach info is looked up once inside this check and again for the dialog, so the
        // repository is queried twice for each handled destination.
        if (canDisplayEventReachedDialog(destination)) {
            // Navigation is stopped and true is returned even when the dialog cannot be shown
            // because the activity context is not an AppCompatActivity.
            navigationSdk.stopNavigation();
            showEventReachedDialog(((Event) destination), getDestinationReachedInfo(destination.getId()));
            return true;
        }

        return false;
    }

    /**
     * The cast in handleDestination relies on this instanceof test, and the short-circuit && means
     * the repository is queried only for Event destinations.
     */
    private boolean canDisplayEventReachedDialog(Routable destination) {
        return destination instanceof Event &&
                getDestinationReachedInfo(destination.getId()) != null;
    }

    /**
     * The parking area id is resolved from the event id first because the repository is keyed by
     * both, and a null result means there is nothing to show.
     */
    private DestinationReachedInfo getDestinationReachedInfo(String eventId) {
        String parkingAreaId = parkingAreaIdProvider.getParkingAreaId(eventId);
        return destinationReachInfoRepository.getDestinationInfo(eventId, parkingAreaId);
    }

    /**
     * Info and event are set before show so the dialog holds its data, and nothing is shown
     * without an AppCompatActivity, since a support fragment manager is needed.
     */
    private void showEventReachedDialog(Event event, DestinationReachedInfo destinationReachedInfo) {
        eventDestinationReachedDialog.setDestinationReachedInfo(destinationReachedInfo);
        eventDestinationReachedDialog.setEvent(event);

        Context context = contextProvider.getActivityContext();
        if (context instanceof AppCompatActivity) {
            eventDestinationReachedDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "EventDestinationReachedDialog");
        }
    }


    /**
     * Listeners are forwarded to the shared dialog, so they stay registered across every dialog
     * shown by this handler.
     */
    public void addDetachListener(FullscreenFragment.DetachListener detachListener) {
        eventDestinationReachedDialog.addDetachListener(detachListener);
    }
}
