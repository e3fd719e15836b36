/*
 * Turns a DestinationReachedInfo into the ordered items of the destination-reached list: a welcome
 * item when entrances exist, one external-link item, then a feedback item. The list therefore
 * holds zero to three entries.
 */
package net.ixdavel.pellatia.events.navigation.destination;

import android.content.Context;

import java.util.List;
import java.util.Vector;

import net.ixdavel.pellatia.events.navigation.destination.holder.ExternalLinkViewHolder;
import net.ixdavel.pellatia.events.navigation.destination.holder.FeedbackViewHolder;
import net.ixdavel.pellatia.events.navigation.destination.holder.NextEntranceViewHolder;

public class DestinationReachedViewModelProvider {

    public static List<DestinationReachedViewModel> provide(Context context, DestinationReachedInfo info) {
        List<DestinationReachedViewModel> viewModels = new Vector<>();

        // The entrance list, links and feedback content may each be null.
        if (info.getEntrances() != null && !info.getEntrances().isEmpty()) {
            viewModels.add(new NextEntranceViewHolder.WelcomeViewModel(info));
        }

        if (info.getExternalLinks() != null && !info.getExternalLinks().isEmpty()) {
            // Only the first link is shown; any further links are dropped.
            viewModels.add(new ExternalLinkViewHolder.ExternalLinkViewModel(info.getExternalLinks().get(0)));
        }

        if (info.getFeedbackFormContent() != null) {
            viewModels.add(new FeedbackViewHolder.FeedbackViewModel(context));
        }

        return viewModels;
    }
}
