/*
 * Turns DestinationReachedInfo into the ordered list of items that the destination-reached adapter
 * shows. There can be up to three items: a welcome/next-entrance item when entrances exist, one
 * external-link item, and a feedback item when form content is present. The order in which the
 * items are added is the order they are displayed.
 */
package net.ixdavel.pellatia.feature.events.navigation.destination;

import android.content.Context;

import java.util.List;
import java.util.Vector;

import net.ixdavel.pellatia.feature.events.navigation.destination.holder.ExternalLinkViewHolder;
import net.ixdavel.pellatia.feature.events.navigation.destination.holder.FeedbackViewHolder;
import net.ixdavel.pellatia.feature.events.navigation.destination.holder.NextEntranceViewHolder;

public class DestinationReachedViewModelProvider {
    public static List<DestinationReachedViewModel> provide(Context context, DestinationReachedInfo destinationReachedInfo) {
        List<DestinationReachedViewModel> destinationReachedViewModels = new Vector<>();

        // The entrances list is read without a null check, unlike the external links below.
        if (!(destinationReachedInfo.getEntrances().isEmpty())) {
            destinationReachedViewModels.add(new NextEntranceViewHolder.WelcomeViewModel(destinationReachedInfo));
        }

        if (destinationReachedInfo.getExternalLinks() != null && !(destinationReachedInfo.getExternalLinks().isEmpty())) {
            // Only the first external link becomes an item; any others are not shown.
            destinationReachedViewModels.add(new ExternalLinkViewHolder.ExternalLinkViewModel(destinationReachedInfo.getExternalLinks().get(0)));
        }

        // The feedback item needs only the context; its content is read elsewhere from the info
        // object.
        if (destinationReachedInfo.getFeedbackFormContent() != null) {
            destinationReachedViewModels.add(new FeedbackViewHolder.FeedbackViewModel(context));
        }

        return destinationReachedViewModels;
    }
}
